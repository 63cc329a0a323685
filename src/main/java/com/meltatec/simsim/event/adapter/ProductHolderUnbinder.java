/*
 * Binds the views of a FlashSaleAdapter.ProductHolder, or a subclass, for ButterKnife. The
 * constructor looks up eleven required views by id in the source and stores each in its holder
 * field. unbind sets those fields back to null and drops the target, so the holder is held only
 * between these two calls.
 */
package com.meltatec.simsim.event.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class ProductHolderUnbinder<T extends FlashSaleAdapter.ProductHolder> implements Unbinder {
    /**
     * Becomes null after unbind, and the check in unbind relies on that.
     */
    protected T target;

    public ProductHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup casts to the given type and fails with the quoted field name if the view is
        // missing or of another type.
        target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.ivMask = finder.findRequiredViewAsType(source, R.id.iv_mask, "field 'ivMask'", ImageView.class);
        target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvOff = finder.findRequiredViewAsType(source, R.id.tv_off, "field 'tvOff'", TextView.class);
        target.tvPriceOld = finder.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tvPriceOld'", TextView.class);
        target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.pb = finder.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.tvB = finder.findRequiredViewAsType(source, R.id.tv_b, "field 'tvB'", TextView.class);
        target.ivCountryMark = finder.findRequiredViewAsType(source, R.id.iv_country_mark, "field 'ivCountryMark'", ImageView.class);
        target.tvCountryMark = finder.findRequiredViewAsType(source, R.id.tv_country_mark, "field 'tvCountryMark'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv = null;
        target.ivMask = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvOff = null;
        target.tvPriceOld = null;
        target.tvCount = null;
        target.pb = null;
        target.tvB = null;
        target.ivCountryMark = null;
        target.tvCountryMark = null;

        this.target = null;
    }
}
