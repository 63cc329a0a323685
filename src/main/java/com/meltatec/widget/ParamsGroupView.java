package com.meltatec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meltatec.simsim.me.model.javabean.Label;

import java.util.List;

/**
 * Rows of tags that wrap as needed. setTags shows plain tags; setData shows one checkable item per
 * label, inflated from the caller's layout, and reports each check change.
 */
public class ParamsGroupView<T extends Label> extends FlowLayout {

    private boolean singleSelect = true;

    public ParamsGroupView(Context context) {
        this(context, null);
    }

    public ParamsGroupView(Context context, AttributeSet attrs) {
        super(context, attrs, Integer.MAX_VALUE);
    }

    /**
     * Number of rows at the last measure, 0 until the view has been measured with children.
     */
    public int getLine() {
        return getLineCount();
    }

    public void setTags(List<String> tags) {
        showTags(tags);
    }

    /**
     * true (the default): checking an item unchecks the one checked before. false: items check and
     * uncheck independently.
     */
    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    /**
     * Adds one item per label, inflated from layoutId. textViewId names the TextView in that layout
     * that shows the label name; 0 means the item's root view is that TextView. A tap toggles the
     * item (setChecked for a Checkable root, setSelected otherwise) and calls listener with the
     * item's index and new state.
     */
    public void setData(List<T> data, int layoutId, int textViewId, OnItemCheckedListener listener) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int offset = getChildCount();
        for (int i = 0; i < data.size(); i++) {
            View item = inflater.inflate(layoutId, this, false);
            View textView = textViewId == 0 ? item : item.findViewById(textViewId);
            if (textView instanceof TextView) {
                ((TextView) textView).setText(data.get(i).getLabel_name());
            }
            final int index = i;
            item.setOnClickListener(v -> onItemClicked(offset, index, listener));
            addView(item);
        }
    }

    private void onItemClicked(int offset, int index, OnItemCheckedListener listener) {
        View item = getChildAt(offset + index);
        // A CompoundButton has already toggled itself before its click listener runs
        boolean checked = item instanceof CompoundButton ? isItemChecked(item) : !isItemChecked(item);
        if (checked && singleSelect) {
            for (int i = offset; i < getChildCount(); i++) {
                View other = getChildAt(i);
                if (other != item && isItemChecked(other)) {
                    setItemChecked(other, false);
                    if (listener != null) {
                        listener.onItemChecked(i - offset, false);
                    }
                }
            }
        }
        setItemChecked(item, checked);
        if (listener != null) {
            listener.onItemChecked(index, checked);
        }
    }

    private static boolean isItemChecked(View item) {
        return item instanceof Checkable ? ((Checkable) item).isChecked() : item.isSelected();
    }

    private static void setItemChecked(View item, boolean checked) {
        if (item instanceof Checkable) {
            ((Checkable) item).setChecked(checked);
        } else {
            item.setSelected(checked);
        }
    }

    public interface OnItemCheckedListener {
        void onItemChecked(int index, boolean checked);
    }
}
