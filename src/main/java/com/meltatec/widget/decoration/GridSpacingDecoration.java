package com.meltatec.widget.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for the gift page's grid: a head row, a gifts title at position 1, gift tickets from
 * position 2 up to headCount - 1, the recommendation title at headCount, then recommended products.
 * The gifts title gets topDecoration above it, each ticket ticketSpacing below it, the
 * recommendation title promotionSpacing above it. Tickets and products in a column of the grid get
 * itemSpacing at the outer edges and between columns, and products itemSpacing below them.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int ticketSpacing;
    private final int topDecoration;
    private final int itemSpacing;
    private final int promotionSpacing;
    private final int headCount;

    public GridSpacingDecoration(Context context, int ticketSpacing, int topDecoration, int itemSpacing,
                                 int promotionSpacing, int headCount) {
        this.ticketSpacing = ticketSpacing;
        this.topDecoration = topDecoration;
        this.itemSpacing = itemSpacing;
        this.promotionSpacing = promotionSpacing;
        this.headCount = headCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position == 1) {
            outRect.set(0, topDecoration, 0, 0);
            return;
        }
        if (position == headCount) {
            outRect.set(0, promotionSpacing, 0, 0);
            return;
        }
        if (position < 2) {
            return;
        }
        int bottom = position < headCount ? ticketSpacing : itemSpacing;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)
                || !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            outRect.set(0, 0, 0, bottom);
            return;
        }
        int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp.getSpanSize() >= spanCount || lp.getSpanIndex() < 0) {
            outRect.set(0, 0, 0, bottom);
            return;
        }
        int column = lp.getSpanIndex();
        int start = itemSpacing * (spanCount - column) / spanCount;
        int end = itemSpacing * (column + 1) / spanCount;
        boolean rtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        outRect.set(rtl ? end : start, 0, rtl ? start : end, bottom);
    }
}
