/*
 * Cycles its texts in a FrameLayout: each showNext call replaces the single child with a new item
 * view, animates it in, schedules its fade-out and schedules itself again. One message takes
 * FADE_MILLIS * 2 + SHOW_MILLIS + GAP_MILLIS = 3900 ms. Attaching starts the loop and detaching
 * cancels the pending next step.
 */
package com.meltatec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltatec.momshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its messages one at a time, in the order added and over again from the first: each fades
 * in rising, stays, then fades out before the next. It runs while attached to a window.
 */
public class BarrageView extends FrameLayout {

    private static final long FADE_MILLIS = 400;
    private static final long SHOW_MILLIS = 2500;
    private static final long GAP_MILLIS = 600;

    private final List<String> items = new ArrayList<>();
    /**
     * Held as one instance so removeCallbacks can find and cancel it.
     */
    private final Runnable showNext = this::showNext;
    private int nextIndex;

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addItem(String text) {
        items.add(text);
        // Only the first item starts the loop; later items join the cycle already running.
        if (items.size() == 1 && isAttachedToWindow()) {
            post(showNext);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!items.isEmpty()) {
            post(showNext);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(showNext);
        super.onDetachedFromWindow();
    }

    private void showNext() {
        removeCallbacks(showNext);
        removeAllViews();
        if (items.isEmpty()) {
            return;
        }
        TextView message = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.widget_barrage_item, this, false);
        message.setText(items.get(nextIndex % items.size()));
        // nextIndex wraps at the list size: with 3 items it goes 0, 1, 2, then back to 0.
        nextIndex = (nextIndex + 1) % items.size();
        addView(message);

        // 16 dp in pixels, so at density 2 the text starts 32 px lower and rises into place.
        float rise = getResources().getDisplayMetrics().density * 16;
        message.setAlpha(0F);
        message.setTranslationY(rise);
        message.animate().alpha(1F).translationY(0F).setDuration(FADE_MILLIS);
        postDelayed(() -> message.animate().alpha(0F).setDuration(FADE_MILLIS), FADE_MILLIS + SHOW_MILLIS);
        postDelayed(showNext, FADE_MILLIS * 2 + SHOW_MILLIS + GAP_MILLIS);
    }
}
