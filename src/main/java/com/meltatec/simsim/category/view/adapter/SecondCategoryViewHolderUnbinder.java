/*
 * Fills the image and name fields of a SecondCategoryAdapter.ViewHolder through the Finder when
 * constructed. unbind nulls both fields and throws IllegalStateException if it is called again
 * after clearing.
 */
package com.meltatec.simsim.category.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class SecondCategoryViewHolderUnbinder<T extends SecondCategoryAdapter.ViewHolder> implements Unbinder {
    protected T holder;

    public SecondCategoryViewHolderUnbinder(T holder, Finder finder, Object source) {
        this.holder = holder;
        holder.mImageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'",
                ImageView.class);
        holder.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    }

    @Override
    public void unbind() {
        T holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        holder.mImageView = null;
        holder.mName = null;
        // Nulling holder last makes the check above reject any later unbind call.
        this.holder = null;
    }
}
