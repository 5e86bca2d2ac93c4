/*
 * Shows a paged list of recommended events, loaded from the server five at a time; tapping an item
 * opens its URL in WebViewActivity. Pull-to-refresh resets the page number to 1 and load-more
 * advances it. Both set the onRefresh and onLoadMore flags before calling doGetEventsData.
 * HttpManager then calls back onNext or onError, which read those flags to decide whether to
 * replace the list, append to it or step the page number back. The list field is shared with the
 * adapter, so it is cleared and refilled in place rather than reassigned.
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
import com.cynenia.businessService.adapter.EventsListAdapter;
import com.cynenia.businessService.api.GetEventListApi;
import com.cynenia.businessService.entity.ActiveEntity;
import com.cynenia.businessService.view.CustomizeRefreshHeader;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseActivity;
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

/**
 * 推荐活动
 */

public class EventsListActivity extends BaseActivity implements HttpOnNextListener {
    @Bind(R.id.el_recyclerview)
    RecyclerView el_recyclerview;

    @Bind(R.id.refreshLayout)
    RefreshLayout mrefreshLayout;

    @Bind(R.id.back_button_layout)
    LinearLayout back_button_layout;

    @Bind(R.id.no_data_layout)
    LinearLayout no_data_layout;

    @Bind(R.id.no_internet_layout)
    LinearLayout no_internet_layout;

    private Gson gson;

    private EventsListAdapter eventsListAdapter;

    /**
     * The adapter's backing list; item clicks index into it by position, so it must match what the
     * adapter shows.
     */
    private List<ActiveEntity.ActiveListBean> list = new ArrayList<>();

    private GetEventListApi getEventListApi;
    private HttpManager httpManager;

    /**
     * Page number sent with each request, starting at 1. Load-more increments it before the call,
     * and failures or empty pages decrement it so it points back at the last page that loaded.
     */
    private int currindex = 1;

    /**
     * Marks which kind of request is in flight; the response callbacks use these flags to choose
     * between replacing the list and appending to it.
     */
    private boolean onLoadMore = false;
    private boolean onRefresh = false;

    private ActiveEntity activeEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_list);
        // Views must be bound before init, which dereferences every bound field.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The activity is both context and result listener, so every response arrives in onNext or
        // onError.
        httpManager = new HttpManager(this, this);
        gson = new Gson();
        el_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        el_recyclerview.setItemAnimator(new DefaultItemAnimator());
        eventsListAdapter = new EventsListAdapter(this, R.layout.item_events, list);
        el_recyclerview.setAdapter(eventsListAdapter);
        eventsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String url = list.get(position).getActiveUrl();
                Intent intent = new Intent();
                intent.setClass(EventsListActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        mrefreshLayout.setRefreshHeader(new CustomizeRefreshHeader(this));

        //设置刷新监听器
        mrefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mrefreshLayout.setEnableLoadMore(false);//在刷新的时候禁止加载更多
                onRefresh = true;
                onLoadMore = false;
                // The delay of 2000 ms closes the header even if no response comes; a successful
                // refresh response closes it earlier in onNext.
                refreshlayout.finishRefresh(2000);
                currindex = 1;
                doGetEventsData();
            }
        });
        mrefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mrefreshLayout.setEnableRefresh(false);//在加载的时候禁止刷新
                currindex = currindex + 1;
                onLoadMore = true;
                onRefresh = false;
                refreshlayout.finishLoadMore(2000);
                doGetEventsData();
            }
        });
        // autoRefresh fires the refresh listener above, so the first page loads through the same
        // path as a manual pull.
        mrefreshLayout.autoRefresh();

        back_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void doGetEventsData() {
        // Site and store ids come from stored preferences and default to empty strings. The "5"
        // passed below is the page size that onNext compares against.
        SPUtils.getInstance(this);
        String siteId = (String) SPUtils.get("siteId", "");
        SPUtils.getInstance(this);
        String storeId = (String) SPUtils.get("storeId", "");
        getEventListApi = new GetEventListApi("5", currindex + "", siteId, storeId);
        httpManager.doHttpDeal(getEventListApi);
    }

    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {
        activeEntity = JsonBinder.paseJsonToObj(resulte, ActiveEntity.class);
        // A null list shows the empty view and leaves the current list untouched. After a
        // load-more it only ends paging: the pages shown stay and the page number steps back.
        if (activeEntity.getActiveList() == null && onLoadMore) {
            currindex = currindex - 1;
            mrefreshLayout.setEnableRefresh(true);
            mrefreshLayout.finishLoadMoreWithNoMoreData();
        } else if (activeEntity.getActiveList() == null) {
            mrefreshLayout.setEnableRefresh(true);
            mrefreshLayout.setEnableLoadMore(true);
            no_data_layout.setVisibility(View.VISIBLE);
            no_internet_layout.setVisibility(View.GONE);
            el_recyclerview.setVisibility(View.GONE);
        } else {
            no_data_layout.setVisibility(View.GONE);
            no_internet_layout.setVisibility(View.GONE);
            el_recyclerview.setVisibility(View.VISIBLE);
            // A page shorter than 5 must be the last one. For example, a page of 3 turns load-more
            // off, while a full page of 5 leaves it on.
            if (activeEntity.getActiveList().size() < 5) {
                mrefreshLayout.setEnableLoadMore(false);
                mrefreshLayout.setEnableRefresh(true);
            } else {
                mrefreshLayout.setEnableLoadMore(true);
                mrefreshLayout.setEnableRefresh(true);
            }
            if (onRefresh) {
                // A refresh replaces the contents but keeps the same list object the adapter and
                // click handler hold.
                list.clear();
                onRefresh = false;
                mrefreshLayout.finishRefresh();
                // This clears a no-more-data state left by earlier paging, so load-more can work
                // again after the refresh.
                mrefreshLayout.setNoMoreData(false);
                if(activeEntity.getActiveList() != null) {
                    list.addAll(activeEntity.getActiveList());
                }
                eventsListAdapter.setNewData(list);
            }
            if (onLoadMore) {
                // Load-more appends to the list. With two earlier pages of 5 and a third of 3, the
                // list grows to 13 and paging ends with no-more-data.
                list.addAll(activeEntity.getActiveList());
                eventsListAdapter.setNewData(list);
                if (activeEntity.getActiveList().size() < 5) {
                    mrefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mrefreshLayout.finishLoadMore();
                }
            }
        }
    }

    @Override
    public void onError(Throwable e, String mothead) {
        Log.e("Throwable", e.toString());
        showToast(e.toString());
        // A failed load-more undoes its page increment, for example from 3 back to 2, so the next
        // attempt asks for the same page again.
        if (onLoadMore) {
            onLoadMore = false;
            currindex = currindex - 1;
            // load-more had switched refresh off; the error view needs it to recover
            mrefreshLayout.setEnableRefresh(true);
        }
        onRefresh = false;
        // Any failure replaces the list with the no-internet view.
        no_data_layout.setVisibility(View.GONE);
        no_internet_layout.setVisibility(View.VISIBLE);
        el_recyclerview.setVisibility(View.GONE);

        // A 401 is detected only by this exact message text. It clears stored preferences, calls
        // ExitApplication's exit and then opens LoginActivity.
        if("HTTP 401 Unauthorized".equals(e.getMessage())){
            SPUtils.getInstance(getApplicationContext());
            SPUtils.clear();
            ExitApplication.getInstance().exit();
            Intent intent = new Intent();
            intent.setClass(EventsListActivity.this,LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
