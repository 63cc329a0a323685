/*
 * Fills all twelve view fields of a ProductListAdapter.ViewHolder through the Finder when
 * constructed. unbind sets them all back to null, along with this object's own holder reference.
 */
package com.meltatec.simsim.category.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;
import com.meltatec.widget.SingleTagLayout;

/**
 * Holds the bound holder until unbind; a null holder marks the bindings as cleared.
 */
public class ProductListViewHolderUnbinder<T extends ProductListAdapter.ViewHolder> implements Unbinder {
    protected T holder;

    /**
     * Each lookup passes the view id and a label naming the target field; typed lookups also pass
     * the expected view class, which matches the field's declared type.
     */
    public ProductListViewHolderUnbinder(T holder, Finder finder, Object source) {
        this.holder = holder;
        holder.mIvProductImg = finder.findRequiredViewAsType(source, R.id.iv_product_img, "field 'mIvProductImg'",
                ImageView.class);
        holder.mTvOff = finder.findRequiredViewAsType(source, R.id.tv_off, "field 'mTvOff'", TextView.class);
        holder.pgDesc = finder.findRequiredViewAsType(source, R.id.pg_desc, "field 'pgDesc'", SingleTagLayout.class);
        holder.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        holder.mTvOriginalPrice = finder.findRequiredViewAsType(source, R.id.tv_original_price,
                "field 'mTvOriginalPrice'", TextView.class);
        holder.mTvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        holder.mIvFollowNum = finder.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'mIvFollowNum'",
                TextView.class);
        holder.mIvFollow = finder.findRequiredViewAsType(source, R.id.iv_follow, "field 'mIvFollow'", ImageView.class);
        holder.mIvSoldOut = finder.findRequiredViewAsType(source, R.id.iv_sold_out, "field 'mIvSoldOut'",
                ImageView.class);
        holder.ivCountryMark = finder.findRequiredViewAsType(source, R.id.iv_country_mark, "field 'ivCountryMark'",
                ImageView.class);
        holder.tvCountryMark = finder.findRequiredViewAsType(source, R.id.tv_country_mark, "field 'tvCountryMark'",
                TextView.class);
        // mark is looked up without a type because the field is declared as a plain View.
        holder.mark = finder.findRequiredView(source, R.id.mark, "field 'mark'");
    }

    @Override
    public void unbind() {
        T holder = this.holder;
        // Calling unbind a second time throws IllegalStateException instead of clearing again.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        holder.mIvProductImg = null;
        holder.mTvOff = null;
        holder.pgDesc = null;
        holder.mTvPrice = null;
        holder.mTvOriginalPrice = null;
        holder.mTvDesc = null;
        holder.mIvFollowNum = null;
        holder.mIvFollow = null;
        holder.mIvSoldOut = null;
        holder.ivCountryMark = null;
        holder.tvCountryMark = null;
        holder.mark = null;
        // Clearing the reference last is what makes the null check above reject any repeated call.
        this.holder = null;
    }
}
