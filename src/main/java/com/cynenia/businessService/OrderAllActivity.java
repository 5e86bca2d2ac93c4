/*
 * Shows the store's orders in a pull-to-refresh list that loads one page at a time. Refresh and
 * load-more gestures, and order events posted on the EventBus, set the page number and an
 * onRefresh or onLoadMore flag, then send GetOrdersListApi. onNext uses those flags to either
 * replace the list or append the page, and onError rolls the page number back. Site and store ids
 * come from the preferences saved at login. Tapping a row opens the order detail screen, and the
 * adapter's phone action goes through a call-permission request before the stored number is
 * dialed.
 */
package com.cynenia.businessService;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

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
import com.cynenia.library.utils.permission.EasyPermission;
import com.cynenia.library.utils.permission.PermissionUtils;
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

public class OrderAllActivity extends BaseActivity implements HttpOnNextListener, OnCallTelePhoneListener, EasyPermission.PermissionCallback {
    private static final String TAG = "OrderAllActivity";
    @Bind(R.id.home_recyclerview_performance)
    RecyclerView mRecyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.no_data_layout)
    LinearLayout no_data_layout;
    @Bind(R.id.no_internet_layout)
    LinearLayout no_internet_layout;
    private OrderGoodsE orderGoodsE;
    private OrderAdapter orderAdapter;

    private GetOrdersListApi getOrdersListApi;
    private HttpManager httpManager;
    Gson gson = new Gson();
    /**
     * Page number sent with each request; it starts at 1, is reset to 1 on every refresh and is
     * raised by one before each load-more.
     */
    private int currindex = 1;
    /**
     * Together with onRefresh this picks how onNext treats the next page: onRefresh replaces the
     * list, onLoadMore appends to it.
     */
    private boolean onLoadMore = false;
    private boolean onRefresh = false;
    /**
     * The same list object is handed to the adapter and read by the item click handler, so rows
     * and positions line up.
     */
    List<OrderGoodsE.OrderBean> list = new ArrayList<>();
    /**
     * Number from the last dialing request, kept until the permission result arrives.
     */
    private String phoneNumber;
    private static boolean isFirstEnter = true;

    /**
     * Time range from the last by-year event; later pages use it only while
     * Constants.ISREFRESHBYTIME is set.
     */
    private String startTime;
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so events only reach a live screen.
        EventBus.getDefault().register(this);
        init();
    }

    private void doGetOrderData() {
        String siteId;
        String storeId;
        SPUtils.getInstance(this);
        // Both ids fall back to the empty string when nothing was stored.
        siteId = (String) SPUtils.get("siteId", "");
        SPUtils.getInstance(this);
        storeId = (String) SPUtils.get("storeId", "");
        // Example: on page 3 with ISREFRESHBYTIME set, the request carries "3" plus the stored
        // startTime and endTime; otherwise only the page and ids are sent.
        if (Constants.ISREFRESHBYTIME) {
            getOrdersListApi = new GetOrdersListApi("5", "" + currindex, siteId, storeId, "10", startTime, endTime, true);
        } else {
            getOrdersListApi = new GetOrdersListApi("5", "" + currindex, siteId, storeId, "10");
        }
        httpManager.doHttpDeal(getOrdersListApi);

    }

    public void init() {
        //初始化适配器
        orderAdapter = new OrderAdapter(this, this, R.layout.item_order, list);
        //设置layoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 20));
        orderAdapter.setCallTelePhoneListener(this);
        mRecyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The row is read from list by adapter position, so list must match what the
                // adapter shows.
                intent.putExtra("orderId", list.get(position).getOrderId());
                intent.putExtra("status", list.get(position).getStatus());
                intent.setClass(OrderAllActivity.this, OrderDetallActivity.class);
                startActivity(intent);
            }
        });

        refreshLayout.setRefreshHeader(new CustomizeRefreshHeader(this));
        // Created before autoRefresh at the end of init, because that first refresh calls
        // doGetOrderData, which needs it.
        httpManager = new HttpManager(this, this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is off during a refresh; onNext turns it back on depending on the page
                // size.
                refreshLayout.setEnableLoadMore(false);
                onRefresh = true;
                onLoadMore = false;
                // The header is closed after 2000 ms whether or not the reply has come; onNext
                // closes it again when data arrives.
                refreshlayout.finishRefresh(2000);
                currindex = 1;
                doGetOrderData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Refresh is disabled while a page loads and re-enabled in onNext or onError.
                refreshLayout.setEnableRefresh(false);
                // The page number rises before the request, and onError lowers it again if the
                // request fails. Example: page 3 fails, currindex goes back to 2, and the next
                // pull asks for 3 again.
                currindex++;
                onLoadMore = true;
                onRefresh = false;
                refreshlayout.finishLoadMore(2000);
                doGetOrderData();
            }
        });
        //一进入页面 自动刷新一次
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {
        hideLoadingUtil();
        // Only replies to the order-list request are handled; other method names are ignored.
        if (getOrdersListApi.getMothed().equals(mothead)) {
            orderGoodsE = gson.fromJson(resulte, OrderGoodsE.class);
            Log.e("OrderGoodsE", orderGoodsE.toString());
            SPUtils.put("merchant_name", orderGoodsE.getShopName());
            // A reply with no order array shows the empty layout but leaves list and the adapter
            // unchanged.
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
                // Fewer than 5 orders counts as the last page and switches load-more off. Example:
                // a page of 3 turns it off, while a page of 5 or more leaves it on.
                if (orderGoodsE.getOrder().size() < 5) {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setEnableRefresh(true);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setEnableRefresh(true);
                }
                // After a refresh the list is cleared and refilled with page 1, and any
                // no-more-data state from an earlier last page is reset.
                if (onRefresh) {
                    list.clear();
                    onRefresh = false;
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);//恢复上拉状态
                    if (orderGoodsE.getOrder() != null) {
                        list.addAll(orderGoodsE.getOrder());
                    }
                    orderAdapter.setNewData(list);
                }
                // onLoadMore is not cleared here; it stays true until the next refresh or event
                // sets it false.
                if (onLoadMore) {
                    list.addAll(orderGoodsE.getOrder());
                    orderAdapter.setNewData(list);
                    // A short page ends loading with the no-more-data footer, so further pulls
                    // stop.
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
        hideLoadingUtil();
        Log.e("Throwable", e.toString());
        showToast(e.toString());
        // Only a failed load-more rolls back the page; a failed refresh keeps page 1.
        if (onLoadMore) {
            onLoadMore = false;
            currindex--;
        }
        onRefresh = false;
        // Refresh is re-enabled so the user can pull to retry from the no-connection layout.
        refreshLayout.setEnableRefresh(true);
        no_data_layout.setVisibility(View.GONE);
        no_internet_layout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        // Matched against the exact message text; on a match all stored preferences are cleared,
        // ExitApplication's exit is called and the login screen is opened.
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
     * Runs on the main thread. Type "1" reloads page 1, filtered by the stored time range while
     * Constants.ISREFRESHBYTIME is set. Type "0" stores the event's time range and reloads page 1
     * filtered by it. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBusOrder event) {
        if (event.getType().equals(Constants.REFRESH_ORDER_DATA)) {
            showLoadingUtil();
            currindex = 1;
            onRefresh = true;
            onLoadMore = false;
            // The same request as the pages loaded after it.
            doGetOrderData();
        } else if (event.getType().equals(Constants.REFRESH_ORDER_DATA_BY_YEAR)) {
            showLoadingUtil();
            currindex = 1;
            // The range stays in the fields, so later load-more pages reuse it through
            // doGetOrderData when ISREFRESHBYTIME is set.
            startTime = event.getStartTime();
            endTime = event.getEndTime();
            onRefresh = true;
            onLoadMore = false;
            String siteId;
            String storeId;
            SPUtils.getInstance(this);
            siteId = (String) SPUtils.get("siteId", "");
            SPUtils.getInstance(this);
            storeId = (String) SPUtils.get("storeId", "");
            getOrdersListApi = new GetOrdersListApi("5", "" + currindex, siteId, storeId, "10", startTime, endTime, true);
            httpManager.doHttpDeal(getOrdersListApi);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on to EasyPermission, whose callbacks this class implements below.
        EasyPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // The number is dialed only when onDialing stored a non-empty one; requestCode is not
        // checked.
        if (phoneNumber != null && !"".equals(phoneNumber)) {
            callPhone(phoneNumber);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // Hands the denied permissions to EasyPermission with the ask-again rationale text and the
        // settings and cancel labels.
        EasyPermission.checkDeniedPermissionsNeverAskAgain(
                this,
                getString(R.string.rationale_ask_again),
                R.string.settings,
                R.string.cancel,
                null,
                perms);
    }

    @Override
    public void onDialing(String phoneNumber) {
        // Called through the adapter's phone action; the number is saved first because the
        // permission result arrives later, in onPermissionGranted.
        this.phoneNumber = phoneNumber;
        PermissionUtils.requestCall(this);
    }

}
