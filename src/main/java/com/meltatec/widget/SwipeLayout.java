package com.meltatec.widget;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Row whose front view (the last child) slides toward the start to uncover the back view (the
 * first child), which sits at the end edge. Released past half the back view's width, or flung,
 * the row opens; otherwise it closes.
 */
public class SwipeLayout extends FrameLayout {

    private enum Status {CLOSE, SWIPING, OPEN}

    private final ViewDragHelper dragHelper;
    private final int minFlingVelocity;
    private SwipeListener swipeListener;
    private Status status = Status.CLOSE;
    // Listener calls are skipped while a close(..., false) is under way
    private boolean notifyListener = true;
    // How far the front view is moved from its laid-out place; negative toward the left
    private int frontOffset;
    private int frontHomeLeft;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public View getFrontView() {
        return getChildAt(getChildCount() - 1);
    }

    private View getBackView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    private int getRange() {
        View back = getBackView();
        return back == null ? 0 : back.getMeasuredWidth();
    }

    /**
     * Offset of the front view when open: toward the left, or toward the right in right-to-left
     * layouts.
     */
    private int getOpenOffset() {
        return isRtl() ? getRange() : -getRange();
    }

    /**
     * Closes the row, sliding when smooth is true and at once otherwise. With notify false the
     * listener hears nothing of this close.
     */
    public void close(boolean smooth, boolean notify) {
        notifyListener = notify;
        View front = getFrontView();
        if (front == null) {
            return;
        }
        if (smooth && dragHelper.smoothSlideViewTo(front, frontHomeLeft, front.getTop())) {
            postInvalidateOnAnimation();
        } else {
            dragHelper.abort();
            front.offsetLeftAndRight(-frontOffset);
            frontOffset = 0;
            updateStatus();
        }
    }

    private void open() {
        View front = getFrontView();
        notifyListener = true;
        if (dragHelper.smoothSlideViewTo(front, frontHomeLeft + getOpenOffset(), front.getTop())) {
            postInvalidateOnAnimation();
        }
    }

    private void updateStatus() {
        Status previous = status;
        int range = getRange();
        if (frontOffset == 0) {
            status = Status.CLOSE;
        } else if (range > 0 && Math.abs(frontOffset) >= range) {
            status = Status.OPEN;
        } else {
            status = Status.SWIPING;
        }
        if (status != previous && notifyListener && swipeListener != null) {
            if (status == Status.CLOSE) {
                swipeListener.onClose(this);
            } else if (status == Status.OPEN) {
                swipeListener.onOpen(this);
            } else if (previous == Status.CLOSE) {
                swipeListener.onStartOpen(this);
            } else {
                swipeListener.onStartClose(this);
            }
        }
        if (status != Status.SWIPING) {
            notifyListener = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View front = getFrontView();
        if (front == null) {
            return;
        }
        frontHomeLeft = front.getLeft();
        View back = getBackView();
        if (back != null) {
            // The back view sits against the end edge, under the front view
            int width = right - left;
            int backLeft = isRtl() ? getPaddingLeft() : width - getPaddingRight() - back.getMeasuredWidth();
            back.layout(backLeft, back.getTop(), backLeft + back.getMeasuredWidth(), back.getBottom());
        }
        front.offsetLeftAndRight(frontOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
            // The list must not take over a sideways swipe
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getFrontView() && getBackView() != null;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            notifyListener = true;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getRange();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int min = frontHomeLeft + Math.min(0, getOpenOffset());
            int max = frontHomeLeft + Math.max(0, getOpenOffset());
            return Math.max(min, Math.min(max, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            frontOffset = left - frontHomeLeft;
            updateStatus();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Velocity toward the open side is negative in left-to-right layouts
            float openVelocity = isRtl() ? xvel : -xvel;
            boolean open;
            if (openVelocity > minFlingVelocity) {
                open = true;
            } else if (openVelocity < -minFlingVelocity) {
                open = false;
            } else {
                open = Math.abs(frontOffset) > getRange() / 2;
            }
            if (open) {
                open();
            } else {
                close(true, true);
            }
        }
    }

    public interface SwipeListener {

        void onStartOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }
}
