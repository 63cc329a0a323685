/*
 * position and positionOffset hold where the bar stands: a tab index plus a fraction toward the
 * next tab. The tab listener sets them only when no pager is linked, the page listener sets them
 * on every scroll, and each then redraws. onDraw takes the tab views from the TabLayout's first
 * child, interpolates their bounds and shifts them into this view's coordinates by the difference
 * of window locations, so this view can sit anywhere in the same window. A scroll listener on the
 * tab layout's observer redraws as the tabs scroll. Nothing is drawn until setupWithTabLayout has
 * been called.
 */
package com.meltatec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.meltatec.momshop.R;

/**
 * Draws a rounded bar, as tall as this view, under the selected tab of a TabLayout, gliding from
 * tab to tab as the linked ViewPager is swiped. It also keeps the TabLayout's selected tab on the
 * pager's page.
 */
public class ShapeIndicatorView2 extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int[] stripLocation = new int[2];
    private final int[] ownLocation = new int[2];
    /**
     * Held in a field so the same instance that was added can later be removed.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::invalidate;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int position;
    private float positionOffset;

    private final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // With a pager linked, the pager's scrolling moves the bar instead
            if (viewPager == null) {
                position = tab.getPosition();
                positionOffset = 0F;
                invalidate();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ShapeIndicatorView2.this.position = position;
            ShapeIndicatorView2.this.positionOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // Selects the matching tab only when it differs and the tab layout has that many tabs.
            // The selection then reaches onTabSelected, which ignores it because a pager is
            // linked.
            if (tabLayout != null && tabLayout.getSelectedTabPosition() != position
                    && position < tabLayout.getTabCount()) {
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }
        }
    };

    public ShapeIndicatorView2(Context context) {
        this(context, null);
    }

    public ShapeIndicatorView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.redPink));
    }

    public void setupWithTabLayout(TabLayout tabLayout) {
        // Unhooks the previous tab layout so it no longer moves or redraws this bar.
        if (this.tabLayout != null) {
            this.tabLayout.removeOnTabSelectedListener(tabListener);
            this.tabLayout.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        this.tabLayout = tabLayout;
        if (tabLayout != null) {
            tabLayout.addOnTabSelectedListener(tabListener);
            // A scrollable TabLayout moves its tabs; the bar follows
            tabLayout.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            // getSelectedTabPosition is -1 when no tab is selected; the bar then starts on tab 0.
            position = Math.max(0, tabLayout.getSelectedTabPosition());
            positionOffset = 0F;
        }
        invalidate();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
            // Starts from the pager's current page, replacing any position set from the tab
            // layout.
            position = viewPager.getCurrentItem();
            positionOffset = 0F;
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tabLayout != null) {
            ViewTreeObserver observer = tabLayout.getViewTreeObserver();
            // Removing first keeps the listener registered only once, even when setupWithTabLayout
            // already added it to this same observer.
            observer.removeOnScrollChangedListener(scrollListener);
            observer.addOnScrollChangedListener(scrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The tab layout may have left the window first; this view still holds the window's observer
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabLayout == null || tabLayout.getChildCount() == 0) {
            return;
        }
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        int count = strip.getChildCount();
        if (count == 0) {
            return;
        }
        // Clamped so a pager with more pages than tabs leaves the bar on the last tab.
        View tab = strip.getChildAt(Math.min(position, count - 1));
        float left = tab.getLeft();
        float right = tab.getRight();
        if (positionOffset > 0F && position + 1 < count) {
            View next = strip.getChildAt(position + 1);
            // Tab 0 spanning 0 to 100 and tab 1 spanning 100 to 260, at offset 0.5, give a bar
            // from 50 to 180, so the bar also changes width between tabs of different sizes.
            left += (next.getLeft() - left) * positionOffset;
            right += (next.getRight() - right) * positionOffset;
        }
        // Tab bounds are in the strip's coordinates; the window positions include its scrolling
        strip.getLocationInWindow(stripLocation);
        getLocationInWindow(ownLocation);
        // With the strip at window x 40 and this view at 16, the bar shifts right by 24.
        float dx = stripLocation[0] - ownLocation[0];
        // A radius of half the height rounds the bar's ends.
        float radius = getHeight() / 2F;
        rect.set(left + dx, 0, right + dx, getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
