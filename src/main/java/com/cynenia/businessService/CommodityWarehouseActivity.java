/*
 * Lists goods from the server page by page, with pull-down refresh and pull-up loading of further
 * pages. init connects the adapter and both pull listeners, then triggers a refresh. Each listener
 * sets the onRefresh/onLoadMore flags and currindex, then findAllGoodsByIsSale sends the request
 * through httpManager. onNext or onError receives the reply and uses the flags to replace or
 * extend the shared list, pick which of the list, no-data and no-network layouts is visible, and
 * re-enable the gestures. An EventBus message can also trigger a page-one reload.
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

public class CommodityWarehouseActivity extends BaseActivity implements
        HttpOnNextListener {

    /**
     * These four fields are filled by ButterKnife.bind in onCreate. init uses them directly, so
     * binding must happen first.
     */
    @Bind(R.id.refreshLayout)
    RefreshLayout mrefreshLayout;
    @Bind(R.id.cw_recyclerview)
    RecyclerView cw_recyclerview;
    @Bind(R.id.no_internet_layout)
    LinearLayout no_internet_layout;
    @Bind(R.id.no_data_layout)
    LinearLayout no_data_layout;

    private Gson gson;
    //网络网络请求框架
    private HttpManager httpManager;

    private GoodsAdapter goodsAdapter;

    /**
     * Starts at 1. A refresh resets it to 1, load more increments it before requesting, and
     * onError decrements it after a failed load more.
     */
    private int currindex = 1;// 当前页数
    /**
     * These flags tell onNext whether the reply in flight should replace the list (onRefresh) or
     * be appended to it (onLoadMore).
     */
    private boolean onLoadMore = false;
    private boolean onRefresh = false;

    /**
     * The adapter is built on this same list object. onNext edits it in place and then calls
     * setNewData with it.
     */
    private List<GoodsEntity.GoodsListBean> list = new ArrayList<>();

    private FindAllGoodsByIsSaleApi findAllGoodsByIsSaleApi;
    /**
     * Holds the most recent reply parsed in onNext.
     */
    private GoodsEntity goodsEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before bind so the ids resolve, and bind before init, which
        // touches the views. The EventBus registration is undone in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        gson = new Gson();
        // The activity serves as both context and response listener, so results come back to
        // onNext and onError.
        httpManager = new HttpManager(this, this);
        cw_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        cw_recyclerview.setItemAnimator(new DefaultItemAnimator());

        goodsAdapter = new GoodsAdapter(this, R.layout.item_goods, list);// 绑定数据和视图
        cw_recyclerview.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        mrefreshLayout.setRefreshHeader(new CustomizeRefreshHeader(this));
        mrefreshLayout
                .setOnRefreshListener(new OnRefreshListener() {
                    // Resets to page 1. Load more is disabled so no pull-up starts during the
                    // refresh. finishRefresh(2000) closes the header after two seconds whether or
                    // not the reply has come back.
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        //刷新数据
                        mrefreshLayout.setEnableLoadMore(false);

                        onRefresh = true;
                        onLoadMore = false;
                        refreshlayout.finishRefresh(2000);
                        currindex = 1;

                        findAllGoodsByIsSale();
                    }
                });

        mrefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Refresh stays off until onNext or onError turns it back on.
                mrefreshLayout.setEnableRefresh(false);
                // Example: with page 1 full, currindex becomes 2 and page "2" is requested; a
                // failure sends it back to 1 in onError.
                currindex++;
                onLoadMore = true;
                onRefresh = false;
                refreshlayout.finishLoadMore(2000);
                findAllGoodsByIsSale();
            }
        });

        // This triggers the refresh listener above, so the first page loads the same way as a
        // manual pull-down.
        mrefreshLayout.autoRefresh();
    }

    /**
     * Takes siteId and storeId from SPUtils, or an empty string if unset, and requests page
     * currindex. The first argument is fixed at "1", and the fourth, "5", matches the size onNext
     * compares against to find the last page.
     */
    private void findAllGoodsByIsSale() {
        SPUtils.getInstance(this);
        String siteId = (String) SPUtils.get("siteId", "");
        SPUtils.getInstance(this);
        String storeId = (String) SPUtils.get("storeId", "");
        findAllGoodsByIsSaleApi = new FindAllGoodsByIsSaleApi("1", storeId, siteId, "5", currindex + "");
        httpManager.doHttpDeal(findAllGoodsByIsSaleApi);
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * This does not call super and writes nothing to outState, so the views' state is not saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Handles a successful reply. When the goods list is null, load more is disabled, and the
     * no-data layout appears unless the request was a load more.
     */
    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {
        goodsEntity = JsonBinder.paseJsonToObj(resulte, GoodsEntity.class);

        if (goodsEntity.getGoodsList() == null) {
            mrefreshLayout.setEnableRefresh(true);
            mrefreshLayout.setEnableLoadMore(false);

            // After a load more, earlier pages stay on screen. After a refresh or the event-driven
            // reload, the no-data layout is shown.
            if (!onRefresh && onLoadMore) {
                no_data_layout.setVisibility(View.GONE);
                no_internet_layout.setVisibility(View.GONE);
                cw_recyclerview.setVisibility(View.VISIBLE);
            } else {
                no_data_layout.setVisibility(View.VISIBLE);
                no_internet_layout.setVisibility(View.GONE);
                cw_recyclerview.setVisibility(View.GONE);
            }
        } else {
            no_data_layout.setVisibility(View.GONE);
            no_internet_layout.setVisibility(View.GONE);
            cw_recyclerview.setVisibility(View.VISIBLE);

            // A page shorter than 5 is treated as the last one. For example, 2 items turns pull-up
            // off, while 5 items leaves it on.
            if (goodsEntity.getGoodsList().size() < 5) {
                mrefreshLayout.setEnableLoadMore(false);
                mrefreshLayout.setEnableRefresh(true);
            } else {
                mrefreshLayout.setEnableLoadMore(true);
                mrefreshLayout.setEnableRefresh(true);
            }
            // For a refresh, the list is emptied and the no-more-data state is cleared, then page
            // 1 replaces the previous contents.
            if (onRefresh) {
                list.clear();
                onRefresh = false;
                mrefreshLayout.finishRefresh();
                mrefreshLayout.setNoMoreData(false);
                if (goodsEntity.getGoodsList() != null)
                    list.addAll(goodsEntity.getGoodsList());
                goodsAdapter.setNewData(list);
            }
            // For a load more, the new page is appended. For example, 10 shown plus 4 new makes 14
            // and shows the no-more-data footer, while 5 new keeps loading available.
            if (onLoadMore) {
                list.addAll(goodsEntity.getGoodsList());
                goodsAdapter.setNewData(list);
                if (goodsEntity.getGoodsList().size() < 5) {
                    mrefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mrefreshLayout.finishLoadMore();
                }
            }
        }
    }

    /**
     * Every failure shows the no-network layout and hides the list, including any pages already
     * loaded.
     */
    @Override
    public void onError(Throwable e, String mothead) {
        Log.e("Throwable",e.toString());
        // Reverses the increment from onLoadMore so the same page is requested on the next
        // pull-up. For example, a failed page 2 sets currindex back to 1.
        if (onLoadMore) {
            onLoadMore = false;
            currindex--;
        }
        onRefresh = false;
        mrefreshLayout.setEnableRefresh(true);

        no_data_layout.setVisibility(View.GONE);
        no_internet_layout.setVisibility(View.VISIBLE);

        cw_recyclerview.setVisibility(View.GONE);

        // Only an exception with exactly this message triggers a logout: preferences are cleared,
        // ExitApplication.exit runs, the login screen opens and this activity finishes.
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
     * Delivered on the main thread. For REFRESH_COMMODITY_DATA it reloads page 1 without showing
     * the refresh header, and it sets onRefresh so onNext replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBusOrder event) {
        if (event.getType().equals(Constants.REFRESH_COMMODITY_DATA)) {
            onRefresh = true;
            onLoadMore = false;
            currindex = 1;
            SPUtils.getInstance(this);
            String siteId = (String) SPUtils.get("siteId", "");
            SPUtils.getInstance(this);
            String storeId = (String) SPUtils.get("storeId", "");
            // Same request as findAllGoodsByIsSale, but with the page set to "1".
            findAllGoodsByIsSaleApi = new FindAllGoodsByIsSaleApi("1", storeId, siteId, "5", "1");
            httpManager.doHttpDeal(findAllGoodsByIsSaleApi);
        }

    }
}
