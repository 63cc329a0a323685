package com.meltatec.widget.progressbar;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Round, slightly raised ImageView filled with one colour, meant to hold a progress drawable. It
 * forwards the start and end of its own view animations to the listener set with
 * setAnimationListener.
 */
public class CircleImageView extends ImageView {

    private static final int DIAMETER_DP = 40;
    private static final int ELEVATION_DP = 4;

    private Animation.AnimationListener animationListener;

    public CircleImageView(Context context, int color) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        setBackground(circle);
        setElevation(ELEVATION_DP * density);
        int diameter = (int) (DIAMETER_DP * density);
        setMinimumWidth(diameter);
        setMinimumHeight(diameter);
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }
}
