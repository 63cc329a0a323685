/*
 * Fills a TitleHolder with its title text and divider view from the row layout, and nulls both
 * again when unbind is called.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class OrderConfirmationTitleHolderBinding<T extends OrderConfirmationAdapter.TitleHolder> implements Unbinder {
    protected T target;

    public OrderConfirmationTitleHolderBinding(T t, Finder finder, Object obj) {
        this.target = t;
        t.tvTitle = finder.findRequiredViewAsType(obj, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // vLine is fetched as a plain View with no cast, so any view class under v_line satisfies
        // the lookup.
        t.vLine = finder.findRequiredView(obj, R.id.v_line, "field 'vLine'");
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.tvTitle = null;
        t.vLine = null;
        this.target = null;
    }
}
