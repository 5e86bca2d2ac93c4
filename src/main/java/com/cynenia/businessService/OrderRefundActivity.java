/*
 * Shows a paged list of orders that is filled from the server and supports pull-to-refresh and
 * pull-up load-more. Each page is requested through GetOrdersListApi and HttpManager, and the
 * reply comes back in onNext. There the onRefresh and onLoadMore flags decide whether the reply
 * replaces the shared list or is appended to it. EventBus order events reset the list to page 1,
 * optionally with a time range. Tapping a call action in a row places a phone call after the
 * CALL_PHONE permission is checked.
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

public class OrderRefundActivity extends BaseActivity implements HttpOnNextListener,OnCallTelePhoneListener{
    private static final String TAG=OrderRefundActivity.class.getSimpleName();
    private static boolean isFirstEnter=true;

    @Bind(R.id.home_recyclerview_performance)
    RecyclerView mRecyclerView;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Bind(R.id.no_data_layout)
    LinearLayout no_data_layout;

    @Bind(R.id.no_internet_layout)
    LinearLayout no_internet_layout;
    private HttpManager httpManager;
    private OrderAdapter orderAdapter;
    private GetOrdersListApi getOrdersListApi;
    private OrderGoodsE orderGoodsE;
    Gson gson=new Gson();
    /**
     * Page number for the next request, starting at 1. Refresh resets it to 1, load-more
     * increments it, and a failed load-more decrements it again.
     */
    private int currindex=1;
    /**
     * These two flags record which gesture issued the pending request, so onNext knows whether to
     * replace or append.
     */
    private boolean onLoadMore=false;
    private boolean onRefresh=false;
    private String phoneNumber;
    private String startTime;
    private String endTime;
    /**
     * Read from the "From_to" intent extra, defaulting to 0. A value of 1 selects the layout with
     * a title bar and back button, and the request variant that takes an extra true argument.
     */
    private int fromTo;
    /**
     * This list is the adapter's data and the source for item clicks. onNext mutates it in place
     * and then hands it back to the adapter with setNewData.
     */
    List<OrderGoodsE.OrderBean> list=new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromTo = getIntent().getIntExtra("From_to",0);
        if(fromTo==1){
            setContentView(R.layout.activity_order_head);
            ((TextView) this.findViewById(R.id.title_text)).setText("退款中");
            LinearLayout activity_back_button_layout=(LinearLayout)this.findViewById(R.id.activity_back_button_layout);
            activity_back_button_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderRefundActivity.this.finish();
                }
            });

        }else {
            setContentView(R.layout.activity_order);
        }
        // Binding must follow setContentView, because the views are looked up in the layout just
        // inflated, and init reads the bound fields.
        ButterKnife.bind(this);
        // Registration is what lets messageEventBus receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        init();
    }
    private void doGetOrderData() {
        SPUtils.getInstance(this);
        String siteId=(String) SPUtils.get("siteId","");
        SPUtils.getInstance(this);
        String storeId=(String) SPUtils.get("storeId","");
        // When the time flag is set, the request carries startTime and endTime from the last year
        // event. Both are still null if no such event has arrived.
        if(Constants.ISREFRESHBYTIME){
            // The first argument "5" matches the threshold in onNext, where a reply with fewer
            // than 5 orders is treated as the last page.
            getOrdersListApi = new GetOrdersListApi("5",""+currindex,siteId,storeId,"6",startTime,endTime,false);
        }else {
            if(fromTo==1){
                getOrdersListApi = new GetOrdersListApi("5",""+currindex,siteId,storeId,"6",true);
            }else {
                getOrdersListApi = new GetOrdersListApi("5",""+currindex,siteId,storeId,"6");
            }
        }
        httpManager.doHttpDeal(getOrdersListApi);
    }
    public  void init(){
        orderAdapter=new OrderAdapter(OrderRefundActivity.this,OrderRefundActivity.this,R.layout.item_order,list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration( this, LinearLayoutManager.VERTICAL , 20));
        orderAdapter.setCallTelePhoneListener(this);
        mRecyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent();
                intent.putExtra("orderId",list.get(position).getOrderId());
                intent.putExtra("status",list.get(position).getStatus());
                intent.setClass(OrderRefundActivity.this, OrderDetallActivity.class);
                startActivity(intent);
            }
        });

        refreshLayout.setRefreshHeader(new CustomizeRefreshHeader(this));
        // httpManager has to exist before autoRefresh below, because the refresh listener calls
        // doGetOrderData immediately.
        httpManager=new HttpManager(this,this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Load-more is switched off so that a page-2 request cannot overlap a page-1
                // reload. onNext switches it back on.
                refreshLayout.setEnableLoadMore(false);
                onRefresh=true;
                onLoadMore=false;
                // The header closes after 2000 ms whatever the request does. onNext also calls
                // finishRefresh when the reply arrives.
                refreshlayout.finishRefresh(2000);
                currindex=1;
                doGetOrderData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                refreshLayout.setEnableRefresh(false);
                // The page number is advanced before the request is sent, which is why onError has
                // to step it back.
                currindex++;
                onLoadMore=true;
                onRefresh=false;
                refreshlayout.finishLoadMore(2000);
                doGetOrderData();
            }
        });
        // autoRefresh fires the refresh listener above, so the first page loads without user
        // action.
        refreshLayout.autoRefresh();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {
        // Only replies whose method matches the current request are handled; all others are
        // ignored.
        if(getOrdersListApi.getMothed().equals(mothead)){
            orderGoodsE=gson.fromJson(resulte,OrderGoodsE.class);
            Log.e("OrderGoodsE",orderGoodsE.toString());
            SPUtils.put("merchant_name",orderGoodsE.getShopName());
            // A null order list shows the empty view and re-enables both gestures, leaving the
            // list contents untouched.
            if(orderGoodsE.getOrder()==null){
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                no_data_layout.setVisibility(View.VISIBLE);
                no_internet_layout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            }else {
                no_data_layout.setVisibility(View.GONE);
                no_internet_layout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                 // A short page marks the end of the data. For example, a reply with 3 orders
                 // disables load-more, while one with 5 enables it.
                 if(orderGoodsE.getOrder().size()<5){
                   refreshLayout.setEnableLoadMore(false);
                  refreshLayout.setEnableRefresh(true);
               }else {
                    refreshLayout.setEnableLoadMore(true);
                   refreshLayout.setEnableRefresh(true);
               }
                // A refresh clears the list before adding the reply, so page 1 replaces old
                // content, and it resets the no-more-data state.
                if (onRefresh){
                    list.clear();
                    onRefresh=false;
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);//恢复上拉状态
                    if(orderGoodsE.getOrder()!=null){
                        list.addAll(orderGoodsE.getOrder());
                    }
                    orderAdapter.setNewData(list);
                }
                // A load-more appends instead. For example, 5 existing orders plus a page of 5
                // gives 10 rows.
                if(onLoadMore){
                    list.addAll(orderGoodsE.getOrder());
                    orderAdapter.setNewData(list);
                    // With fewer than 5 orders, for example 2, the footer is closed in the
                    // no-more-data state, so load-more stops firing.
                    if(orderGoodsE.getOrder().size()<5){
                        refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                    }else {
                    refreshLayout.finishLoadMore();
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable e, String mothead) {
        Log.e("Throwable",e.toString());
        // Rolling back the page means a retry asks for the same page. For example, if page 3
        // fails, currindex returns to 2 and the next load-more requests 3 again.
        if(onLoadMore){
            onLoadMore=false;
            currindex--;
        }
        onRefresh=false;
        refreshLayout.setEnableRefresh(true);
        no_data_layout.setVisibility(View.GONE);
        no_internet_layout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        // Only this exact message counts as an expired login. It clears every stored preference,
        // calls ExitApplication's exit, and opens LoginActivity.
        if("HTTP 401 Unauthorized".equals(e.getMessage())){
            SPUtils.getInstance(getApplicationContext());
            SPUtils.clear();
            ExitApplication.getInstance().exit();
            Intent intent=new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBusOrder event){
        // Type "1" reloads page 1 through doGetOrderData. Type "0" stores
        // the range, so later requests keep it while Constants.ISREFRESHBYTIME is set.
        if(event.getType().equals(Constants.REFRESH_ORDER_DATA)){
            currindex=1;
            onRefresh=true;
            onLoadMore=false;
            doGetOrderData();
        }else if(event.getType().equals(Constants.REFRESH_ORDER_DATA_BY_YEAR)){
            currindex=1;
            startTime=event.getStartTime();
            endTime=event.getEndTime();
            onRefresh=true;
            onLoadMore=false;
            SPUtils.getInstance(this);
            String siteId=(String) SPUtils.get("siteId","");
            SPUtils.getInstance(this);
            String storeId=(String) SPUtils.get("storeId","");
            // This branch builds the time-range request directly instead of calling
            // doGetOrderData. It therefore ignores both fromTo and Constants.ISREFRESHBYTIME.
            getOrdersListApi = new GetOrdersListApi("5",""+currindex,siteId,storeId,"6",startTime,endTime,false);
            httpManager.doHttpDeal(getOrdersListApi);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The call goes ahead whenever CALL_PHONE is granted at this point, whatever the
        // requestCode. It uses the number saved by onDialing, because the result arrives after
        // that method has returned.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "已授权 CallPhone", Toast.LENGTH_LONG).show();
            Intent intent=new Intent(Intent.ACTION_CALL);
            Uri data=Uri.parse("tel:"+phoneNumber);
            intent.setData(data);
            startActivity(intent);
        }
    }
    @Override
    public void onDialing(String phoneNumber) {
        // The number is kept in a field because, when permission has to be requested, the call is
        // placed later from onRequestPermissionsResult.
        this.phoneNumber=phoneNumber;
        requestCallPhone(phoneNumber);
    }
    public void requestCallPhone(String phoneNumber) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // If Android reports that a rationale should be shown, the app settings screen is
            // opened instead of asking again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                //跳转到应用设置界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                // The outcome of this request is delivered to onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.CALL_PHONE},Constants.MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        }else {
            // With permission already held, the call starts at once using the number passed in.
            Intent intent=new Intent(Intent.ACTION_CALL);
            Uri data=Uri.parse("tel:"+phoneNumber);
            intent.setData(data);
            startActivity(intent);
        }
    }
}
