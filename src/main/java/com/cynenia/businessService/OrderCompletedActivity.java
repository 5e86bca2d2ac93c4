/*
 * Shows a paged list of orders that can be pulled to refresh or pushed to load more, and can dial
 * a phone number from an order row. onCreate picks a layout, binds views, registers on EventBus
 * and calls init. init wires the adapter and the refresh and load-more listeners, then calls
 * autoRefresh, which loads the first page. Each listener sets currindex and the
 * onRefresh/onLoadMore flags before doGetOrderData hands a GetOrdersListApi to HttpManager.
 * Replies arrive in onNext or onError, which read those flags to replace or append the shared
 * list. EventBus events reload page 1, and dialing goes onDialing → requestCallPhone →
 * onRequestPermissionsResult when permission is missing.
 */
package com.cynenia.businessService;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.cynenia.businessService.adapter.OrderAdapter;
import com.cynenia.businessService.api.GetOrdersListApi;
import com.cynenia.businessService.entity.EventBusOrder;
import com.cynenia.businessService.entity.OrderGoodsE;
import com.cynenia.businessService.inter.OnCallTelePhoneListener;
import com.cynenia.businessService.utils.file.DividerItemDecoration;
import com.cynenia.businessService.view.CustomizeRefreshHeader;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.utils.Constants;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderCompletedActivity extends BaseActivity implements HttpOnNextListener, OnCallTelePhoneListener {
    private static final String TAG = "OrderCompletedActivity";
    private static boolean isFirstEnter = true;
    Gson gson = new Gson();
    @Bind(R.id.home_recyclerview_performance)
    RecyclerView mRecyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.no_data_layout)
    LinearLayout no_data_layout;
    @Bind(R.id.no_internet_layout)
    LinearLayout no_internet_layout;
    /**
     * Holds the most recently built request. onNext compares its method with the reply's method
     * and handles only replies that match.
     */
    private GetOrdersListApi getOrdersListApi;
    /**
     * Set only by the time-range EventBus branch. doGetOrderData sends startTime and endTime only
     * while Constants.ISREFRESHBYTIME is true.
     */
    private String startTime;
    private String endTime;
    private OrderGoodsE orderGoodsE;
    private OrderAdapter orderAdapter;
    /**
     * Page number, sent as a string and starting at 1. Refresh and events reset it to 1, load more
     * adds 1, and onError takes the 1 back when a load-more fails.
     */
    private int currindex = 1;
    /**
     * Tells onNext whether the pending reply should be appended. The load-more listener sets it,
     * and refresh, events and onError clear it.
     */
    private boolean onLoadMore = false;
    /**
     * Tells onNext to clear the list before adding the reply. onNext and onError clear it again.
     */
    private boolean onRefresh = false;
    private HttpManager httpManager;
    private String phoneNumber;
    /**
     * The same list instance is given to the adapter and read by the item click handler, so edits
     * here followed by setNewData show on screen.
     */
    List<OrderGoodsE.OrderBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A From_to of 1 loads a layout with its own title bar and back button. A missing extra
        // reads as 0, which is the case for the intent OrderMainActivity uses for its tab, and
        // gets the plain layout.
        int From_to = intent.getIntExtra("From_to", 0);
        if (From_to == 1) {
            setContentView(R.layout.activity_order_head);
            TextView title_text = (TextView) findViewById(R.id.title_text);
            title_text.setText("已完成订单");
            LinearLayout activity_back_button_layout = (LinearLayout) findViewById(R.id.activity_back_button_layout);
            activity_back_button_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            setContentView(R.layout.activity_order);
        }
        // Must follow setContentView, because the bound views are looked up in the layout just
        // inflated.
        ButterKnife.bind(this);
        // Registered before init, and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * 网络请求
     */
    private void doGetOrderData() {
        SPUtils.getInstance(OrderCompletedActivity.this);
        String siteId = (String) SPUtils.get("siteId", "");
        SPUtils.getInstance(OrderCompletedActivity.this);
        String storeId = (String) SPUtils.get("storeId", "");
        // A time-filtered request adds the stored start and end times and a false flag. Otherwise
        // only the paging and store arguments are sent. onNext treats a page of fewer than 5
        // orders as the last page.
        if (Constants.ISREFRESHBYTIME) {
            getOrdersListApi = new GetOrdersListApi("5", "" + currindex, siteId, storeId, "4", startTime, endTime, false);
        } else {
            getOrdersListApi = new GetOrdersListApi("5", "" + currindex, siteId, storeId, "4");
        }
        // The reply arrives later through onNext or onError, because init creates httpManager with
        // this activity as its listener.
        httpManager.doHttpDeal(getOrdersListApi);
    }

    public void init() {
        orderAdapter = new OrderAdapter(OrderCompletedActivity.this, this, R.layout.item_order, list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(OrderCompletedActivity.this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(OrderCompletedActivity.this, LinearLayoutManager.VERTICAL, 20));
        orderAdapter.setCallTelePhoneListener(this);
        mRecyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The detail screen receives the clicked order's id and status as extras, read
                // from list at the clicked position.
                intent.putExtra("orderId", list.get(position).getOrderId());
                intent.putExtra("status", list.get(position).getStatus());
                intent.setClass(OrderCompletedActivity.this, OrderDetallActivity.class);
                startActivity(intent);
            }
        });
        refreshLayout.setRefreshHeader(new CustomizeRefreshHeader(OrderCompletedActivity.this));
        // Must exist before autoRefresh below fires the refresh listener, which calls
        // doGetOrderData and uses httpManager.
        httpManager = new HttpManager(this, OrderCompletedActivity.this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is turned off during a refresh, and refresh during a load-more. onNext
                // turns both back on; onError turns refresh back on.
                refreshLayout.setEnableLoadMore(false);
                onRefresh = true;
                onLoadMore = false;
                // Schedules the refresh animation to end after 2000 ms whatever the request's
                // outcome. onNext also ends it directly once data arrives.
                refreshlayout.finishRefresh(2000);
                currindex = 1;
                doGetOrderData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshLayout.setEnableRefresh(false);
                // The page is advanced before the request is sent. For example, on page 2 a
                // load-more asks for page 3, and if it fails onError sets currindex back to 2.
                currindex++;
                onLoadMore = true;
                onRefresh = false;
                refreshlayout.finishLoadMore(2000);
                doGetOrderData();
            }
        });
        // Starts the refresh animation and fires the refresh listener, so page 1 loads when the
        // screen opens.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {
        // Replies for another request method fall through untouched.
        if (getOrdersListApi.getMothed().equals(mothead)) {
            orderGoodsE = gson.fromJson(resulte, OrderGoodsE.class);
            Log.e("OrderGoodsE", orderGoodsE.toString());
            // Every matching reply stores the shop name in preferences, whether or not it has
            // orders.
            SPUtils.put("merchant_name", orderGoodsE.getShopName());
            // Only a null order list shows the empty-data view. An empty but non-null list takes
            // the else branch and shows the empty RecyclerView.
            if (orderGoodsE.getOrder() == null) {
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                no_data_layout.setVisibility(View.VISIBLE);
                no_internet_layout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                no_data_layout.setVisibility(View.GONE);
                no_internet_layout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // A page of 3 orders turns load-more off, while a page of exactly 5 leaves it on.
                // A following load-more may then return 0 orders and end with no more data.
                if (orderGoodsE.getOrder().size() < 5) {//数据很少，不够显示
                    refreshLayout.setEnableLoadMore(false);//禁止加载更多
                    refreshLayout.setEnableRefresh(true);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setEnableRefresh(true);
                }
                // A refresh replaces the list with page 1 only. setNoMoreData(false) clears an
                // end-of-data state left by an earlier load-more.
                if (onRefresh) {
                    list.clear();
                    onRefresh = false;
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                    if (orderGoodsE.getOrder() != null) {
                        list.addAll(orderGoodsE.getOrder());
                    }
                    orderAdapter.setNewData(list);
                }
                // Appends the page. For example, 5 orders on page 1 plus 3 on page 2 gives 8 rows,
                // and the short page makes the footer show that there is no more data.
                if (onLoadMore) {
                    list.addAll(orderGoodsE.getOrder());
                    orderAdapter.setNewData(list);
                    if (orderGoodsE.getOrder().size() < 5) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable e, String mothead) {
        Log.e("Throwable", e.toString());
        // Undoes the page advance from the load-more listener, so the next load-more asks for the
        // same page again.
        if (onLoadMore) {
            onLoadMore = false;
            currindex--;
        }
        onRefresh = false;
        refreshLayout.setEnableRefresh(true);
        no_data_layout.setVisibility(View.GONE);
        // Any failure shows the no-network view and hides the list, whatever the cause.
        no_internet_layout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        // Only this exact message logs the user out: preferences are cleared, ExitApplication.exit
        // is called, LoginActivity is opened, and this screen finishes.
        if ("HTTP 401 Unauthorized".equals(e.getMessage())) {
            SPUtils.getInstance(getApplicationContext());
            SPUtils.clear();
            ExitApplication.getInstance().exit();
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, because the handler changes the flags, the page and the
     * request that onNext also uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBusOrder event) {
        // Type "1" reloads page 1, with the stored times while the time filter flag is set. Type
        // "0" stores the event's start and end times and reloads page 1 with them. Other types
        // are ignored.
        if (event.getType().equals(Constants.REFRESH_ORDER_DATA)) {
            currindex = 1;
            onRefresh = true;
            onLoadMore = false;
            doGetOrderData();
        } else {
            // Builds the time-filtered request directly, whatever ISREFRESHBYTIME says. The times
            // are kept so that later refresh and load-more requests reuse them, but only while
            // that flag is set.
            if (event.getType().equals(Constants.REFRESH_ORDER_DATA_BY_YEAR)) {
                currindex = 1;
                startTime = event.getStartTime();
                endTime = event.getEndTime();
                onRefresh = true;
                onLoadMore = false;
                SPUtils.getInstance(OrderCompletedActivity.this);
                String siteId = (String) SPUtils.get("siteId", "");
                SPUtils.getInstance(OrderCompletedActivity.this);
                String storeId = (String) SPUtils.get("storeId", "");
                getOrdersListApi = new GetOrdersListApi("5", "" + currindex, siteId, storeId, "4", startTime, endTime, false);
                httpManager.doHttpDeal(getOrdersListApi);
            }
        }
    }

    /**
     * Ignores requestCode and the grant array. It checks the CALL_PHONE state again and dials the
     * number saved by onDialing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(OrderCompletedActivity.this, "已授权 CallPhone", Toast.LENGTH_LONG).show();
            // 直接拨打电话
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            startActivity(intent);
        }
    }

    @Override
    public void onDialing(String phoneNumber) {
        // Saved because the permission result arrives in a separate callback that has no access to
        // the argument.
        OrderCompletedActivity.this.phoneNumber = phoneNumber;
        requestCallPhone(phoneNumber);
    }

    /**
     * Takes one of three paths. If permission is already granted, it dials at once. If a rationale
     * should be shown, it opens this app's settings screen and does not dial. Otherwise it
     * requests permission, and dialing waits for onRequestPermissionsResult.
     */
    public void requestCallPhone(String phoneNumber) {
        if (ContextCompat.checkSelfPermission(OrderCompletedActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // 请求授权
            if (ActivityCompat.shouldShowRequestPermissionRationale(OrderCompletedActivity.this, Manifest.permission.CALL_PHONE)) {
                Toast.makeText(OrderCompletedActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                // 帮跳转到该应用的设置界面，让用户手动授权
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(OrderCompletedActivity.this, new
                        String[]{Manifest.permission.CALL_PHONE}, Constants.MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        } else {
            // 直接拨打电话
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            startActivity(intent);
        }
    }
}
