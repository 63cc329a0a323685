/*
 * Binds the name and price text views and a separator line to an OrderTotalAdapter ViewHolder, and
 * nulls all three on unbind, after which the binding cannot be unbound again.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class OrderTotalViewHolderBinding<T extends OrderTotalAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public OrderTotalViewHolderBinding(T t, Finder finder, Object obj) {
        this.target = t;
        t.tvName = finder.findRequiredViewAsType(obj, R.id.tv_name, "field 'tvName'", TextView.class);
        t.tvPrice = finder.findRequiredViewAsType(obj, R.id.tv_price, "field 'tvPrice'", TextView.class);
        // line is fetched without a cast, so any view class works under that id.
        t.line = finder.findRequiredView(obj, R.id.line, "field 'line'");
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.tvName = null;
        t.tvPrice = null;
        t.line = null;
        this.target = null;
    }
}
