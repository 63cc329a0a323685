package com.meltatec.widget.xrv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meltatec.momshop.R;

/**
 * RecyclerView with pull-to-refresh and load-more. The adapter is not wrapped, so positions stay
 * those of the caller's adapter. While refreshing (or while the list is pulled down at its top) a
 * header area opens above the items; while loading more, a footer area opens below them. Both are
 * extra padding with a spinner drawn in it.
 */
public class XRecyclerView extends RecyclerView {

    private LoadingListener loadingListener;
    private ScrollAlphaChangeListener scrollAlphaChangeListener;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean noMore;
    private boolean refreshing;
    private boolean loadingMore;

    // Current height of the header area: follows the finger while pulling, fixed while refreshing
    private int headerHeight;
    private boolean pulling;
    // Pull distance so far, kept fractional so slow moves of a pixel or less still add up
    private float pullAmount;
    // -1 means no reference position yet
    private float lastRawY = -1F;
    // Summed vertical scroll for the alpha listener, reset whenever the list is back at its top
    private int scrollOffset;
    private boolean loadMoreCheckPending;
    private int lastScrollState = SCROLL_STATE_IDLE;

    private final int basePaddingTop;
    private final int basePaddingBottom;
    // Pulling the header at least this far starts a refresh; it is also the header height while
    // refreshing
    private final int refreshHeight;
    private final int footerHeight;
    private final int indicatorRadius;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorBounds = new RectF();

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        basePaddingTop = getPaddingTop();
        basePaddingBottom = getPaddingBottom();
        float density = getResources().getDisplayMetrics().density;
        refreshHeight = (int) (50 * density);
        footerHeight = (int) (44 * density);
        indicatorRadius = (int) (10 * density);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeWidth(2.5F * density);
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        indicatorPaint.setColor(getResources().getColor(R.color.redPink));
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setScrollAlphaChangeListener(ScrollAlphaChangeListener listener) {
        this.scrollAlphaChangeListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    /**
     * Switching load-more off also ends a load that is still showing its footer.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
        if (!enabled) {
            cancelLoadingMore();
        }
    }

    /**
     * Every style draws the same spinner in the footer.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /**
     * true stops load-more (and ends a load in progress) until it is set back to false.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        if (noMore) {
            cancelLoadingMore();
        }
    }

    /**
     * Shows the header at the top of the list and calls onRefresh, even while an earlier refresh
     * is still running, so a caller can restart loading with new arguments.
     */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            if (getLayoutManager() != null) {
                getLayoutManager().scrollToPosition(0);
            }
            startRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        pulling = false;
        setHeaderHeight(0);
        LoadingListener listener = loadingListener;
        if (listener != null) {
            listener.onRefreshEnd();
            listener.onRefreshFinished();
            listener.onLoadingDone();
        }
    }

    public void loadMoreComplete() {
        boolean wasLoading = loadingMore;
        loadingMore = false;
        if (wasLoading) {
            updatePadding();
        }
        LoadingListener listener = loadingListener;
        if (listener != null) {
            listener.onLoadEnd();
            listener.onStopLoading();
            listener.onLoadMoreFinished();
            listener.onLoadingDone();
        }
    }

    private void startRefresh() {
        refreshing = true;
        pulling = false;
        setHeaderHeight(refreshHeight);
        LoadingListener listener = loadingListener;
        if (listener != null) {
            listener.onRefreshStart();
            listener.onRefresh();
        }
    }

    private void cancelLoadingMore() {
        if (loadingMore) {
            loadingMore = false;
            updatePadding();
            if (loadingListener != null) {
                loadingListener.onLoadCancel();
            }
        }
    }

    /**
     * Fires onLoadMore once the last item is on screen. Nothing happens while a refresh or another
     * load runs, after setNoMore(true), or with load-more switched off.
     */
    private void checkLoadMore() {
        LoadingListener listener = loadingListener;
        LayoutManager layoutManager = getLayoutManager();
        Adapter adapter = getAdapter();
        if (listener == null || layoutManager == null || adapter == null
                || !loadingMoreEnabled || noMore || refreshing || loadingMore) {
            return;
        }
        int itemCount = adapter.getItemCount();
        if (itemCount == 0 || findLastVisibleItemPosition(layoutManager) < itemCount - 1) {
            return;
        }
        loadingMore = true;
        updatePadding();
        listener.onLoadStart();
        listener.onStartLoading();
        listener.onLoadMore();
    }

    private static int findLastVisibleItemPosition(LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = NO_POSITION;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return NO_POSITION;
    }

    private void setHeaderHeight(int height) {
        headerHeight = Math.max(0, height);
        updatePadding();
        // The header only opens at the top of the list; the first item moves down below it instead
        // of sliding under it
        if (headerHeight > 0 && getLayoutManager() != null) {
            getLayoutManager().scrollToPosition(0);
        }
    }

    private void updatePadding() {
        setPadding(getPaddingLeft(), basePaddingTop + headerHeight, getPaddingRight(),
                basePaddingBottom + (loadingMore ? footerHeight : 0));
        invalidate();
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // Jumping to a later item is a scroll toward the end: check for load-more once laid out
        if (position > 0) {
            loadMoreCheckPending = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (loadMoreCheckPending) {
            loadMoreCheckPending = false;
            checkLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastRawY == -1F) {
            lastRawY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastRawY;
                lastRawY = e.getRawY();
                // While pulling, the opened header's padding makes the list look scrolled until
                // the next layout, so only the start of a pull asks whether the list is at its top
                if (pullRefreshEnabled && !refreshing && loadingListener != null
                        && (pulling || !canScrollVertically(-1)) && (dy > 0 || headerHeight > 0)) {
                    if (!pulling) {
                        pulling = true;
                        pullAmount = headerHeight;
                        loadingListener.onPullStart();
                    }
                    // The header follows the finger at half speed
                    pullAmount = Math.max(0F, pullAmount + dy / 2);
                    setHeaderHeight((int) pullAmount);
                    if (headerHeight > 0) {
                        return true;
                    }
                    // Pushed back shut: the list scrolls again
                    pulling = false;
                }
                break;
            default:
                // Up, cancel and other actions end the pull: far enough starts a refresh, else the
                // header closes
                lastRawY = -1F;
                if (pulling) {
                    pulling = false;
                    if (headerHeight >= refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LoadingListener listener = loadingListener;
        if (listener != null) {
            if (dy > 0) {
                listener.onScrollDown();
                if (!canScrollVertically(1)) {
                    listener.onScrollBottom();
                }
            } else if (dy < 0) {
                listener.onScrollUp();
                if (!canScrollVertically(-1)) {
                    listener.onScrollTop();
                }
            }
        }
        ScrollAlphaChangeListener alphaListener = scrollAlphaChangeListener;
        if (alphaListener != null) {
            scrollOffset = canScrollVertically(-1) ? scrollOffset + dy : 0;
            int threshold = alphaListener.getThreshold();
            if (scrollOffset <= 0) {
                alphaListener.onScroll(0);
            } else if (scrollOffset <= threshold) {
                // With threshold 400 and offset 100, 0.25 × 255 = 63.75 gives 63.
                alphaListener.onScroll((int) (((float) scrollOffset / threshold) * 255));
            } else {
                alphaListener.onScroll(255);
            }
        }
        if (dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        int previousState = lastScrollState;
        lastScrollState = state;
        super.onScrollStateChanged(state);
        LoadingListener listener = loadingListener;
        if (listener != null) {
            listener.onScrollStateChanged();
            listener.onScrollState();
            if (state == SCROLL_STATE_IDLE) {
                listener.onScrollEnd();
                listener.onScrollStop();
                if (!canScrollVertically(-1)) {
                    listener.onScrollReset();
                }
            } else if (previousState == SCROLL_STATE_IDLE) {
                listener.onScrollStart();
            }
        }
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        boolean animate = false;
        if (headerHeight > 0) {
            // While pulling, the arc grows with the pull; while refreshing it spins
            float progress = refreshing ? 0.75F : Math.min(1F, (float) headerHeight / refreshHeight) * 0.75F;
            drawIndicator(canvas, basePaddingTop + headerHeight / 2F, progress, refreshing);
            animate = refreshing;
        }
        if (loadingMore) {
            drawIndicator(canvas, getHeight() - basePaddingBottom - footerHeight / 2F, 0.75F, true);
            animate = true;
        }
        if (animate) {
            postInvalidateOnAnimation();
        }
    }

    private void drawIndicator(Canvas canvas, float centerY, float sweep, boolean spinning) {
        float centerX = getWidth() / 2F;
        indicatorBounds.set(centerX - indicatorRadius, centerY - indicatorRadius,
                centerX + indicatorRadius, centerY + indicatorRadius);
        // One turn per second
        float start = spinning ? (SystemClock.uptimeMillis() % 1000) * 0.36F : -90F;
        canvas.drawArc(indicatorBounds, start, sweep * 360, false, indicatorPaint);
    }

    /**
     * onRefresh and onLoadMore are required. The other hooks are optional: XRecyclerView calls
     * each at the moment its name gives (the refresh hooks around a refresh, the load hooks around
     * a load-more, the scroll hooks from scrolling); onPageChanged and onEmptyClick are never
     * called by the list itself.
     */
    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();

        /** A pull-down gesture at the top of the list began. */
        default void onPullStart() {
        }

        /** Called just before onRefresh. */
        default void onRefreshStart() {
        }

        /** Called from refreshComplete. */
        default void onRefreshEnd() {
        }

        /** Called from refreshComplete, after onRefreshEnd. */
        default void onRefreshFinished() {
        }

        /** Called just before onLoadMore. */
        default void onLoadStart() {
        }

        /** Called just before onLoadMore, after onLoadStart. */
        default void onStartLoading() {
        }

        /** Called from loadMoreComplete. */
        default void onLoadEnd() {
        }

        /** Called from loadMoreComplete, after onLoadEnd. */
        default void onStopLoading() {
        }

        /** Called from loadMoreComplete, after onStopLoading. */
        default void onLoadMoreFinished() {
        }

        /** A running load-more was ended by setNoMore(true) or setLoadingMoreEnabled(false). */
        default void onLoadCancel() {
        }

        /** Called last from both refreshComplete and loadMoreComplete. */
        default void onLoadingDone() {
        }

        default void onPageChanged() {
        }

        default void onEmptyClick() {
        }

        /** The scroll state changed. */
        default void onScrollStateChanged() {
        }

        /** The scroll state changed, after onScrollStateChanged. */
        default void onScrollState() {
        }

        /** The list started moving from rest. */
        default void onScrollStart() {
        }

        /** The list came to rest. */
        default void onScrollEnd() {
        }

        /** The list came to rest, after onScrollEnd. */
        default void onScrollStop() {
        }

        /** The list came to rest at its very top, after onScrollStop. */
        default void onScrollReset() {
        }

        /** The content moved toward its start. */
        default void onScrollUp() {
        }

        /** The content moved toward its end. */
        default void onScrollDown() {
        }

        /** Scrolling toward the start reached the top. */
        default void onScrollTop() {
        }

        /** Scrolling toward the end reached the bottom. */
        default void onScrollBottom() {
        }
    }

    /**
     * onScroll gets 0 at the top, rising linearly with the summed scroll to 255 at getThreshold()
     * pixels and staying 255 beyond.
     */
    public interface ScrollAlphaChangeListener {

        int getThreshold();

        void onScroll(int alpha);
    }
}
