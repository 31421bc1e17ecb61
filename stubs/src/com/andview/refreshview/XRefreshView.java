// Stand-in for XRefreshView 3.6.9 (com.huxq17.xrefreshview), not served by any registry:
// a pull-to-refresh / load-more container. Child 0 is the header, child 1 the content view from
// XML. Load-more works through a RecyclerView content whose adapter is a BaseRecyclerAdapter
// carrying an IFooterCallBack load-more view.
package com.andview.refreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.andview.refreshview.utils.Utils;

public class XRefreshView extends LinearLayout {

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }

    private View headerView;
    private View contentView;
    private XRefreshViewListener listener;
    private IFooterCallBack lastFooter;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean autoLoadMore = true;
    private boolean releaseToLoadMore;
    private boolean hideFooterWhenComplete = true;
    private boolean moveForHorizontal;
    private int pinnedTime;

    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadComplete;
    private boolean pendingAutoRefresh;

    /** How far header and content are pushed down, in pixels. */
    private int offset;
    private ValueAnimator animator;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean headerReady;

    private final Runnable autoRefreshTask = new Runnable() {
        @Override
        public void run() {
            startRefresh();
        }
    };

    private final Runnable hideHeaderTask = new Runnable() {
        @Override
        public void run() {
            animateOffsetTo(0);
            if (header() != null) {
                header().onStateNormal();
            }
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private boolean wasDragging;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                wasDragging = true;
                return;
            }
            boolean released = wasDragging;
            wasDragging = false;
            if (released && !autoLoadMore && releaseToLoadMore && !recyclerView.canScrollVertically(1)) {
                notifyLoadMore();
            } else {
                checkLoadMore(recyclerView);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkLoadMore(recyclerView);
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Added first, so the XML content ends up as child 1.
        setCustomHeaderView(new SimpleHeaderView(context));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                contentView = getChildAt(i);
                break;
            }
        }
        if (contentView instanceof RecyclerView) {
            ((RecyclerView) contentView).addOnScrollListener(scrollListener);
        }
    }

    public void setCustomHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        addView(header, 0, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setXRefreshViewListener(XRefreshViewListener l) {
        listener = l;
    }

    /** Milliseconds the finished header stays visible after stopRefresh. */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        if (enable != pullLoadEnable && footer() != null) {
            footer().show(enable);
        }
        pullLoadEnable = enable;
    }

    /** Horizontal drags always go to the children here; the flag is only kept. */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    public void setHideFooterWhenComplete(boolean hide) {
        hideFooterWhenComplete = hide;
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    /** When true (and auto load-more is off), dragging past the list end and releasing loads more. */
    public void enableReleaseToLoadMore(boolean enable) {
        releaseToLoadMore = enable;
    }

    /** True starts a refresh once the view is laid out (right away when it already is). */
    public void setAutoRefresh(boolean autoRefresh) {
        pendingAutoRefresh = autoRefresh;
        if (autoRefresh) {
            requestLayout();
        }
    }

    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        loadComplete = false;
        removeCallbacks(hideHeaderTask);
        if (header() != null) {
            header().onStateRefreshing();
        }
        animateOffsetTo(headerView.getMeasuredHeight());
        if (listener != null) {
            listener.onRefresh();
            listener.onRefresh(true);
        }
    }

    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        headerReady = false;
        if (header() != null) {
            header().onStateFinish(true);
            header().setRefreshTime(System.currentTimeMillis());
        }
        postDelayed(hideHeaderTask, pinnedTime);
    }

    /** Starts a load now (the footer's "click to load"). */
    public void notifyLoadMore() {
        if (!pullLoadEnable || refreshing || loadingMore || loadComplete) {
            return;
        }
        loadingMore = true;
        IFooterCallBack footer = footer();
        if (footer != null) {
            footer.show(true);
            footer.onStateRefreshing();
        }
        if (listener != null) {
            // This always reports a non-silent load (false). The real XRefreshView passes true for
            // loads started in its silent load-more mode (setSilenceLoadMore), which this stub
            // does not have.
            listener.onLoadMore(false);
        }
    }

    public void stopLoadMore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        IFooterCallBack footer = footer();
        if (footer == null) {
            return;
        }
        if (loadComplete) {
            showComplete(footer);
        } else {
            footer.onStateFinish(true);
        }
    }

    /** True: no more pages; the footer shows "complete" (or hides, see setHideFooterWhenComplete). */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        IFooterCallBack footer = footer();
        if (complete) {
            loadingMore = false;
            if (footer != null) {
                showComplete(footer);
            }
        } else if (footer != null) {
            footer.show(true);
            footer.onStateReady();
        }
    }

    private void showComplete(IFooterCallBack footer) {
        footer.onStateComplete();
        if (hideFooterWhenComplete) {
            footer.show(false);
        }
    }

    private IHeaderCallBack header() {
        return headerView instanceof IHeaderCallBack ? (IHeaderCallBack) headerView : null;
    }

    private IFooterCallBack footer() {
        if (contentView instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) contentView).getAdapter();
            if (adapter instanceof BaseRecyclerAdapter) {
                View v = ((BaseRecyclerAdapter) adapter).getCustomLoadMoreView();
                if (v instanceof IFooterCallBack) {
                    return (IFooterCallBack) v;
                }
            }
        }
        return null;
    }

    private void checkLoadMore(RecyclerView recyclerView) {
        IFooterCallBack footer = footer();
        if (footer == null) {
            return;
        }
        if (footer != lastFooter) {
            lastFooter = footer;
            if (!autoLoadMore) {
                footer.callWhenNotAutoLoadMore(this);
            }
        }
        if (!pullLoadEnable || refreshing || loadingMore || recyclerView.canScrollVertically(1)) {
            return;
        }
        if (loadComplete) {
            if (hideFooterWhenComplete && footer.isShowing()) {
                footer.show(false);
            }
            return;
        }
        if (!Utils.isRecyclerViewFullscreen(recyclerView)) {
            return;
        }
        if (!footer.isShowing()) {
            footer.show(true);
        }
        if (autoLoadMore) {
            notifyLoadMore();
        } else if (releaseToLoadMore) {
            footer.onReleaseToLoadMore();
        } else {
            footer.onStateReady();
        }
    }

    // ---- layout: the header sits just above the content, both pushed down by offset ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (child == headerView) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == headerView) {
                child.layout(left, top - h, left + w, top);
            } else {
                int childTop = top + lp.topMargin;
                child.layout(left + lp.leftMargin, childTop, left + lp.leftMargin + w, childTop + h);
                top = childTop + h + lp.bottomMargin;
            }
        }
        if (pendingAutoRefresh) {
            pendingAutoRefresh = false;
            post(autoRefreshTask);
        }
    }

    private void moveTo(int newOffset) {
        int delta = newOffset - offset;
        if (delta == 0) {
            return;
        }
        offset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
    }

    private void animateOffsetTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    // ---- touch: a downward drag while the content is at its top pulls the header ----

    private boolean canStartPull(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        return pullRefreshEnable && !refreshing && !loadingMore && dy > touchSlop
                && Math.abs(dy) > Math.abs(dx)
                && (contentView == null || !contentView.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartPull(ev)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return pullRefreshEnable;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (!canStartPull(ev)) {
                        return pullRefreshEnable;
                    }
                    dragging = true;
                    lastY = ev.getY();
                }
                int delta = (int) ((ev.getY() - lastY) / 2);
                if (delta == 0) {
                    return true;
                }
                lastY = ev.getY();
                moveTo(Math.max(0, offset + delta));
                onHeaderPulled(delta);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (listener != null) {
                    listener.onRelease(offset);
                }
                int headerHeight = headerView.getMeasuredHeight();
                if (headerHeight > 0 && offset >= headerHeight) {
                    startRefresh();
                } else {
                    headerReady = false;
                    animateOffsetTo(0);
                    if (header() != null) {
                        header().onStateNormal();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onHeaderPulled(int delta) {
        int headerHeight = Math.max(1, headerView.getMeasuredHeight());
        double percent = offset / (double) headerHeight;
        IHeaderCallBack header = header();
        if (header != null) {
            header.onHeaderMove(percent, offset, delta);
            boolean ready = offset >= headerHeight;
            if (ready != headerReady) {
                headerReady = ready;
                if (ready) {
                    header.onStateReady();
                } else {
                    header.onStateNormal();
                }
            }
        }
        if (listener != null) {
            listener.onHeaderMove(percent, offset);
        }
    }

    /** Header used until setCustomHeaderView: one line of state text. */
    private static class SimpleHeaderView extends TextView implements IHeaderCallBack {

        SimpleHeaderView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            onStateNormal();
        }

        @Override
        public void onStateNormal() {
            setText("下拉刷新");
        }

        @Override
        public void onStateReady() {
            setText("松开刷新");
        }

        @Override
        public void onStateRefreshing() {
            setText("正在刷新...");
        }

        @Override
        public void onStateFinish(boolean success) {
            setText(success ? "刷新成功" : "刷新失败");
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
        }

        @Override
        public void setRefreshTime(long lastRefreshTime) {
        }

        @Override
        public void hide() {
            setVisibility(GONE);
        }

        @Override
        public void show() {
            setVisibility(VISIBLE);
        }

        @Override
        public int getHeaderHeight() {
            return getMeasuredHeight();
        }
    }
}
