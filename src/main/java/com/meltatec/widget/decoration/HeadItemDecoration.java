/*
 * Each item gets spacing on its leading side, and the last item also gets it on its trailing side,
 * with sides swapped in right-to-left layouts.
 */
package com.meltatec.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a horizontal row of chips: before every item, and after the last one too.
 */
public class HeadItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public HeadItemDecoration(int spacingPx) {
        this.spacing = spacingPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position leaves outRect unchanged.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int start = spacing;
        // With 5 items, only position 4 gets the trailing gap.
        int end = position == state.getItemCount() - 1 ? spacing : 0;
        boolean rtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        outRect.set(rtl ? end : start, 0, rtl ? start : end, 0);
    }
}
