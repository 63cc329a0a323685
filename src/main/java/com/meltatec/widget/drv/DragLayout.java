/*
 * Hosts one inflated child whose layout-params height acts as the visible height. Callers can set
 * that height directly, change it by drag amounts, or animate it back to a collapsed height read
 * from a dimension resource. The child is added in the constructor, so every height method relies
 * on it existing. Each animated value goes through setVisibleHeight, which keeps heights from
 * going below zero.
 */
package com.meltatec.widget.drv;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.meltatec.momshop.R;

public class DragLayout extends RelativeLayout {

    /**
     * Field initializers run after the superclass constructor, so getContext() is already usable
     * here; this value is both the floor for dragBy and the animation target.
     */
    private int collapsedHeight = getContext().getResources().getDimensionPixelSize(R.dimen.base266dp);
    private RelativeLayout contentView;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContent();
    }

    private void applyAnimatedHeight(ValueAnimator animation) {
        setVisibleHeight((Integer) animation.getAnimatedValue());
    }

    private void inflateContent() {
        // With attachToRoot false the child gets RelativeLayout params from this parent without
        // being attached, which the casts in the height methods rely on; it is then added
        // explicitly.
        contentView = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.item_account_profile, this, false);
        addView(contentView);
    }

    public void animateToDefaultHeight() {

        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), collapsedHeight);
        animator.setDuration(300)
                .start();
        animator.addUpdateListener((animation) -> this.applyAnimatedHeight(animation));
        animator.start();
    }

    // Grows or shrinks the content by the drag amount; never below the default height.
    public boolean dragBy(float dragAmount) {
        // Example with collapsedHeight 800: at 820, a drag of -30 would reach 790 and is rejected;
        // at 790, every drag is rejected.
        if (getVisibleHeight() < collapsedHeight || getVisibleHeight() + dragAmount < collapsedHeight) {
            return false;
        }
        setVisibleHeight(getVisibleHeight() + (int) dragAmount);
        return true;
    }

    public int getVisibleHeight() {
        // Reads the requested height rather than the measured one, so it reflects setVisibleHeight
        // at once, before the next layout pass.
        return ((RelativeLayout.LayoutParams) contentView.getLayoutParams()).height;
    }

    public void setVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.height = height;
        contentView.setLayoutParams(layoutParams);
    }
}
