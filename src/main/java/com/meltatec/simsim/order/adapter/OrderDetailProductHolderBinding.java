/*
 * Binds the seven views of a read-only product row in order details to a ProductHolder, and nulls
 * them on unbind. Unlike the confirmation product row, the count is shown in a TextView rather
 * than an EditText with plus and minus images.
 */
package com.meltatec.simsim.order.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class OrderDetailProductHolderBinding<T extends OrderDetailAdapter.ProductHolder> implements Unbinder {
    protected T target;

    public OrderDetailProductHolderBinding(T t, Finder finder, Object obj) {
        this.target = t;
        t.ivImage = finder.findRequiredViewAsType(obj, R.id.iv_image, "field 'ivImage'", ImageView.class);
        t.tvDesc = finder.findRequiredViewAsType(obj, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        t.tvPrice = finder.findRequiredViewAsType(obj, R.id.tv_price, "field 'tvPrice'", TextView.class);
        t.tvSpecial = finder.findRequiredViewAsType(obj, R.id.tv_special, "field 'tvSpecial'", TextView.class);
        // tvCount is cast to TextView, so an EditText under tv_count would also pass, since
        // EditText extends TextView.
        t.tvCount = finder.findRequiredViewAsType(obj, R.id.tv_count, "field 'tvCount'", TextView.class);
        t.tvOption = finder.findRequiredViewAsType(obj, R.id.tv_option, "field 'tvOption'", TextView.class);
        t.tvQuantityLeft = finder.findRequiredViewAsType(obj, R.id.tv_quantity_left, "field 'tvQuantityLeft'", TextView.class);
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
        t.tvCount = null;
        t.tvOption = null;
        t.tvQuantityLeft = null;
        this.target = null;
    }
}
