/*
 * Provides a base screen with a title bar, a pull-to-refresh list driven by a quick adapter, and a
 * floating button tied to the list. A subclass calls initAdapter and registers refresh and
 * load-more listeners. It answers each request by passing the fetched page, or null on failure, to
 * notifyDataChange. onRefresh and onLoadMoreRequested record in refreshMode which kind of request
 * is pending, and notifyDataChange reads that mode to either replace the rows or append to them.
 * Each path disables the other gesture when it starts.
 */
package com.cynenia.library.app.baseui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含TitleBar的RecyclerView
 */
public abstract class BaseRecycleMenuActivity<T> extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Expected page length; a shorter page marks the end, e.g. 7 items stops further load-more
     * while 10 keeps it open.
     */
    private static final int PAGE_SIZE = 10;
    private OnRcvItemClickListener onRcvItemClickListener;
    private OnRcvItemChildClickListener onRcvItemChildClickListener;
    private OnRcvRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * When a subclass sets it, a full-size load-more page is reported to the adapter as a failure
     * instead of being appended; a non-null refresh result clears it.
     */
    public boolean isErr;
    /**
     * When false, every refresh result ends load-more at once, whatever its size.
     */
    public boolean isLoadMore= true;

    public QuickAdapter<T> adapter;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public SwipeMenuRecyclerView mRecyclerView;

    public TitleBuilder titleBuilder;
    public ImageView titlebar_iv_right;

    public ImageView ivSearch;
    public TextView tv_back;
    public EditText etSearch;
    public RelativeLayout public_app_title_select;

    public FloatingActionButton fab;
    /**
     * Kind of request whose result notifyDataChange receives next; in this class only onRefresh
     * and onLoadMoreRequested change it.
     */
    public RefreshMode refreshMode = RefreshMode.RERRESH;

    public LinearLayout ll_public_search;
    public LinearLayout ll_tag_cloud;
    public LinearLayout ll_event_search;

    /**
     * Mirror of the rows given to the adapter: replaced on refresh and extended by each appended
     * page.
     */
    public List<T> data = new ArrayList<T>();
    protected EmptyViewLayout emptyViewLayout;
    protected String emptyValue = "暂无数据";
    protected int emptyImgRes = R.mipmap.tips_null;
    /**
     * When false, notifyDataChange never installs the empty view.
     */
    public boolean isNeedEmtpy=true;
    public enum RefreshMode {
        /**
         * 刷新
         */
        RERRESH,
        /**
         * 加载更多
         */
        LOADMORE,
    }

    public RelativeLayout rlSynchroBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, since findViewById searches the
        // inflated content.
        setContentView(R.layout.public_activity_menu_recycle);
        super.initialize();
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.rv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        public_app_title_select = (RelativeLayout) findViewById(R.id.public_app_title_select);
        etSearch = (EditText) findViewById(R.id.et_select_search);
        ivSearch = (ImageView) findViewById(R.id.iv_select_search);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Ties the button's showing and hiding to scrolling of the list.
        fab.attachToRecyclerView(mRecyclerView);
        fab.show();
        // One empty view serves both the no-data and offline states; notifyDataChange only swaps
        // its text and image.
        emptyViewLayout = new EmptyViewLayout(this);
        // Hook for subclasses, run after all views are bound.
        initParams();
    }

    // 这里初始化参数
    public void initParams() {
    }

    /**
     * Back arrow finishes the screen and the right text opens the given activity class; this
     * builder is not stored in titleBuilder.
     */
    public void initTitle(String title, String rigthTxt,
                          final Class<? extends Activity> className) {
        new TitleBuilder(this).setLeftImage()
                .setTitleText(title).setRightText(rigthTxt)
                .setLeftOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        finish();
                    }
                }).setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivity(className);
            }
        });
    }

    @Override
    public void initTitle(String title) {

        titleBuilder =     new TitleBuilder(this).setLeftImage()
                .setTitleText(title)
                .setLeftOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        finish();
                    }
                });

    }

    /**
     * One listener handles both the right text-and-image group and the left arrow, so it must
     * check the clicked view to tell them apart.
     */
    public void initTitle(String title, String rightText, View.OnClickListener listener) {
        titlebar_iv_right = (ImageView) findViewById(R.id.titlebar_iv_right);
        titleBuilder = new TitleBuilder(this)

                .setLeftImage()
                .setRightText(rightText)
                .setRightImage()
                .setRightClickListener(listener).
                        setTitleText(title)
                .setLeftOnClickListener(listener);
    }
    public void initTitle(String title, int rightImage, View.OnClickListener listener) {
        titleBuilder = new TitleBuilder(this)
                .setTitleText(title)
                .setRightImage(rightImage)
                .setRightImageClick(listener);
    }
    /**
     * 添加头部view
     */
    public View addHeadView(int layoutResourceId){
        // Inflated against the list's parent for layout params but not attached; only an already
        // set adapter attaches it, otherwise the caller gets it back unattached.
        View headView = getLayoutInflater().inflate(layoutResourceId, (ViewGroup) mRecyclerView.getParent(), false);
        if (adapter != null){
            adapter.addHeaderView(headView);
        }

        return headView;
    }

    /**
     * 通知刷新
     *
     * @param list
     */
    public void notifyDataChange(List<T> list) {
        // Precondition: initAdapter has run, since adapter is used below without a null check. The
        // spinner stops for every outcome.
        mSwipeRefreshLayout.setRefreshing(false);
        if (refreshMode == RefreshMode.RERRESH) {
            // A null refresh result means a failed load: the offline hint is set and the current
            // rows stay in place.
            if (list == null) {
                if (isNeedEmtpy) {
                    emptyViewLayout.setEmptyValue(getString(R.string.open_net));
                    emptyViewLayout.setEmptyImgRes(R.mipmap.tips_offline);
                    adapter.setEmptyView(emptyViewLayout);
                }

            } else {
                // An empty list installs the empty view and still goes on to clear the rows.
                if (list.size() <= 0 && isNeedEmtpy) {

                    emptyViewLayout.setEmptyValue(emptyValue);
                    emptyViewLayout.setEmptyImgRes(emptyImgRes);
                    adapter.setEmptyView(emptyViewLayout);
                }
                data.clear();
                data.addAll(list);
                adapter.setNewData(list);
                isErr = false;
                // Load-more, turned off by onRefresh, comes back here; a short first page closes
                // it at once, e.g. 3 items against a page size of 10.
                adapter.setEnableLoadMore(true);
                if (isLoadMore) {
                    if (list.size() < PAGE_SIZE) {
                        adapter.loadMoreEnd();
                    }
                } else {
                    adapter.loadMoreEnd();
                }

            }

        } else {
            // On a failed load-more the adapter shows its retry footer and keeps the existing
            // rows, and pull-to-refresh is enabled again.
            if (list == null) {
                adapter.loadMoreFail();
                mSwipeRefreshLayout.setEnabled(true);
            } else {
                // A short page is the last one, e.g. 4 items after 20 gives 24 rows and no further
                // requests.
                if (list.size() < PAGE_SIZE) {

                    data.addAll(list);
                    adapter.addData(list);

                    adapter.loadMoreEnd();
                } else {
                    // A full page is appended and the footer reset so the next scroll can request
                    // again, unless isErr marks it failed.
                    if (!isErr) {
                        data.addAll(list);
                        adapter.addData(list);
                        isErr = false;
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreFail();
                    }

                }
                // Pull-to-refresh, disabled by onLoadMoreRequested, comes back after any non-null
                // page.
                mSwipeRefreshLayout.setEnabled(true);
            }
        }
    }


    public void setOnRefreshListener(OnRcvRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    @Override
    public void onLoadMoreRequested() {
        // Without a network the footer shows failure and refreshMode is left as it was.
        if (!isNetwork()) {
            showToast("请打开网络");
            adapter.loadMoreFail();
        } else {
            // Disabling pull-to-refresh and setting LOADMORE before calling the listener makes the
            // next notifyDataChange append rather than replace.
            mSwipeRefreshLayout.setEnabled(false);
            refreshMode = RefreshMode.LOADMORE;
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is off while a refresh runs; notifyDataChange turns it back on for a non-null
        // result.
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
        }
        refreshMode = RefreshMode.RERRESH;
        if (onRefreshListener != null) {
            onRefreshListener.onRcvRefresh();
            refreshMode = RefreshMode.RERRESH;
            if (adapter != null) {
                adapter.setEnableLoadMore(false);
            } else {
                mSwipeRefreshLayout.setEnabled(false);
            }
        }

    }

    /**
     * Registers this class for load-more so reaching the footer calls onLoadMoreRequested; must
     * run before notifyDataChange.
     */
    public void initAdapter(QuickAdapter<T> adapte) {
        this.adapter = adapte;
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnRcvItemClickListener(final OnRcvItemClickListener onRcvItemClickListener) {
        this.onRcvItemClickListener = onRcvItemClickListener;
        // Each call adds one more touch listener to the list, forwarding the clicked view and
        // adapter position.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onRcvItemClickListener.onItemClick(view, position);
            }
        });
    }

    public void setOnRcvItemChildClickListener(final OnRcvItemChildClickListener onRcvItemChildClickListener) {
        this.onRcvItemChildClickListener = onRcvItemChildClickListener;
        // Each call adds another touch listener that forwards clicks on the adapter's child views
        // with their row position.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onRcvItemChildClickListener.onItemChildClick(view, position);
            }
        });
    }


}
