/*
 * Inserts a white, full-width TitleBar as the first child and places the next child added below
 * it.
 */
package com.meltatec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meltatec.momshop.R;

public class TitleBarRelativeLayout extends RelativeLayout {

    public TitleBarRelativeLayout(Context context) {
        this(context, null);
    }

    public TitleBarRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TitleBar titleBar = new TitleBar(context);
        titleBar.setId(R.id.titleBar);
        titleBar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.setBackgroundResource(R.color.white);
        addView(titleBar);
    }

    LayoutParams withTitleBarRule(ViewGroup.LayoutParams params) {
        LayoutParams lp = (LayoutParams) params;
        // A zero entry means no BELOW anchor is set, so a BELOW rule the caller already set is
        // kept.
        if (lp.getRules()[BELOW] == 0) {
            lp.addRule(BELOW, R.id.titleBar);
        }
        return lp;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // At count 1 only the title bar is present, so just the first child added after
        // construction gets the rule; params must be RelativeLayout.LayoutParams or the cast
        // throws.
        super.addView(child, index, getChildCount() == 1 ? withTitleBarRule(params) : params);
    }
}
