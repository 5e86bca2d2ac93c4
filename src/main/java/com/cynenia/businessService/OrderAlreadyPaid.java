/*
 * Shows a paged list of orders. Pulling down reloads page 1, pulling up requests the next page,
 * and each request goes through doGetOrderData to httpManager. Replies arrive in onNext, which
 * reads the onRefresh and onLoadMore flags to replace or extend the list the adapter shows, or in
 * onError, which rolls back the page number and shows the no-internet view. EventBus order events
 * start the same reload from outside. The adapter's dial callback starts a phone call behind a
 * CALL_PHONE permission check.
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

/**
 * 已付款页面
 */

public class OrderAlreadyPaid extends BaseActivity implements HttpOnNextListener, OnCallTelePhoneListener {

    private final static String TAG = "OrderCompletedActivity";
    @Bind(R.id.home_recyclerview_performance)
    RecyclerView mRecyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.no_data_layout)
    LinearLayout no_data_layout;
    @Bind(R.id.no_internet_layout)
    LinearLayout no_internet_layout;
    /**
     * Holds the last parsed reply; onNext overwrites it on every matching response.
     */
    private OrderGoodsE orderGoodsE;
    /**
     * Rebuilt before each request. onNext compares its method name with the reply's, so replies to
     * other requests are ignored.
     */
    private GetOrdersListApi getOrdersListApi;
    private OrderAdapter orderAdapter;
    private HttpManager httpManager;
    Gson gson = new Gson();
    /**
     * One-based page number sent with each request. Refresh resets it to 1, load-more adds 1, and
     * a failed load-more subtracts it again, so loading page 2 and failing leaves it at 1.
     */
    private int currindex = 1;//默认读取第一页，1
    /**
     * These two flags record what started the current request. onNext clears and replaces the list
     * for a refresh, appends for a load-more, and adds nothing when both are false.
     */
    private boolean onLoadMore = false;
    private boolean onRefresh = false;
    private static boolean isFirstEnter = true;
    /**
     * The same list object is handed to the adapter and passed again to setNewData, so clearing or
     * appending here changes what the screen shows.
     */
    List<OrderGoodsE.OrderBean> list = new ArrayList<>();
    /**
     * Read from the "From_to" extra and defaults to 0. A value of 1 selects the header layout and
     * the extra flag on the order request.
     */
    private int fromTo;
    /**
     * Set only by a date-range event, and read by doGetOrderData only when
     * Constants.ISREFRESHBYTIME is true.
     */
    private String startTime;
    private String endTime;
    private String phoneNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be chosen before ButterKnife.bind, because bind looks up views in
        // whichever content view is set. Only the header layout has a title and a back button to
        // wire.
        fromTo = getIntent().getIntExtra("From_to", 0);
        if (fromTo == 1) {
            setContentView(R.layout.activity_order_head);
            TextView title_text = (TextView) findViewById(R.id.title_text);
            title_text.setText("待发货");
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
        // Binding must come before init, because init uses the bound RecyclerView and refresh
        // layout straight away.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Builds the request for the current page from the stored siteId and storeId, which are empty
     * strings if absent, and hands it to httpManager. The time-range constructor wins whenever
     * Constants.ISREFRESHBYTIME is set; otherwise fromTo 1 adds the true flag and any other value
     * uses the plain form.
     */
    private void doGetOrderData() {
        SPUtils.getInstance(this);
        String siteId = (String) SPUtils.get("siteId", "");
        SPUtils.getInstance(this);
        String storeId = (String) SPUtils.get("storeId", "");
        if (Constants.ISREFRESHBYTIME) {
            getOrdersListApi = new GetOrdersListApi("5", currindex + "", siteId, storeId, "1", startTime, endTime, false);
        } else {
            if (fromTo == 1) {
                getOrdersListApi = new GetOrdersListApi("5", currindex + "", siteId, storeId, "1", true);
            } else {
                getOrdersListApi = new GetOrdersListApi("5", currindex + "", siteId, storeId, "1");
            }
        }
        httpManager.doHttpDeal(getOrdersListApi);
    }

    public void init() {
        orderAdapter = new OrderAdapter(this, this, R.layout.item_order, list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL, 20));
        orderAdapter.setCallTelePhoneListener(this);
        mRecyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // position indexes the same list the adapter shows, so the detail screen receives
                // the tapped order's id and status.
                intent.putExtra("orderId", list.get(position).getOrderId());
                intent.putExtra("status", list.get(position).getStatus());
                intent.setClass(OrderAlreadyPaid.this, OrderDetallActivity.class);
                startActivity(intent);
            }
        });
        //首次进入界面主动拉取数据，下拉刷新  或者上拉更多
        refreshLayout.setRefreshHeader(new CustomizeRefreshHeader(this));
        // Created before the listeners and autoRefresh, because the first refresh calls
        // doGetOrderData, which needs it.
        httpManager = new HttpManager(this, this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more stays off while a refresh runs; onNext turns it back on according to
                // the size of the reply.
                refreshLayout.setEnableLoadMore(false);
                onRefresh = true;
                onLoadMore = false;
                // Ends the refresh animation after 2000 ms at the latest; onNext also finishes it
                // when the reply arrives.
                refreshlayout.finishRefresh(2000);
                currindex = 1;
                doGetOrderData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Refresh stays disabled during load-more and is turned back on in onNext or
                // onError, so the two gestures never overlap.
                refreshLayout.setEnableRefresh(false);
                // The page advances before the request so that doGetOrderData sends the next page
                // number.
                currindex = currindex + 1;
                onLoadMore = true;
                onRefresh = false;
                refreshlayout.finishLoadMore(2000);
                doGetOrderData();
            }
        });
        //进入之后界面自动刷新加载数据
        refreshLayout.autoRefresh();
    }

    //网络错误回调
    @Override
    public void onError(Throwable e, String mothead) {
        // A failed load-more is undone. For example, if page 3 is requested and fails, currindex
        // returns to 2 and the next pull-up asks for page 3 again.
        Log.e("Throwable", e.toString());
        if (onLoadMore) {
            onLoadMore = false;
            currindex--;
        }
        onRefresh = false;
        // Refresh may have been disabled by a load-more, so it is turned back on here whatever the
        // failure.
        refreshLayout.setEnableRefresh(true);
        no_data_layout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        no_internet_layout.setVisibility(View.VISIBLE);
        // Only this exact message text counts as an expired login. In that case stored preferences
        // are cleared, ExitApplication's exit is called, and the login screen opens in place of
        // this one.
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

    /**
     * 请求成功回调
     */
    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {
        //由于这里是通用界面，所以必须判断是否是这个界面请求回来的数据
        if (getOrdersListApi.getMothed().equals(mothead)) {
            // Parses the reply and stores the shop name in preferences on every matching response.
            orderGoodsE = gson.fromJson(resulte, OrderGoodsE.class);
            Log.e("OrderGoodsE", orderGoodsE.toString());
            SPUtils.put("merchant_name", orderGoodsE.getShopName());
            // A reply with no order array shows the no-data view and leaves the current list as it
            // was.
            if (orderGoodsE.getOrder() == null) {
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                no_data_layout.setVisibility(View.VISIBLE);
                no_internet_layout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                no_data_layout.setVisibility(View.GONE);
                no_internet_layout.setVisibility(View.GONE);
                // A page with fewer than 5 orders is taken as the last one, so load-more is
                // disabled. For example, 3 orders leave only pull-down refresh.
                if (orderGoodsE.getOrder().size() < 5) {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setEnableRefresh(true);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setEnableRefresh(true);
                }
                if (onRefresh) {
                    //本地原有内容清空
                    list.clear();
                    onRefresh = false;
                    //刷新情况下
                        refreshLayout.finishRefresh();
                        // Clears any earlier no-more-data state so that load-more can resume after
                        // a reload.
                        refreshLayout.setNoMoreData(false);
                    if (orderGoodsE.getOrder() != null) {
                        list.addAll(orderGoodsE.getOrder());
                    }
                    orderAdapter.setNewData(list);
                }
                if (onLoadMore) {
                    // Appends the new page after the items already shown.
                    list.addAll(orderGoodsE.getOrder());
                    orderAdapter.setNewData(list);
                    // The same fewer-than-5 rule applies here: a short page ends load-more with
                    // the no-more-data footer.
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
    protected void onDestroy() {
        // Removes the subscription made in onCreate so that events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 按事件类型重新拉取订单：1 为普通刷新，0 为按时间段查询
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBusOrder event) {
        // The type must not be null. Type "1" loads page 1 through doGetOrderData, so the pages
        // loaded after it match. Types other than "1" and "0" are ignored.
        if (event.getType().equals(Constants.REFRESH_ORDER_DATA)) {
            currindex = 1;
            onRefresh = true;
            onLoadMore = false;
            doGetOrderData();
        } else if (event.getType().equals(Constants.REFRESH_ORDER_DATA_BY_YEAR)) {
            // Sends a date-range request for page 1 directly, bypassing doGetOrderData, so it uses
            // the range even when Constants.ISREFRESHBYTIME is false. The saved dates are reused
            // by later requests only when that flag is set.
            currindex = 1;
            startTime = event.getStartTime();
            endTime = event.getEndTime();
            onRefresh = true;
            onLoadMore = false;
            SPUtils.getInstance(this);
            String siteId = (String) SPUtils.get("siteId", "");
            SPUtils.getInstance(this);
            String storeId = (String) SPUtils.get("storeId", "");
            getOrdersListApi = new GetOrdersListApi("5", currindex + "", siteId, storeId, "1", startTime, endTime, false);
            httpManager.doHttpDeal(getOrdersListApi);
        }
    }

    /**
     * 权限申请结果回调，已授权时拨打电话
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the current permission state rather than grantResults or requestCode, then dials
        // the number saved by onDialing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "已授权 CallPhone", Toast.LENGTH_LONG).show();
            //具体的操作
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            startActivity(intent);

        }
    }

    @Override
    public void onDialing(String phoneNumber) {
        // Saved first because a permission dialog returns later through
        // onRequestPermissionsResult, which has no number of its own.
        this.phoneNumber = phoneNumber;
        //进行权限申请
        requestCallPhone(phoneNumber);
    }

    /**
     * Dials at once if CALL_PHONE is already granted. If the system says a rationale should be
     * shown, it opens this app's settings page instead of asking. Otherwise it requests the
     * permission with Constants.MY_PERMISSIONS_REQUEST_CALL_PHONE, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public void requestCallPhone(String phoneNumber) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                    //跳转到应用设置界面
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);

                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, Constants.MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    //申请权限
                }

        } else {

            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            startActivity(intent);
        }
    }

}
