/*
 * Stretches a tagged background view when the user pulls down on a fully expanded app bar, and
 * springs it back when the nested scroll stops. It also fades a toolbar in as the bar collapses.
 * During layout the behavior finds its views by the tags "toolbar", "middle" and "bg", and
 * measures their heights once. onNestedPreScroll adds downward drag to pullOffset, and
 * onStopNestedScroll animates pullOffset back to zero. The animating flag blocks new stretching
 * while that animation runs. No stretching happens until a layout pass has found the "bg" view.
 */
package com.meltatec.simsim.me.view.behavior;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.meltatec.widget.DisInterceptNestedScrollView;

public class AppBarBehavior extends AppBarLayout.Behavior {
    /**
     * Height of the app bar, measured once. onNestedPreScroll treats a bottom at or below this
     * value as fully expanded.
     */
    private int appBarHeight;
    private int backgroundHeight;
    private View background;
    private ViewGroup middleView;
    private View toolbar;
    /**
     * True while the reset animation runs. It blocks both stretching and a second reset.
     */
    private boolean animating = false;
    /**
     * Total downward pull in pixels, capped at two thirds of backgroundHeight. Zero means the view
     * is not stretched.
     */
    private int pullOffset;
    private int middleHeight;
    private int middleOffset;
    private float scale;
    /**
     * Kept as one instance so onLayoutChild can remove it and add it again, which leaves exactly
     * one registration after any number of layouts.
     */
    private final AppBarLayout.OnOffsetChangedListener offsetListener =
            (appBarLayout, i) -> updateToolbarAlpha(appBarLayout, i);

    public AppBarBehavior() {
        super();
    }

    public AppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses the same formulas as stretchBackground, so an animation from pullOffset to 0 ends at
     * scale 1 and top padding 0. For example, with backgroundHeight 300 and value 150 the scale is
     * 1.5 and the padding is 75.
     */
    private void applyScaleAnimation(ValueAnimator animator) {
        int value = (Integer) animator.getAnimatedValue();
        background.setScaleY(value * 1f / backgroundHeight + 1f);
        middleView.setPaddingRelative(middleView.getPaddingStart(), value / 2, middleView.getPaddingEnd(),
                middleView.getPaddingBottom());
    }

    /**
     * The offset is 0 when the bar is expanded and turns negative as it collapses, so alpha grows
     * five times faster than the collapse. With a range of 500 and offset -50, the fraction is
     * 50*5/500 = 0.5. From -100 on, the value is 1 or more.
     */
    private void updateToolbarAlpha(AppBarLayout appBarLayout, int offset) {
        float fraction = Math.abs(offset) * 5f / appBarLayout.getTotalScrollRange();
        toolbar.setAlpha(fraction);
    }

    /**
     * dy is negative while pulling down, so subtracting it adds to the pull. Example with
     * backgroundHeight 300: the cap is 200, and three moves of dy -30 give pullOffset 90, scale
     * 1.3 and top padding 45 on middleView. The largest possible scale is about 1.67.
     */
    private void stretchBackground(AppBarLayout parent, View child, int dyRaw) {
        pullOffset += -dyRaw;
        pullOffset = Math.min(pullOffset, backgroundHeight * 2 / 3);
        scale = Math.max(1f, pullOffset * 1f / backgroundHeight + 1f);

        background.setScaleY(scale);
        Log.e("-----", "scale: " + background.getTop());
        middleOffset = appBarHeight + pullOffset / 2;
        middleView.setPaddingRelative(middleView.getPaddingStart(), pullOffset/2, middleView.getPaddingEnd(),
                middleView.getPaddingBottom());
    }

    private void measureViews(AppBarLayout parent) {
        // Lets the scaled background draw outside the app bar's bounds.
        parent.setClipChildren(false);
        appBarHeight = parent.getHeight();
        backgroundHeight = background.getHeight();
        middleHeight = middleView.getHeight();
    }

    /**
     * Does nothing while an animation runs or when nothing has been pulled. pullOffset is set to 0
     * as soon as the animation starts, and the animator keeps its own start value.
     */
    private void animateReset(AppBarLayout parent) {
        if (animating) {
            return;
        }
        if (pullOffset > 0) {
            animating = true;
            // Animates from the current pull down to 0 over 100 ms, and each frame goes through
            // applyScaleAnimation.
            ValueAnimator va = ValueAnimator.ofInt(pullOffset, 0).setDuration(100);
            va.addUpdateListener(animation -> applyScaleAnimation(animation));
            va.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Clearing the flag here lets onNestedPreScroll stretch again.
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            va.start();
            pullOffset = 0;
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        // The reset starts before the default handling, whatever scroll type ended.
        animateReset(child);
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx,
                                  int dy, int[] consumed, int type) {
        // Stretches only when no reset is running, the finger moves down (dy < 0) and the bar is
        // fully expanded. dy is not consumed, so super still receives the same values.
        if (!animating) {
            int bottom = child.getBottom();
            Log.e("---->", "onNestedPreScroll: " + bottom + "  " + dy);
            if (background != null) {
                if (dy < 0 && bottom >= appBarHeight) {
                    stretchBackground(child, target, dy);
                }
            }
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
        // Runs the default layout first, so the heights measured below are those of the laid-out
        // views.
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);

        // Each view is looked up by tag across the whole CoordinatorLayout, and only while its
        // field is still null.
        if (toolbar == null) {
            toolbar = parent.findViewWithTag("toolbar");
        }

        if (middleView == null) {
            middleView = (ViewGroup) parent.findViewWithTag("middle");
        }

        // Heights are measured only on the layout that first finds the background. Later size
        // changes are not picked up.
        if (background == null) {
            background = parent.findViewWithTag("bg");
            if (background != null) {
                measureViews(child);
            }
        }

        // onLayoutChild runs on every layout pass, so removing first avoids registering the
        // listener twice.
        child.removeOnOffsetChangedListener(offsetListener);
        child.addOnOffsetChangedListener(offsetListener);

        return handled;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                       View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Nested scrolls from a DisInterceptNestedScrollView are always accepted, whatever their
        // axes. All other targets get the default decision.
        if (target instanceof DisInterceptNestedScrollView) {
            return true;
        }
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }

}
