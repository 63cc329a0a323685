/*
 * Extends a RecyclerView so that, while the list sits at its top, finger movement stretches a
 * DragLayout in the first child slot. Any action other than down or move animates that child back.
 * Scroll deltas are summed into an offset that a registered listener turns into an alpha from 0 to
 * 255. lastRawY carries the previous touch position between events, and -1 means unset.
 */
package com.meltatec.widget.drv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.meltatec.core.Logger;
import com.meltatec.momshop.R;

public class DragRecyclerView extends RecyclerView {

    private float lastRawY = -1F;
    private ScrollAlphaListener scrollAlphaListener;
    private int scrollOffset = 0;

    public DragRecyclerView(Context context) {
        this(context, null);
    }

    public DragRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isAtTop() {
        LinearLayoutManager llm = (LinearLayoutManager) getLayoutManager();
        // Needs a LinearLayoutManager; counts as top when item 0 is fully visible or is the only
        // visible item.
        return llm.findFirstCompletelyVisibleItemPosition() == 0 || llm.findFirstVisibleItemPosition() == 0 && llm.findLastVisibleItemPosition() == 0;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        Log.e("onScrolled", "dx = " + dx + " dy = " + dy);
        if (scrollAlphaListener == null) {
            return;
        }
        int scrollRange = scrollAlphaListener.getScrollRange();
        // Example with a range of 400: an offset of 100 gives 100/400*255 = 63.75, which is
        // truncated to 63.
        scrollOffset += dy;
        if (scrollOffset <= 0) {
            scrollAlphaListener.onAlphaChanged(0);
        } else if (scrollOffset <= scrollRange) {
            scrollAlphaListener.onAlphaChanged((int) (((float) scrollOffset / scrollRange) * 255));
        } else {
            scrollAlphaListener.onAlphaChanged(255);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        // Seeds the position after a reset, so a move arriving without a down gets a zero delta
        // instead of one measured from -1.
        if (lastRawY == -1F) {
            lastRawY = e.getRawY();
        }

        e.getPointerCount();
        Logger.logDebug("MotionEvent = " + e.getAction());
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = e.getRawY();
                break;
            default:
                lastRawY = -1F;
                // Matches up, cancel and every action except down and move; it animates only when
                // at the top, child 0 is a DragLayout, and its measured height differs from the
                // collapsed dimension.
                if (isAtTop() && getChildAt(0) instanceof DragLayout && getChildAt(0).getHeight() != getContext().getResources().getDimensionPixelSize(R.dimen.base266dp)) {
                    ((DragLayout) getChildAt(0)).animateToDefaultHeight();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Header follows the finger at half speed.
                float dragAmount = e.getRawY() - lastRawY;
                lastRawY = e.getRawY();
                // Returning true when the drag is accepted stops the list scrolling at the same
                // time; a rejected drag scrolls normally.
                if (isAtTop() && ((DragLayout) getChildAt(0)).dragBy(dragAmount / 2)) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    public void setScrollAlphaChangeListener(ScrollAlphaListener listener) {
        this.scrollAlphaListener = listener;
    }

    public interface ScrollAlphaListener {

        int getScrollRange();

        void onAlphaChanged(int alpha);
    }
}
