package com.meltatec.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around the product cells of a grid: spacing at both outer edges, the same between
 * columns, and spacing below each cell. Rows that span the whole grid (headers, cart rows) and the
 * rows of other layout managers get none.
 */
public class RecommendItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public RecommendItemDecoration(int spacingPx) {
        this.spacing = spacingPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)
                || !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            return;
        }
        int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp.getSpanSize() >= spanCount || lp.getSpanIndex() < 0) {
            return;
        }
        int column = lp.getSpanIndex();
        // Each cell gives up the same width: column c of n keeps spacing*(n-c)/n at its start and
        // spacing*(c+1)/n at its end
        int start = spacing * (spanCount - column) / spanCount;
        int end = spacing * (column + 1) / spanCount;
        boolean rtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        outRect.set(rtl ? end : start, 0, rtl ? start : end, spacing);
    }
}
