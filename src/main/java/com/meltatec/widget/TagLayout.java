/*
 * Lays out adapter-supplied tag views in rows that wrap at the end padding edge, mirrored for
 * right-to-left layout. setAdapter calls populateViews, which adds one holder view per position
 * and then binds all holders. onMeasure writes each child's rectangle into childBounds in child
 * order, and onLayout reads them back by index, so layout depends on a measure pass over the same
 * children.
 */
package com.meltatec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TagLayout extends ViewGroup {

    /**
     * One {left, top, right, bottom} array per child, in left-to-right coordinates; mirroring
     * happens only in onLayout.
     */
    private List<int[]> childBounds = new ArrayList<>();
    private TagAdapter adapter;

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isRtl() {
        // 1 is View.LAYOUT_DIRECTION_RTL.
        return 1 == getLayoutDirection();
    }

    /**
     * 填充子view
     */
    public void populateViews() {
        if (adapter == null) return;
        removeAllViews();
        childBounds.clear();
        // Clearing the holders keeps getHolder(pos) aligned with child positions across repeated
        // calls.
        adapter.holders.clear();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // 创建view
            TagHolder holder = adapter.createHolder(i, this);
            adapter.holders.add(holder);
            // 填充view
            addView(holder.view);
        }
        // Binding runs after all views are added, and passes each holder its list index as the
        // position.
        adapter.bindAll();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    /**
     * 在计算出位置之后为view进行布局
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        boolean isRtl = isRtl();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int[] ints = childBounds.get(i);
            if (isRtl) {
                // Example: bounds stored as 10..130 in a 300-wide view are placed at 170..290.
                child.layout(getWidth() - ints[2], ints[1], getWidth() - ints[0], ints[3]);
            } else {
                child.layout(ints[0], ints[1], ints[2], ints[3]);
            }
        }
    }

    /**
     * 进行布局，先测量子view得到高度以及宽度，根据自身宽度和子类view宽度计算出行数以及本身需要的高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets the provisional measured width that the wrap test below compares against.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        childBounds.clear();
        int paddingStart = getPaddingStart();
        int paddingEnd = getPaddingEnd();
        int paddingTop = getPaddingTop();
        //子view个数
        int childCount = getChildCount();
        int x = paddingStart;
        int y = paddingTop;
        int tempMeasureHeight = 0;
        int tempMeasuredWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (i == 0) {
                tempMeasureHeight = child.getMeasuredHeight();
            }
            //计算所有的子view的边界，以及整个view的边界。
            if (x + child.getMeasuredWidth() + paddingEnd > getMeasuredWidth()) {
                //y代表子view的y坐标，tempMeasureHeight代表整个ViewGroup的高度。
                y += child.getMeasuredHeight();
                // A wrap moves down by the wrapping child's own height. Example: measured width
                // 300, padding 10 all round, three 120x40 tags: the third fails 250+120+10 > 300,
                // so it starts at x 10, y 50, and the height total becomes 80.
                tempMeasureHeight += child.getMeasuredHeight();
                x = paddingStart;
            }
            childBounds.add(new int[]{x, y, x + child.getMeasuredWidth(), y
                    + child.getMeasuredHeight()});
            x += child.getMeasuredWidth();
            // Right edge of the widest line, start padding included: 250 in the example.
            if (x > tempMeasuredWidth) {
                tempMeasuredWidth = x;
            }
        }
        // For a non-exact height the example gives 80+10+10 = 100; with no children only the
        // padding remains.
        int heightMeasureSize = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ?
                MeasureSpec.getSize(heightMeasureSpec) : tempMeasureHeight + paddingTop + getPaddingBottom();
        // For a non-exact width the widest line plus end padding is used: 250+10 = 260 in the
        // example.
        int widthMeasureSize = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ?
                MeasureSpec.getSize(widthMeasureSpec) : tempMeasuredWidth + paddingEnd;
        setMeasuredDimension(widthMeasureSize,
                heightMeasureSize);
    }

    /**
     * 设置adapter,填充view
     */
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        populateViews();
    }

    public static abstract class TagAdapter {
        List<TagHolder> holders = new ArrayList<TagHolder>();

        //返回子view的个数
        protected abstract int getCount();

        //创建子view
        protected abstract TagHolder createHolder(int position, ViewGroup parent);

        //绑定子view
        protected abstract void bindHolder(TagHolder holder, int pos);

        public TagHolder getHolder(int pos) {
            // Throws for a position that populateViews has not created a holder for.
            return holders.get(pos);
        }

        public void bindAll() {
            if (holders != null && holders.size() > 0) {
                for (int i = 0; i < holders.size(); i++) {
                    bindHolder(holders.get(i), i);
                }
            }
        }
    }

    public static class TagHolder {
        public View view;

        public TagHolder(View view) {
            this.view = view;
        }
    }

}
