/*
 * Shows a pull-to-refresh, load-more list of goods fetched page by page through
 * FindAllGoodsByIsSaleApi, with store and site ids read from SPUtils. The refresh and load-more
 * listeners set the mode flags and the page index, then send the request through HttpManager. The
 * reply arrives in onNext or onError, which use those flags to replace or extend the list. They
 * also switch refresh and load-more on or off and choose between the list, the no-data view and
 * the no-network view. An EventBus event of type REFRESH_COMMODITY_DATA reloads the first page
 * from outside. An HTTP 401 error clears stored preferences and sends the user to login.
 */
package com.cynenia.businessService;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.cynenia.businessService.adapter.GoodsAdapter;
import com.cynenia.businessService.api.FindAllGoodsByIsSaleApi;
import com.cynenia.businessService.entity.EventBusOrder;
import com.cynenia.businessService.entity.GoodsEntity;
import com.cynenia.businessService.view.CustomizeRefreshHeader;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.utils.Constants;
import com.cynenia.library.utils.JsonBinder;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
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
 * 商品-----已下架
 */
public class CommodityObtainedActivity extends BaseActivity implements HttpOnNextListener {

    /**
     * The page number sent with each request, starting at 1. Refresh resets it to 1, load more
     * raises it, and a failed load more lowers it again.
     */
    private int currindex = 1;
    /**
     * Together with onRefresh, this tells onNext whether a reply should replace the list or be
     * appended to it.
     */
    private boolean onLoadMore = false;
    private boolean onRefresh = false;//是否下拉刷新
    @Bind(R.id.refreshLayout)
    RefreshLayout mrefreshLayout;
    @Bind(R.id.cw_recyclerview)
    RecyclerView cw_recyclerview;
    @Bind(R.id.no_internet_layout)
    LinearLayout no_internet_layout;
    @Bind(R.id.no_data_layout)
    LinearLayout no_data_layout;

    private Gson gson;
    /**
     * The same list instance is handed to the adapter; onNext changes it in place and then calls
     * setNewData.
     */
    private List<GoodsEntity.GoodsListBean> list = new ArrayList<>();
    private GoodsAdapter goodsAdapter;
    private FindAllGoodsByIsSaleApi findAllGoodsByIsSaleApi;
    private GoodsEntity goodsEntity;
    private HttpManager httpManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity);
        ButterKnife.bind(this);
        //注册eventBus
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        gson = new Gson();
        // This activity is the listener, so every reply from the manager comes back to onNext or
        // onError.
        httpManager = new HttpManager(this, this);

        cw_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        cw_recyclerview.setItemAnimator(new DefaultItemAnimator());

        goodsAdapter = new GoodsAdapter(this, R.layout.item_goods, list);
        cw_recyclerview.setAdapter(goodsAdapter);

        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });


        mrefreshLayout.setRefreshHeader(new CustomizeRefreshHeader(this));
        mrefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load more is off during a refresh, and refresh is off during a load more, so the
                // two never overlap. onNext turns them back on, and onError turns refresh back on.
                mrefreshLayout.setEnableLoadMore(false);
                onRefresh = true;
                onLoadMore = false;
                // Schedules the header to close after 2000 ms, whether or not a reply has come;
                // onNext may close it sooner.
                refreshlayout.finishRefresh(2000);
                currindex = 1;
                findAllGoodsByIsSale();
            }
        });

        mrefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mrefreshLayout.setEnableRefresh(false);
                // The page number is raised before the request. For example, from page 1 this asks
                // for page 2; if that fails, onError sets it back to 1.
                currindex++;
                onLoadMore = true;
                onRefresh = false;
                refreshlayout.finishLoadMore(2000);
                findAllGoodsByIsSale();
            }
        });

        //刚进入activity自动刷新
        mrefreshLayout.autoRefresh();

    }

    /**
     * Reads the stored site and store ids, with "" when unset, and sends the request for the
     * current page as a string; page 3, for example, is sent as "3".
     */
    private void findAllGoodsByIsSale() {
        SPUtils.getInstance(this);
        String siteId = (String) SPUtils.get("siteId", "");
        SPUtils.getInstance(this);
        String storeId = (String) SPUtils.get("storeId", "");
        findAllGoodsByIsSaleApi = new FindAllGoodsByIsSaleApi("2", storeId, siteId, "5", ""+currindex);
        httpManager.doHttpDeal(findAllGoodsByIsSaleApi);
    }

    @Override
    protected void onDestroy() {
        //解除注册eventbus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存activity状态
    }

    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {
        // A null goods list counts as no items in this reply.
        goodsEntity = JsonBinder.paseJsonToObj(resulte, GoodsEntity.class);
        if (goodsEntity.getGoodsList() == null) {
            mrefreshLayout.setEnableRefresh(true);
            mrefreshLayout.setEnableLoadMore(false);
            // An empty reply from a refresh, or from a request in neither mode, shows the no-data
            // view. An empty reply from a load more keeps the current list on screen.
            if (onRefresh || !onLoadMore) {
                no_data_layout.setVisibility(View.VISIBLE);
                no_internet_layout.setVisibility(View.GONE);
                cw_recyclerview.setVisibility(View.GONE);
            }else {
                no_data_layout.setVisibility(View.GONE);
                no_internet_layout.setVisibility(View.GONE);
                cw_recyclerview.setVisibility(View.VISIBLE);
            }
        } else {
            no_data_layout.setVisibility(View.GONE);
            no_internet_layout.setVisibility(View.GONE);
            cw_recyclerview.setVisibility(View.VISIBLE);
            // The size check against 5 matches the "5" sent in each request. Fewer items means the
            // last page: 3 items turns load more off, while 5 leaves it on.
            if (goodsEntity.getGoodsList().size()<5){
                mrefreshLayout.setEnableLoadMore(false);
                mrefreshLayout.setEnableRefresh(true);
            }else {
                mrefreshLayout.setEnableLoadMore(true);
                mrefreshLayout.setEnableRefresh(true);
            }
            // A refresh replaces the list: clear it, then add the new page, then reset the
            // footer's no-more-data state left by an earlier load more.
            if (onRefresh) {
                list.clear();
                onRefresh = false;
                mrefreshLayout.finishRefresh();
                mrefreshLayout.setNoMoreData(false);
                if (goodsEntity.getGoodsList()!=null){
                    list.addAll(goodsEntity.getGoodsList());
                }
                goodsAdapter.setNewData(list);
            }
            // A load more appends the page; a short page closes the footer in its no-more-data
            // state, so no further pulls are offered.
            if (onLoadMore) {
                list.addAll(goodsEntity.getGoodsList());
                goodsAdapter.setNewData(list);
                if (goodsEntity.getGoodsList().size()<5){
                    mrefreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    mrefreshLayout.finishLoadMore();
                }
            }
        }
    }

    @Override
    public void onError(Throwable e, String mothead) {
        Log.e("Throwable", e.toString());
        // Rolling back the page number makes the next load more ask for the same page again. For
        // example, a failed request for page 3 leaves currindex at 2.
        if (onLoadMore) {
            onLoadMore = false;
            currindex--;
        }
        onRefresh = false;
        // Only refresh is turned back on here; load more keeps whatever state it had.
        mrefreshLayout.setEnableRefresh(true);
        no_data_layout.setVisibility(View.GONE);
        no_internet_layout.setVisibility(View.VISIBLE);
        cw_recyclerview.setVisibility(View.GONE);
        // Matches the exact exception message; any other error only shows the no-network view.
        if ("HTTP 401 Unauthorized".equals(e.getMessage())) {
            // 登录状态过期，跳转到登录界面
            SPUtils.getInstance(getApplicationContext());
            // Clears every stored preference, including the site and store ids used in requests.
            // It then calls ExitApplication, opens LoginActivity and finishes this screen.
            SPUtils.clear();
            ExitApplication.getInstance().exit();
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * EventBus3的接收机制采用全新的注解机制，且需要定位接收事件发送到主线程执行，如果不指定threadMode, 默认采用POSTING
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBusOrder event) {
        // Any other event type is ignored. The reload sets the same flags as a pull-to-refresh but
        // does not disable load more or touch the header. It always asks for page "1" with size
        // "5".
        if (event.getType().equals(Constants.REFRESH_COMMODITY_DATA)) {
            onRefresh = true;
            onLoadMore = false;
            currindex = 1;
            SPUtils.getInstance(this);
            String siteId = (String) SPUtils.get("siteId", "");
            SPUtils.getInstance(this);
            String storeId = (String) SPUtils.get("storeId", "");
            findAllGoodsByIsSaleApi = new FindAllGoodsByIsSaleApi("2", storeId, siteId, 5 + "", 1 + "");
            httpManager.doHttpDeal(findAllGoodsByIsSaleApi);
        }
    }
}
