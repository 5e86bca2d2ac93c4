/*
 * Fragment version of the paged list with pull-to-refresh, with lazy loading added: getDatas is
 * called only once the fragment is prepared and visible, from onActivityCreated through initParams
 * and again each time setUserVisibleHint reports it visible. Pulls and end-of-list scrolls set
 * refreshMode and forward to the registered listeners, and the fetched page comes back through
 * notifyDataChange, which replaces or appends and updates the footer, the data field and
 * mCurrentCounter. Pages here hold 10 items, and a failed or empty refresh always shows the empty
 * view. adapter is used without null checks in most paths, so initAdapter must run before loading
 * starts.
 */
package com.cynenia.library.app.baseui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cynenia.library.ui.TitleBuilder;
import com.cynenia.library.utils.network.http.HttpManager;

import java.util.ArrayList;
import java.util.List;

public class BaseRecycleFragment<T> extends BaseFragment implements         BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * RERRESH makes the next notifyDataChange replace the list and LOADMORE makes it append; only
     * onRefresh sets RERRESH again.
     */
    public enum RefreshMode {
        RERRESH,
        LOADMORE
    }

    public RecyclerView mRecyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    protected QuickAdapter<T> adapter;
    protected EmptyViewLayout emptyViewLayout;
    public HttpManager manager;
    /**
     * Page length used to detect the last page: 10 items keeps loading more open, and 9 or fewer
     * calls loadMoreEnd.
     */
    private static final int PAGE_SIZE = 10;
    private static final int TOTAL_COUNTER = 18;

    /**
     * 是否出错
     */
    public boolean isErr;

    /**
     * 刷新状态
     */
    public RefreshMode refreshMode = RefreshMode.RERRESH;

    /**
     * Mirrors the adapter's items: replaced on each non-null refresh and appended to on each
     * accepted load-more page.
     */
    public List<T> data = new ArrayList<>();//外部获取得数据格式

    protected String emptyValue = "暂无数据";

    protected int emptyImgRes = R.mipmap.tips_null;
    /**
     * Item count recorded by initAdapter and notifyDataChange; after a refresh it is set to
     * PAGE_SIZE, and after each appended page to the adapter's total.
     */
    private int mCurrentCounter = 0;
    // 是否需要开启上拉加载
    public boolean isLoadMore = true;

    public View root;
    public RelativeLayout public_app_title_layout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.public_fragment_recycle, null);
        mRecyclerView = ((RecyclerView) root.findViewById(R.id.rv_list));
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeLayout);
        public_app_title_layout = (RelativeLayout) root.findViewById(R.id.public_app_title_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyViewLayout = new EmptyViewLayout(getActivity());
        ViewGroup p = (ViewGroup) root.getParent();
        if (p != null) {
            p.removeView(root);
        }

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initParams runs after onCreateView, so the first load attempt finds the views and
        // emptyViewLayout already created.
        initParams();
    }

    public void prepareLoading() {
        // && stops at the first false, so adapter is read only when isPrepared and isVisible both
        // hold; then a fetch happens if the list is empty or isRefresh is set, so returning to a
        // tab that already holds 10 items with isRefresh false fetches nothing.
        if (isPrepared && isVisible && ((adapter.getData().size() <= 0) || isRefresh)) {
            getDatas();//该方法子类重写

        }
    }

    /**
     * An override that builds the adapter should call initAdapter before calling this, because
     * prepareLoading reads adapter.
     */
    public void initParams() {
        this.prepareLoading();
    }

    @Override
    protected void lazyLoad() {
        prepareLoading();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible is updated before lazyLoad so prepareLoading sees the new value; becoming
        // hidden only records it.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 初始化title
     *
     * @param title
     */
    public void initTitle(String title, boolean isVisible) {
        // Shows the title area and builds the title on root, so onCreateView must have run first.
        public_app_title_layout.setVisibility(View.VISIBLE);
        new TitleBuilder(root, isVisible).setTitleText(title);
    }

    /**
     * 添加头 style fragment
     *
     * @param layoutResourceId
     */
    private void addHeadView(int layoutResourceId) {
        // Same inflation as the activity's addHeadView, but adapter must already be set.
        View headView = getActivity().getLayoutInflater().inflate(layoutResourceId, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.addHeaderView(headView);
    }

    /**
     * 请求数据 区分 刷新与加载更多 , 对加载数据渲染
     *
     * @param data
     */
    public void notifyDataChange(List<T> data) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (refreshMode == RefreshMode.RERRESH) {
            // A null refresh result means a network failure: the network empty view is shown and
            // the old list is kept.
            if (data == null) {
                emptyViewLayout.setEmptyValue(getString(R.string.open_net));
                emptyViewLayout.setEmptyImgRes(R.mipmap.icon_network_null);
                adapter.setEmptyView(emptyViewLayout);
            } else {
                // An empty result shows the empty view and then falls through, clearing data and
                // the adapter; since 0 is below PAGE_SIZE, it also closes loading more.
                if (data.size() <= 0) {
                    emptyViewLayout.setEmptyValue(emptyValue);
                    emptyViewLayout.setEmptyImgRes(emptyImgRes);
                    adapter.setEmptyView(emptyViewLayout);
                }

                this.data.clear();
                this.data.addAll(data);
                adapter.setNewData(data);
                isErr = false;
                mCurrentCounter = PAGE_SIZE;
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                // The empty branch keeps loading more open only for a full page with isLoadMore
                // on; anything else, such as 6 items, calls loadMoreEnd.
                if (isLoadMore && data.size() >= PAGE_SIZE) {
                } else {
                    adapter.loadMoreEnd();
                }
            }
        } else {
            // A null load-more result marks the load as failed so the footer offers a retry, and
            // pull-to-refresh, turned off in onLoadMoreRequested, is turned back on.
            if (data == null) {
                adapter.loadMoreFail();
                mSwipeRefreshLayout.setEnabled(true);
            } else {
                // A short page is appended and ends loading more, and pulling is switched back on.
                if (data.size() < PAGE_SIZE) {
                    this.data.addAll(data);
                    adapter.addData(data);
                    mCurrentCounter = adapter.getData().size();
                    adapter.loadMoreEnd();
                    mSwipeRefreshLayout.setEnabled(true);
                } else {//isSuccess
                    // While isErr is set, a full page is dropped and the footer shows failure;
                    // only a non-null refresh clears isErr.
                    if (!isErr) {
                        this.data.addAll(data);
                        adapter.addData(data);
                        isErr = false;
                        mCurrentCounter = adapter.getData().size();
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreFail();
                    }
                    mSwipeRefreshLayout.setEnabled(true);

                }
            }
        }
    }

    /**
     * 设置请求刷新listener
     *
     * @param onRefreshListener
     */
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
        // Both outcomes run 100 ms later on the UI thread through the RecyclerView's message
        // queue, not inside the adapter's callback.
        if (!isNetwork()) {
            showToast("请打开网络");
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreFail();
                }
            }, 100);
        } else {
            // Pulling is disabled at once, before the delayed listener call; notifyDataChange in
            // load-more mode enables it again.
            mSwipeRefreshLayout.setEnabled(false);
            refreshMode = RefreshMode.LOADMORE;

            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onRefresh() {
        // adapter is used without a null check here, so initAdapter must run before the user can
        // pull.
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        refreshMode = RefreshMode.RERRESH;
        if (onRefreshListener != null)
            onRefreshListener.onRcvRefresh();
    }

    /**
     * @param adapter
     */
    public void initAdapter(QuickAdapter<T> adapter) {
        this.adapter = adapter;
        this.adapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(this.adapter);

        // The counter starts from whatever the adapter already holds.
        mCurrentCounter = this.adapter.getData().size();//数据数目
    }

    /**
     * Each call adds another touch listener without removing earlier ones, so repeated calls
     * deliver each tap several times.
     */
    public void setOnRcvItemClickListener(final OnRcvItemClickListener onRcvItemClickListener) {
        this.onRcvItemClickListener = onRcvItemClickListener;
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onRcvItemClickListener.onItemClick(view, position);
            }
        });
    }

    private OnRcvItemClickListener onRcvItemClickListener;

    /**
     * Repeated calls stack child-click listeners in the same way.
     */
    public void setOnRcvItemChildClickListener(final OnRcvItemChildClickListener onRcvItemChildClickListener) {
        this.onRcvItemChildClickListener = onRcvItemChildClickListener;
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onRcvItemChildClickListener.onItemChildClick(view, position);
            }
        });
    }

    private OnRcvItemChildClickListener onRcvItemChildClickListener;

}
