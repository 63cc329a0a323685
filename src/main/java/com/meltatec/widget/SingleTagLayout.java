package com.meltatec.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * One row of tags; tags that do not fit in the row are left out.
 */
public class SingleTagLayout extends FlowLayout {

    public SingleTagLayout(Context context) {
        this(context, null);
    }

    public SingleTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 1);
    }

    public void setTags(List<String> tags) {
        showTags(tags);
    }
}
