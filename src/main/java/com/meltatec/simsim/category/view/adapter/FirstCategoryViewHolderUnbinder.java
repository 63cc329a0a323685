/*
 * Fills a FirstCategoryAdapter.ViewHolder's tag and name fields from the source through the Finder
 * when constructed, and clears them in unbind.
 */
package com.meltatec.simsim.category.view.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class FirstCategoryViewHolderUnbinder<T extends FirstCategoryAdapter.ViewHolder> implements Unbinder {
    protected T holder;

    public FirstCategoryViewHolderUnbinder(T holder, Finder finder, Object source) {
        this.holder = holder;
        holder.mTag = finder.findRequiredView(source, R.id.tag, "field 'mTag'");
        holder.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    }

    @Override
    public void unbind() {
        T holder = this.holder;
        // A second unbind call finds holder already null and throws, so each instance can be
        // unbound only once.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        holder.mTag = null;
        holder.mName = null;
        this.holder = null;
    }
}
