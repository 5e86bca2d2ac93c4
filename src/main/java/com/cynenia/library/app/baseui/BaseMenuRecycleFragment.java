/*
 * Generic list screen: a SwipeMenuRecyclerView inside a SwipeRefreshLayout, fed by a QuickAdapter
 * with paged load-more. A subclass calls initAdapter after the view exists and registers refresh
 * and load-more listeners. A pull calls onRefresh with refreshMode RERRESH, and reaching the
 * list's end calls onLoadMoreRequested with LOADMORE. Each fetched page must come back through
 * notifyDataChange, which reads refreshMode to replace or append rows and to end, complete or fail
 * paging. Swipe refresh and load-more switch each other off while one runs, and prepareLoading
 * starts the first fetch once the fragment is prepared and visible.
 */
package com.cynenia.library.app.baseui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cynenia.library.R;
import com.cynenia.library.adapter.baseadapter.QuickAdapter;
import com.cynenia.library.ui.EmptyViewLayout;
import com.cynenia.library.ui.OnLoadMoreListener;
import com.cynenia.library.ui.OnRcvItemChildClickListener;
import com.cynenia.library.ui.OnRcvItemClickListener;
import com.cynenia.library.ui.OnRcvRefreshListener;
import com.cynenia.library.ui.SwipeMenuRecyclerView;
import com.cynenia.library.ui.TitleBuilder;
import com.cynenia.library.utils.MyLog;
import com.cynenia.library.utils.network.http.HttpManager;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class BaseMenuRecycleFragment<T> extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    public SwipeMenuRecyclerView mRecyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public RelativeLayout public_app_title_layout;
    public RelativeLayout public_app_title_search;
    public EditText etSearch;

    /**
     * Set by initAdapter; prepareLoading and every paging path read it, so it must be set before
     * any of them runs.
     */
    protected QuickAdapter<T> adapter;

    /**
     * Text and image for the empty view when a refresh returns no rows; a null refresh result uses
     * the network message instead.
     */
    protected String emptyValue = "暂无数据";//默认显示空白数据

    protected int emptyImgRes = R.mipmap.tips_null;//默认图片

    protected EmptyViewLayout emptyViewLayout;

    /**
     * Page size: a load returning fewer rows than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 10;//默认每页size
    private static final int TOTAL_COUNTER = 18;//默认开始总数

    /**
     * When true, a full load-more page is rejected as a failure instead of appended; a successful
     * refresh clears it.
     */
    public boolean isErr;//异常
    private int mCurrentCounter = 0;//当前数
    /**
     * notifyDataChange reads this to choose between replacing and appending; onRefresh and
     * onLoadMoreRequested set it.
     */
    public RefreshMode refreshMode = RefreshMode.RERRESH;//加载类型

    /**
     * Hides the manager field inherited from BaseFragment, so code using this class sees a
     * separate field.
     */
    public HttpManager manager;

    public View root;
    public FloatingActionButton fab;

    /**
     * Holds the same rows as the adapter, replaced on refresh and extended on each accepted page.
     */
    public List<T> data = new ArrayList<>();

    /**
     * When false, every successful refresh ends paging at once, whatever its size.
     */
    public boolean isLoadMore = true;

    public ImageView ivSearch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.public_fragment_menu_recycle, null);
        mRecyclerView = (SwipeMenuRecyclerView) root.findViewById(R.id.rv_menulist);
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeLayout);
        public_app_title_layout = root.findViewById(R.id.public_app_title_layout);

        public_app_title_search = root.findViewById(R.id.public_app_title_search);
        etSearch = root.findViewById(R.id.et_search);
        ivSearch = root.findViewById(R.id.iv_search);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        emptyViewLayout = new EmptyViewLayout(getActivity());


        fab = root.findViewById(R.id.fab);
        // Links the floating button to the list's scrolling; it starts shown.
        fab.attachToRecyclerView(mRecyclerView);
        fab.show();
        ViewGroup p = (ViewGroup) root.getParent();
        if (p != null) {
            p.removeView(root);
        }
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load attempt once the activity exists; it fetches only if isPrepared and isVisible
        // are already true.
        initParams();
    }

    public void prepareLoading() {
        // Fetches only when prepared and visible, and then only if the list is empty or isRefresh
        // asks for a reload, so returning to a filled page does not refetch; isPrepared is not set
        // in this class, so a subclass must set it.
        if (isPrepared && isVisible) {
            if (adapter.getData().size() <= 0 || isRefresh) {
                getDatas();
            }
        }
    }

    /**
     * 初始化参数
     */
    public void initParams() {
        prepareLoading();
    }

    @Override
    protected void lazyLoad() {
        prepareLoading();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Same flow as BaseFragment's version, plus a log line with the new hint.
        MyLog.e("BaseRecycleFragment", "setUserVisibleHint=" + isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 初始化标题
     * @param title 标题名字
     * @param isshow 是否显示
     */
    public void initTitle(String title, boolean isshow) {
        TitleBuilder titleBuilder = new TitleBuilder(root,isshow);
        titleBuilder.setTitleText(title);
    }


    public enum RefreshMode {
        RERRESH, LOADMORE
    }


    /**
     * 头部增加布局
     * @param resource
     */
    private void addHeadView(int resource) {
        // Inflated against the list's parent only for layout params, not attached, then added as
        // the adapter header.
        View header = getActivity().getLayoutInflater().inflate(resource, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.addHeaderView(header);
    }

    /**
     * 更新数据
     * @param result
     */
    public void notifyDataChange(List<T> result) {
        // Stops the refresh spinner whichever mode produced the result.
        mSwipeRefreshLayout.setRefreshing(false);
         if(refreshMode == RefreshMode.RERRESH){

            // A null refresh result means the fetch failed: only the network empty view is set,
            // the old rows stay, and load-more stays disabled from onRefresh.
            if (result == null) {
                emptyViewLayout.setEmptyValue(getString(R.string.open_net));
                emptyViewLayout.setEmptyImgRes(R.mipmap.icon_network_null);
                adapter.setEmptyView(emptyViewLayout);
            }else{
                // An empty list still falls through below, clearing the rows so the empty view
                // appears.
                if (result.size() <= 0){
                    emptyViewLayout.setEmptyValue(emptyValue);
                    emptyViewLayout.setEmptyImgRes(emptyImgRes);
                    adapter.setEmptyView(emptyViewLayout);
                }
                data.clear();
                data.addAll(result);
                adapter.setNewData(result);
                isErr = false;
                // The counter is reset to one page regardless of how many rows came back.
                mCurrentCounter = PAGE_SIZE;
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                // Example: a refresh returning 7 rows enables paging and then ends it at once
                // since 7 < 10, while 10 rows leave paging open for the next page.
                if(isLoadMore){
                    if(result.size() < PAGE_SIZE){
                        adapter.loadMoreEnd();
                    }
                }else{
                    adapter.loadMoreEnd();
                }
            }
        }else{
            // A null load-more result marks the page failed and brings swipe refresh back.
            if (result == null) {
                adapter.loadMoreFail();
                mSwipeRefreshLayout.setEnabled(true);
            } else {
                // A short page is appended and ends paging; for example 4 rows after 20 give 24
                // rows and no further requests.
                if(result.size() < PAGE_SIZE){
                    data.addAll(result);
                    adapter.addData(result);
                    mCurrentCounter = adapter.getData().size();
                    adapter.loadMoreEnd();
                    mSwipeRefreshLayout.setEnabled(true);
                }else{
                    if (isErr) {
                        adapter.loadMoreFail();
                    } else {
                        // A full page is appended and paging stays open; for example 10 rows after
                        // 10 give a counter of 20.
                        data.addAll(result);
                        adapter.addData(result);
                        isErr = false;
                        mCurrentCounter = adapter.getData().size();
                        adapter.loadMoreComplete();
                    }
                    // Every non-null load-more outcome re-enables the swipe that
                    // onLoadMoreRequested turned off.
                    mSwipeRefreshLayout.setEnabled(true);
                }

            }
        }
    }

    private OnRcvRefreshListener onRefreshListener;
    public void setOnRefreshListener(OnRcvRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    private OnLoadMoreListener onLoadMoreListener;
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onLoadMoreRequested() {
        // Without network the page is failed after 100 ms and refreshMode is left unchanged, so no
        // listener is called.
        if (!isNetwork()) {
            showToast("请打开网络");
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreFail();
                }
            }, 100);
            return;
        }
        // Swipe refresh is disabled so a pull cannot overlap paging; only the load-more branch of
        // notifyDataChange turns it back on, so the listener must eventually report through it.
        mSwipeRefreshLayout.setEnabled(false);
        refreshMode = RefreshMode.LOADMORE;
        // The listener runs 100 ms later from the list's message queue, not inside the adapter
        // callback.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        }, 100);
    }

    @Override
    public void onRefresh() {
        // Paging is disabled so a load-more cannot run during a refresh; a non-null result in
        // notifyDataChange turns it back on.
        adapter.setEnableLoadMore(false);
        refreshMode = RefreshMode.RERRESH;
        if (onRefreshListener != null) {
            onRefreshListener.onRcvRefresh();
        }
    }

    /**
     * Must be called after onCreateView because it sets the adapter on mRecyclerView; it also
     * makes this fragment the adapter's load-more listener.
     */
    public void initAdapter(QuickAdapter<T> quickAdapter) {
        adapter = quickAdapter;
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        mCurrentCounter = adapter.getData().size();
    }

    private OnRcvItemClickListener onRcvItemClickListener;
    public void setOnRcvItemClickListener(final OnRcvItemClickListener onRcvItemClickListener) {
        this.onRcvItemClickListener = onRcvItemClickListener;
        // Each call adds another touch listener, so calling twice makes both callbacks fire; the
        // handler uses the parameter, not the stored field.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onRcvItemClickListener.onItemClick(view, position);
            }
        });
    }

    private OnRcvItemChildClickListener onRcvItemChildClickListener;
    public void setOnRcvItemChildClickListener(final OnRcvItemChildClickListener onRcvItemChildClickListener) {
        this.onRcvItemChildClickListener = onRcvItemChildClickListener;
        // As with item clicks, each call stacks another child-click listener.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onRcvItemChildClickListener.onItemChildClick(view, position);
            }
        });
    }

}
