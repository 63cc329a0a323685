/*
 * Binds eight required views of an AddMoreAdapter.RecommendHolder, or a subclass, for ButterKnife
 * when the binder is built. unbind clears them together with the target, so the holder no longer
 * refers to the row's views.
 */
package com.meltatec.simsim.event.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.SingleTagLayout;

/**
 * The type parameter T lets a subclass of the holder reuse this binder.
 */
public class RecommendHolderUnbinder<T extends AddMoreAdapter.RecommendHolder> implements Unbinder {
    protected T target;

    public RecommendHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each id must exist in the source with the given type; otherwise the lookup fails and
        // names the field, such as mTvOff.
        target.mIvProductImg = finder.findRequiredViewAsType(source, R.id.iv_product_img, "field 'mIvProductImg'", ImageView.class);
        target.mTvOff = finder.findRequiredViewAsType(source, R.id.tv_off, "field 'mTvOff'", TextView.class);
        target.pgDesc = finder.findRequiredViewAsType(source, R.id.pg_desc, "field 'pgDesc'", SingleTagLayout.class);
        target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvOriginalPrice = finder.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mTvOriginalPrice'", TextView.class);
        target.mTvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mIvSoldOut = finder.findRequiredViewAsType(source, R.id.iv_sold_out, "field 'mIvSoldOut'", ImageView.class);
        target.ivAddToCart = finder.findRequiredViewAsType(source, R.id.iv_add_to_cart, "field 'ivAddToCart'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvProductImg = null;
        target.mTvOff = null;
        target.pgDesc = null;
        target.mTvPrice = null;
        target.mTvOriginalPrice = null;
        target.mTvDesc = null;
        target.mIvSoldOut = null;
        target.ivAddToCart = null;

        this.target = null;
    }
}
