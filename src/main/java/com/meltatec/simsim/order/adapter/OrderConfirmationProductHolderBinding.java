/*
 * Looks up the ten views of a product row on the order confirmation list and stores them in the
 * matching fields of a ProductHolder, then clears those fields again on unbind. The constructor
 * does every lookup at once through the Finder, so the holder is usable as soon as construction
 * returns, and unbind can be called at most once per instance.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class OrderConfirmationProductHolderBinding<T extends OrderConfirmationAdapter.ProductHolder> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required, so a layout lacking any of these ids, or holding a view of another
     * class under one, makes the Finder fail during construction instead of leaving a null field.
     */
    public OrderConfirmationProductHolderBinding(T t, Finder finder, Object obj) {
        this.target = t;
        t.ivImage = finder.findRequiredViewAsType(obj, R.id.iv_image, "field 'ivImage'", ImageView.class);
        t.tvDesc = finder.findRequiredViewAsType(obj, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        t.tvPrice = finder.findRequiredViewAsType(obj, R.id.tv_price, "field 'tvPrice'", TextView.class);
        t.tvSpecial = finder.findRequiredViewAsType(obj, R.id.tv_special, "field 'tvSpecial'", TextView.class);
        // tvMinus and tvPlus, like ivImage, are cast to ImageView, so the layout must put image
        // views under both ids.
        t.tvMinus = finder.findRequiredViewAsType(obj, R.id.tv_minus, "field 'tvMinus'", ImageView.class);
        t.etCount = finder.findRequiredViewAsType(obj, R.id.et_count, "field 'etCount'", EditText.class);
        t.tvPlus = finder.findRequiredViewAsType(obj, R.id.tv_plus, "field 'tvPlus'", ImageView.class);
        t.tvOption = finder.findRequiredViewAsType(obj, R.id.tv_option, "field 'tvOption'", TextView.class);
        t.tvQuantityLeft = finder.findRequiredViewAsType(obj, R.id.tv_quantity_left, "field 'tvQuantityLeft'", TextView.class);
        t.tvErrorMsg = finder.findRequiredViewAsType(obj, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.ivImage = null;
        t.tvDesc = null;
        t.tvPrice = null;
        t.tvSpecial = null;
        t.tvMinus = null;
        t.etCount = null;
        t.tvPlus = null;
        t.tvOption = null;
        t.tvQuantityLeft = null;
        t.tvErrorMsg = null;
        this.target = null;
    }
}
