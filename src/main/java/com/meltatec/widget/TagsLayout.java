/*
 * Arranges adapter-created views in wrapping rows, mirrored for right-to-left layout, but computes
 * every child's rectangle once in populateViews instead of on each measure pass. populateViews
 * measures each view unspecified, applies margins from LinearLayout.LayoutParams, and records
 * bounds plus totalHeight and maxLineWidth. onMeasure sizes the view from those two fields, and
 * onLayout places children from childBounds by index.
 */
package com.meltatec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TagsLayout extends ViewGroup {
    private List<int[]> childBounds = new ArrayList<int[]>();
    private TagsAdapter adapter;
    /**
     * First-row height plus one row per wrap, margins included and padding excluded.
     */
    private int totalHeight;
    /**
     * Right edge of the widest line, start padding included.
     */
    private int maxLineWidth;

    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures with an unspecified width and an unspecified height; the caller reads the result
     * from the view's measured size.
     */
    private int measureWidth(View v) {
        v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return v.getMeasuredWidth();
    }

    private boolean isRtl() {
        return 1 == getLayoutDirection();
    }

    public void populateViews() {
        if (adapter == null) return;
        removeAllViews();
        childBounds.clear();
        int count = adapter.getCount();
        final int paddingStart = getPaddingStart();
        final int paddingEnd = getPaddingEnd();
        int paddingTop = getPaddingTop();
        int x = paddingStart;
        int y = paddingTop;

        // Reset so that a repeated populateViews doesn't add to the earlier totals.
        totalHeight = 0;
        maxLineWidth = 0;
        for (int i = 0; i < count; i++) {
            View view = adapter.createView(i, this);
            int leftMargin = 0;
            int topMargin = 0;
            int rightMargin = 0;
            int bottomMargin = 0;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // With any other params type, or none, all four margins stay 0.
            if (lp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams margin = (LinearLayout.LayoutParams) lp;
                topMargin = margin.topMargin;
                leftMargin = margin.leftMargin;
                bottomMargin = margin.bottomMargin;
                rightMargin = margin.rightMargin;
            }
            //更新tag width
            measureWidth(view);
            if (i == 0) {
                totalHeight = view.getMeasuredHeight() + topMargin + bottomMargin;
            }
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // The wrap limit is this view's width as laid out, taken from measuring itself with an
            // exact spec of that width.
            measure(widthMeasureSpec, heightMeasureSpec);
            // Equals getWidth(); before the first layout that is 0, so every tag with a nonzero
            // width takes the wrap branch and starts its own row.
            int widthMeasureSize = getMeasuredWidth();
            // Example with width 300, padding 10, 8-pixel side margins and 100-wide tags: the
            // first occupies 18..118 and moves x to 126, the second 134..234 and x to 242, and the
            // third fails 242+8+100+8+10 = 368 > 300 and wraps.
            if (x + leftMargin + view.getMeasuredWidth() + rightMargin + paddingEnd > widthMeasureSize) {
                //y代表子view的y坐标，totalHeight代表整个ViewGroup的高度。
                y += view.getMeasuredHeight() + topMargin + bottomMargin;
                totalHeight += view.getMeasuredHeight() + topMargin + bottomMargin;
                x = paddingStart;
            }
            // Stored bounds exclude the margins, which only offset the rectangle and advance x.
            childBounds.add(new int[]{x + leftMargin, y + topMargin, x + leftMargin + view.getMeasuredWidth(), y + topMargin
                    + view.getMeasuredHeight()});
            x += leftMargin + view.getMeasuredWidth() + rightMargin;
            if (x > maxLineWidth) {
                maxLineWidth = x;
            }
            addView(adapter.createView(i, this));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        boolean isRtl = isRtl();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Having one entry per child in child order holds because populateViews adds the
            // bounds and the view in the same iteration.
            int[] ints = childBounds.get(i);
            if (isRtl) {
                child.layout(getWidth() - ints[2], ints[1], getWidth() - ints[0], ints[3]);
            } else {
                child.layout(ints[0], ints[1], ints[2], ints[3]);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // These sizes come from the last populateViews, not from the children measured above, so
        // they change only when populateViews runs again.
        int heightMeasureSize = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ?
                MeasureSpec.getSize(heightMeasureSpec) : totalHeight + getPaddingTop() + getPaddingBottom();
        int widthMeasureSize = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ?
                MeasureSpec.getSize(widthMeasureSpec) : maxLineWidth + getPaddingEnd();
        setMeasuredDimension(widthMeasureSize, heightMeasureSize);
    }

    public void setAdapter(TagsAdapter adapter) {
        this.adapter = adapter;
        populateViews();
    }

    public static abstract class TagsAdapter {
        protected abstract int getCount();

        protected abstract View createView(int position, ViewGroup parent);
    }

}
