/*
 * Places children in wrapped rows: onMeasure measures each child with its margins, fills a row
 * until the next child would pass the available width, records each child's offset in childX and
 * childY, and stops after maxLines rows, noting in shownCount how many children it got through.
 * onLayout then reads those arrays, mirroring x in right-to-left layouts. A child wider than the
 * whole row still gets a row of its own.
 */
package com.meltatec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltatec.momshop.R;

import java.util.List;

/**
 * Lays its children out in rows, start to end, wrapping to a new row when the next child does not
 * fit. Children past maxLines rows are not shown. Rows are widget_tag_spacing apart; children keep
 * their own margins.
 */
abstract class FlowLayout extends ViewGroup {

    private final int maxLines;
    private final int lineSpacing;
    private int lineCount;
    /**
     * Children with an index below this were placed at the last measure; onLayout collapses the
     * rest.
     */
    private int shownCount;
    /**
     * Offsets of each child inside the content area, from the start edge and the top; the arrays
     * grow with the child count but never shrink.
     */
    private int[] childX = new int[0];
    private int[] childY = new int[0];

    FlowLayout(Context context, AttributeSet attrs, int maxLines) {
        super(context, attrs);
        this.maxLines = maxLines;
        this.lineSpacing = getResources().getDimensionPixelSize(R.dimen.widget_tag_spacing);
    }

    /**
     * Rows shown at the last measure; 0 before the first measure or with no children.
     */
    int getLineCount() {
        return lineCount;
    }

    /**
     * Replaces the children with one tag view per text.
     */
    void showTags(List<String> tags) {
        removeAllViews();
        // Zeroed right away so getLineCount reads 0 until the new tags have been measured.
        lineCount = 0;
        if (tags == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String tag : tags) {
            TextView tagView = (TextView) inflater.inflate(R.layout.widget_tag, this, false);
            tagView.setText(tag);
            addView(tagView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        if (childX.length < count) {
            childX = new int[count];
            childY = new int[count];
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width nothing wraps, so every placed child sits in the first row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int lines = 0;
        int shown = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int lineTop = 0;
        int usedWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // GONE children still count toward shownCount so the index cut in onLayout stays in
            // step with child order.
            if (child.getVisibility() == GONE) {
                shown++;
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, childHeightSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + lp.getMarginStart() + lp.getMarginEnd();
            int height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A new row starts for the first child and whenever a child would run past maxWidth;
            // lineWidth > 0 stops a child wider than maxWidth from leaving an empty row behind it.
            // Example: maxWidth 300 and widths 120, 120, 100: the third makes 340 > 300 and opens
            // row 2.
            if (lines == 0 || (lineWidth > 0 && lineWidth + width > maxWidth)) {
                // Reaching maxLines ends the pass: this child and all after it are not placed, and
                // shownCount stops at its index.
                if (lines == maxLines) {
                    break;
                }
                if (lines > 0) {
                    // A later row starts below the tallest child of the row above plus
                    // lineSpacing.
                    lineTop += lineHeight + lineSpacing;
                }
                lines++;
                lineWidth = 0;
                lineHeight = 0;
            }
            childX[i] = lineWidth;
            childY[i] = lineTop;
            lineWidth += width;
            lineHeight = Math.max(lineHeight, height);
            usedWidth = Math.max(usedWidth, lineWidth);
            shown++;
        }
        lineCount = lines;
        shownCount = shown;
        // The last row's top plus its tallest child; 0 when no row was placed.
        int contentHeight = lines == 0 ? 0 : lineTop + lineHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i >= shownCount) {
                // Overflowing children take no space
                child.layout(0, 0, 0, 0);
                continue;
            }
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int top = getPaddingTop() + childY[i] + lp.topMargin;
            int left;
            if (rtl) {
                // In RTL the offset is counted from the right padding edge: width 400, right
                // padding 10, childX 50, start margin 4 and an 80-wide child give left 400 - 10 -
                // 50 - 4 - 80 = 256.
                left = width - getPaddingRight() - childX[i] - lp.getMarginStart() - child.getMeasuredWidth();
            } else {
                left = getPaddingLeft() + childX[i] + lp.getMarginStart();
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Other params are wrapped so every child has margins for measureChildWithMargins and the
        // casts in onMeasure and onLayout.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params that are not MarginLayoutParams are refused here and converted by
        // generateLayoutParams above when a child is added.
        return p instanceof MarginLayoutParams;
    }
}
