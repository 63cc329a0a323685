package com.meltatec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.NumberPicker;

/**
 * Scroll-to-pick list: the rows come from a WheelAdapter, the centred row is the current item.
 * Built on the platform NumberPicker with its text field closed to typing.
 */
public class WheelView extends NumberPicker {

    private boolean cyclic = true;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * true lets the wheel run on from the last row to the first; false stops it at both ends.
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    /**
     * Replaces the rows and selects the first one. An empty adapter shows one blank row.
     */
    public void setAdapter(WheelAdapter<?> adapter) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        String[] labels = new String[Math.max(1, count)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            labels[i] = adapter.getItem(i);
        }
        // The old labels must go before the range shrinks or grows past them
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setValue(0);
        setWrapSelectorWheel(cyclic);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public interface WheelAdapter<T> {

        int getItemsCount();

        String getItem(int index);
    }
}
