/*
 * Replacement of SmartRefreshLayout 1.1's SmartRefreshLayout (not served by the registry): a
 * ViewGroup around one content view (the child from XML). Pulling the content down past 60dp while
 * it is at its top, or autoRefresh(), starts a refresh: the header shows and OnRefreshListener
 * runs until a finishRefresh. Scrolling the content to its end, or pulling it up past 60dp while
 * at its end, calls OnLoadMoreListener once until a finishLoadMore.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private RefreshHeader header;
    private View headerView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    // the scrolling view whose end starts a load
    private View watched;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int trigger;
    private float downY;
    // 1 pulling down, -1 pulling up, 0 not dragging
    private int drag;

    private final Runnable endRefresh = new Runnable() {
        @Override
        public void run() {
            setRefreshing(false);
        }
    };

    private final Runnable endLoadMore = new Runnable() {
        @Override
        public void run() {
            loading = false;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    // ---- RefreshLayout ----

    @Override
    public boolean autoRefresh() {
        // Starts the refresh at once, unlike the library, which first animates the header open as
        // if pulled.
        return startRefresh();
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    /**
     * The success flag is ignored here, unlike the library, which hands it to the header so the
     * header can show a successful or failed finish. The header here only gets
     * onRefreshStateChanged(false).
     */
    @Override
    public RefreshLayout finishRefresh(int delayed, boolean success) {
        handler.removeCallbacks(endRefresh);
        if (delayed > 0) {
            handler.postDelayed(endRefresh, delayed);
        } else {
            endRefresh.run();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        handler.removeCallbacks(endLoadMore);
        if (delayed > 0) {
            handler.postDelayed(endLoadMore, delayed);
        } else {
            endLoadMore.run();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(0);
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader refreshHeader) {
        if (headerView != null) {
            removeView(headerView);
        }
        header = refreshHeader;
        headerView = refreshHeader == null ? null : refreshHeader.getView();
        if (headerView != null) {
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            LayoutParams lp = headerView.getLayoutParams();
            addView(headerView, 0, lp != null ? generateLayoutParams(lp)
                    : new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            headerView.setVisibility(refreshing ? VISIBLE : GONE);
            if (refreshing) {
                header.onRefreshStateChanged(true);
            }
        }
        return this;
    }

    // ---- states ----

    private boolean startRefresh() {
        if (!enableRefresh || refreshing || refreshListener == null) {
            return false;
        }
        handler.removeCallbacks(endRefresh);
        noMoreData = false;
        setRefreshing(true);
        refreshListener.onRefresh(this);
        return true;
    }

    private void setRefreshing(boolean on) {
        if (refreshing == on) {
            return;
        }
        refreshing = on;
        if (headerView != null) {
            headerView.setVisibility(on ? VISIBLE : GONE);
        }
        if (header != null) {
            header.onRefreshStateChanged(on);
        }
    }

    private boolean canLoadMore() {
        return enableLoadMore && !loading && !refreshing && !noMoreData && loadMoreListener != null;
    }

    /**
     * Loads with nothing shown under the content, unlike the library, which shows a footer while a
     * load runs.
     */
    private void startLoadMore() {
        if (!canLoadMore()) {
            return;
        }
        handler.removeCallbacks(endLoadMore);
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    // ---- content ----

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    // the first scrolling view in the content, else the content itself
    private View scrollTarget() {
        View content = content();
        View found = findScrollable(content);
        return found != null ? found : content;
    }

    private static View findScrollable(View v) {
        if (v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView
                || v instanceof NestedScrollView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // watches the scroll target so that reaching its end loads more
    private void watchContent() {
        View target = scrollTarget();
        if (target == null || target == watched) {
            return;
        }
        watched = target;
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (recyclerView == watched && dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        } else if (Build.VERSION.SDK_INT >= 23) {
            target.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    if (v == watched && !v.canScrollVertically(1) && v.canScrollVertically(-1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        watchContent();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        watchContent();
    }

    // ---- dragging ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    private boolean track(MotionEvent ev) {
        View target = scrollTarget();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (drag == 0 && Math.abs(dy) > touchSlop && target != null) {
                    if (dy > 0 && enableRefresh && !refreshing && !loading && refreshListener != null
                            && !target.canScrollVertically(-1)) {
                        drag = 1;
                    } else if (dy < 0 && canLoadMore() && !target.canScrollVertically(1)) {
                        drag = -1;
                    }
                }
                if (drag != 0) {
                    float offset = drag > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                    offsetContent(Math.max(-trigger * 2, Math.min(trigger * 2, offset)));
                }
                return drag != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int was = drag;
                drag = 0;
                if (was == 0) {
                    return false;
                }
                offsetContent(0);
                float moved = ev.getY() - downY;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (was > 0 && moved >= trigger) {
                        startRefresh();
                    } else if (was < 0 && moved <= -trigger) {
                        startLoadMore();
                    }
                }
                return true;
            default:
                return drag != 0;
        }
    }

    /**
     * Only the content moves while a drag is under way, and the header stays GONE until a refresh
     * starts. The library instead reveals the header as the content is pulled.
     */
    private void offsetContent(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                getChildAt(i).setTranslationY(offset);
            }
        }
    }

    // ---- layout: the header on top while shown, the content below it ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (headerView != null && headerView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            int y = top + lp.topMargin;
            headerView.layout(left + lp.leftMargin, y, left + lp.leftMargin + headerView.getMeasuredWidth(),
                    y + headerView.getMeasuredHeight());
            top = y + headerView.getMeasuredHeight() + lp.bottomMargin;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int x = left + lp.leftMargin;
            int y = top + lp.topMargin;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
