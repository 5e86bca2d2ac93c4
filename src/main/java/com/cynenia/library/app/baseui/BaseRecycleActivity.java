/*
 * Base activity for a paged list with pull-to-refresh. onCreate sets up the swipe layout and a
 * vertical RecyclerView, then calls the empty initParams hook. A pull calls onRefresh and reaching
 * the end of the list calls onLoadMoreRequested; each sets refreshMode and forwards to the
 * registered listener. That listener hands the fetched page back through notifyDataChange, which
 * reads refreshMode to either replace or append, and keeps the data field, the adapter's load-more
 * footer and the swipe layout's enabled state in step. notifyDataChange and onLoadMoreRequested
 * use adapter without a null check, so initAdapter must run before either is reached.
 */
package com.cynenia.library.app.baseui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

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

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleActivity<T> extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * RERRESH makes the next notifyDataChange replace the list and LOADMORE makes it append; only
     * onRefresh sets RERRESH again, so after a load-more the mode stays LOADMORE until the next
     * pull.
     */
    public enum RefreshMode {
        RERRESH,
        LOADMORE
    }

    public RecyclerView mRecyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public QuickAdapter<T> adapter;
    protected EmptyViewLayout emptyViewLayout;
    /**
     * A page shorter than this is treated as the last one: a refresh returning 15 items or a
     * load-more returning 7 calls loadMoreEnd, while exactly 20 leaves loading more open.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * 是否出错
     */
    public boolean isErr;
    /**
     * 是否需要开启上拉加载
     */
    public boolean isLoadMore = true;
    /**
     * 刷新状态
     */
    public RefreshMode refreshMode = RefreshMode.RERRESH;

    /**
     * Kept in step with the adapter: it is replaced on a non-empty refresh and appended to on each
     * accepted load-more page, so it holds every loaded item.
     */
    public List<T> data = new ArrayList<>();//外部获取得数据格式

    protected String emptyValue = "暂无数据";

    protected int emptyImgRes = 0;
    /**
     * When false, a null or empty refresh result leaves the adapter untouched and no empty view
     * appears.
     */
    public boolean isNeedEmtpy = false;   //布局默认是false 不使用emptyViewLayout   有特殊的话，子类需要时，重写
    public ImageView titlebar_iv_right;
    public TitleBuilder titleBuilder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_recycle);
        ButterKnife.bind(this);
        super.initialize();
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyViewLayout = new EmptyViewLayout(this);

        // initParams runs last, so an override can rely on mRecyclerView, mSwipeRefreshLayout and
        // emptyViewLayout already being set.
        this.initParams();
    }

    public void initParams() {
    }

    /**
     * 初始化title
     *
     * @param title
     */
    public void initTitle(String title, String rigthTxt, final Class<? extends Activity> className) {
        // The right text passes className to the inherited startActivity(Class); unlike the other
        // variants, this builder is not kept in titleBuilder.
        new TitleBuilder(this).setLeftImage().setTitleText(title).setRightText(rigthTxt).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseRecycleActivity.this.startActivity(className);
            }
        });
    }
    /**
     * 初始化title
     *
     * @param title
     */
    @Override
    public void initTitle(String title) {
        titleBuilder = new TitleBuilder(this).setLeftImage().setTitleText(title).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * title_bar 初始化
     * @param title
     * @param rightText
     * @param listener
     */
    public void initTitle(String title, String rightText, View.OnClickListener listener) {
        // titlebar_iv_right is assigned only in this variant within this class.
        titlebar_iv_right= (ImageView) this.findViewById(R.id.titlebar_iv_right);
        titleBuilder = new TitleBuilder(this).setLeftImage().setRightText(rightText).setRightImage().setRightClickListener(listener).setTitleText(title).setLeftOnClickListener(
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public void initTitle(String title, int rightImage,View.OnClickListener listener) {
        // This variant sets no left image and no back handler.
        titleBuilder = new TitleBuilder(this).setTitleText(title).setRightImage(rightImage).
                setRightImageClick(listener);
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

    /**
     * 设置条目点击listener
     *
     * @param onRcvItemClickListener
     */
    private OnRcvItemClickListener onRcvItemClickListener;
    private OnRcvItemChildClickListener onRcvItemChildClickListener;

    /**
     * The view takes its layout params from the RecyclerView's parent but is not attached to it;
     * it becomes a header only if initAdapter has already run, otherwise it is just returned.
     */
    public View addHeadView(int layoutResourceId) {
        View headView = getLayoutInflater().inflate(layoutResourceId, (ViewGroup) mRecyclerView.getParent(), false);
        if (adapter != null) {
            adapter.addHeaderView(headView);
        }
        return headView;
    }

    /**
     * 数据装载
     *
     * @param data
     */
    public void notifyDataChange(List<T> data) {
        // The refresh spinner stops whatever the outcome, including for a failed (null) result.
        mSwipeRefreshLayout.setRefreshing(false);
        if (refreshMode == RefreshMode.RERRESH) {
            // In refresh mode null means a network failure and an empty list means no data; in
            // both cases the adapter and data keep their old contents, and load-more stays as
            // onRefresh left it, disabled.
            if (data == null) {
                if (isNeedEmtpy) {
                    emptyViewLayout.setEmptyValue(getString(R.string.open_net));
                    emptyViewLayout.setEmptyImgRes(R.mipmap.icon_network_null);
                    adapter.setEmptyView(emptyViewLayout);
                }

            } else {
                if (data.size() <= 0) {
                    if (isNeedEmtpy) {
                        emptyViewLayout.setEmptyValue(emptyValue);
                        emptyViewLayout.setEmptyImgRes(emptyImgRes);
                        adapter.setEmptyView(emptyViewLayout);
                    }
                } else {
                    this.data.clear();
                    this.data.addAll(data);
                    adapter.setNewData(data);
                    isErr = false;
                    // Load-more is re-enabled here and closed again at once when isLoadMore is
                    // false or the page is short.
                    adapter.setEnableLoadMore(true);
                    if (!isLoadMore || data.size() < PAGE_SIZE) {
                        adapter.loadMoreEnd();
                    }
                }
            }
        } else {
            // On load-more, null marks the load as failed so the footer offers a retry, and
            // pull-to-refresh, turned off in onLoadMoreRequested, is turned back on.
            if (data == null) {
                adapter.loadMoreFail();
                mSwipeRefreshLayout.setEnabled(true);
            } else {
                // A short load-more page is still appended, then the footer is switched to "no
                // more" so no further requests come.
                if (data.size() < PAGE_SIZE) {
                    this.data.addAll(data);
                    adapter.addData(data);
                    adapter.loadMoreEnd();
                    mSwipeRefreshLayout.setEnabled(true);
                } else {//isSuccess
                    // A full page is appended only while isErr is false; isErr is cleared only by
                    // a non-empty refresh, so once a caller sets it, every full page ends in
                    // loadMoreFail until the next successful refresh.
                    if (!isErr) {
                        this.data.addAll(data);
                        adapter.addData(data);
                        isErr = false;
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreFail();
                    }
                    mSwipeRefreshLayout.setEnabled(true);

                }
            }
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Without a network the footer is marked failed and refreshMode stays as it was.
        if (!isNetwork()) {
            showToast("请打开网络");
            adapter.loadMoreFail();
        } else {
            // Pulling is switched off while the page loads; only notifyDataChange in load-more
            // mode switches it back on, so a listener that never calls it leaves pulling disabled.
            mSwipeRefreshLayout.setEnabled(false);
            refreshMode = RefreshMode.LOADMORE;
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void onRefresh() {
        // The null check lets a pull arrive before initAdapter has run.
        if (adapter != null) {
            adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        }
        refreshMode = RefreshMode.RERRESH;
        if (onRefreshListener != null) {
            onRefreshListener.onRcvRefresh();
            // After the listener returns, load-more is disabled and the mode reset again, which
            // overrides any change the listener made to them; with no adapter, pulling is switched
            // off instead.
            if (adapter != null) {
                adapter.setEnableLoadMore(false);
                refreshMode = RefreshMode.RERRESH;
            } else {
                mSwipeRefreshLayout.setEnabled(false);
            }
        }
    }

    /**
     * @param adapter
     */
    public void initAdapter(QuickAdapter<T> adapter) {
        // Registering this activity routes the adapter's end-of-list requests to
        // onLoadMoreRequested.
        this.adapter = adapter;
        this.adapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(this.adapter);
    }


    /**
     * Each call adds another touch listener and keeps the earlier ones, so calling it twice makes
     * every tap reach both callbacks.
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

    /**
     * As with item clicks, repeated calls stack listeners rather than replacing them.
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
}
