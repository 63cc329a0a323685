/*
 * Turns a list of Product items into product cards and handles the follow toggle on each card.
 * bindItem fills every view of a recycled holder from its Product: warehouse badge, cover image,
 * name or name tags, price, follow count and state, sold-out mark, and a discount or flash-sale
 * badge with a struck-through original price. Tapping the follow icon runs handleFollowClick. That
 * method flips the Product's wish flag and count in place, updates the card directly, records the
 * like and then informs any OnFollowClickListener set through setFollowListener.
 */
package com.meltatec.simsim.category.view.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.analytics2.EventTracker;
import com.meltatec.base.BaseRecyclerAdapter;
import com.meltatec.common.glide.ImageLoader;
import com.meltatec.momshop.R;
import com.meltatec.simsim.category.model.javabean.Product;
import com.meltatec.util.StringFormat;
import com.meltatec.widget.SingleTagLayout;

import java.util.List;

public class ProductListAdapter extends BaseRecyclerAdapter {

    /**
     * Optional; handleFollowClick skips the callback while this is null.
     */
    private OnFollowClickListener followListener;

    @Override
    public long getItemId(int position) {
        // Uses the product id as the row id instead of the position.
        return ((Product) getItem(position)).getProduct_id();
    }

    public ViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_product_list, parent, false);
        return new ViewHolder(v);
    }

    public void bindItem(final ViewHolder holder, final int position) {
        final Product product = (Product) getItem(position);
        String warehouseIcon = product.getWarehouseIcon();
        // Both branches set the icon visibility and the name text, so a recycled holder never
        // keeps another product's warehouse badge.
        if (!TextUtils.isEmpty(warehouseIcon)) {
            holder.ivCountryMark.setVisibility(View.VISIBLE);
            ImageLoader.load(holder.ivCountryMark, warehouseIcon);
            holder.tvCountryMark.setText(product.getWarehouseName());
        } else {
            holder.ivCountryMark.setVisibility(View.GONE);
            holder.tvCountryMark.setText("");
        }
        holder.mark.setVisibility(product.getIsBiggestSale() == 0 ? View.GONE : View.VISIBLE);
        ImageLoader.load(holder.mIvProductImg, product.getImage_cover_middle(), R.drawable.avatar_pd_about);
        String symbol = product.getCurrency_units();
        List<String> nameTags = product.getNameTag();
        // With no name tags the plain name is shown; otherwise the tag layout replaces it, so
        // exactly one of the two views is visible.
        if (nameTags == null || nameTags.isEmpty()) {
            holder.mTvDesc.setVisibility(View.VISIBLE);
            holder.pgDesc.setVisibility(View.GONE);
            holder.mTvDesc.setText(product.getName());
        } else {
            holder.mTvDesc.setVisibility(View.GONE);
            holder.pgDesc.setVisibility(View.VISIBLE);
            holder.pgDesc.setTags(nameTags);
        }

        holder.mTvPrice.setText(StringFormat.formatPriceWithSymbol(symbol, product.getPrice()));
        // A count of zero or less shows as "0", so a negative count is never displayed.
        holder.mIvFollowNum.setText(product.getWish_quantity() > 0 ? String.valueOf(product.getWish_quantity()) : "0");
        holder.mIvSoldOut.setVisibility(product.isIs_stock() ? View.GONE : View.VISIBLE);

        if (product.isIs_wish()) {
            holder.mIvFollow.setImageResource(R.drawable.icon_follow_about_selected);
            holder.mIvFollowNum.setTextColor(context.getResources().getColor(R.color.mainBrown));
        } else {
            holder.mIvFollow.setImageResource(R.drawable.icon_follow_about);
            holder.mIvFollowNum.setTextColor(context.getResources().getColor(R.color.warmGrey));
        }
        int discount = product.getDiscount();

        // flag == 1 is checked first, so a flash-sale product shows the flash badge even when
        // discount is nonzero; that badge has no text, only its background.
        if (product.getFlag() == 1) {
            holder.mTvOff.setVisibility(View.VISIBLE);
            holder.mTvOff.setText("");
            holder.mTvOff.setBackgroundResource(R.drawable.img_flash_sale_angle);
            holder.mTvOriginalPrice.setVisibility(View.VISIBLE);
            holder.mTvOriginalPrice.setText(String.valueOf(product.getSpecial()));
            // setFlags replaces the paint's flags rather than adding to them, leaving only
            // strike-through and anti-aliasing.
            holder.mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.mTvPrice.setTextColor(context.getResources().getColor(R.color.price_color));
        } else if (discount != 0) {
            holder.mTvOff.setVisibility(View.VISIBLE);
            // For discount 30 the badge reads "-30%".
            holder.mTvOff.setText("-"
                    .concat(String.valueOf(discount))
                    .concat("%"));

            holder.mTvOff.setBackgroundResource(R.drawable.img_sale_angle_list);
            holder.mTvOriginalPrice.setVisibility(View.VISIBLE);
            holder.mTvOriginalPrice.setText(String.valueOf(product.getSpecial()));
            holder.mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.mTvPrice.setTextColor(context.getResources().getColor(R.color.price_color));
        } else {
            // The original-price view is hidden here, not un-struck, so its paint flags from an
            // earlier bind stay as they were.
            holder.mTvOff.setVisibility(View.GONE);
            holder.mTvOriginalPrice.setVisibility(View.GONE);
            holder.mTvPrice.setTextColor(context.getResources().getColor(R.color.mainBlack));
        }


        // The listener is replaced on every bind, so it captures this bind's product, holder and
        // position.
        holder.mIvFollow.setOnClickListener(view -> handleFollowClick(product, holder, position, view));

        // Records an exposure for the product every time a row is bound, including each rebind of
        // a recycled row.
        EventTracker.trackExpFrom(String.valueOf(product.getProduct_id()), "7");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ViewHolder) viewHolder, position);
    }

    /**
     * Flips the wish state on the Product itself, so a later bind shows the new state, and updates
     * the holder's views directly without asking the adapter to rebind.
     */
    private void handleFollowClick(Product product, ViewHolder holder, int position, View view) {
        int wishCount = product.getWish_quantity();
        boolean wishState = !product.isIs_wish();
        product.setIs_wish(wishState);

        if (wishState) {
            wishCount += 1;
            holder.mIvFollow.setImageResource(R.drawable.icon_follow_about_selected);
            holder.mIvFollowNum.setTextColor(context.getResources().getColor(R.color.mainBrown));
        } else {
            // Unfollowing from a count of 0 would give -1, so the count is clamped to 0.
            wishCount -= 1;
            if (wishCount < 0) {
                wishCount = 0;
            }
            holder.mIvFollow.setImageResource(R.drawable.icon_follow_about);
            holder.mIvFollowNum.setTextColor(context.getResources().getColor(R.color.warmGrey));
        }
        product.setWish_quantity(wishCount);
        holder.mIvFollowNum.setText(String.valueOf(wishCount));
        //点赞埋点
        EventTracker.trackLike(String.valueOf(product.getProduct_id()), wishState ? "1" : "-1");

        // The listener is told only after the model, the views and the tracking have been updated,
        // and isFollow carries the new state.
        if (followListener != null) {
            followListener.onClickFollow(view, position, wishState);
        }
    }

    /**
     * Views of one product card, looked up in the inflated item_product_list layout by
     * ButterKnife.bind in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_product_img)
        ImageView mIvProductImg;
        @BindView(R.id.tv_off)
        TextView mTvOff;
        @BindView(R.id.pg_desc)
        SingleTagLayout pgDesc;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_original_price)
        TextView mTvOriginalPrice;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.tv_follow_num)
        TextView mIvFollowNum;
        @BindView(R.id.iv_follow)
        ImageView mIvFollow;
        @BindView(R.id.iv_sold_out)
        ImageView mIvSoldOut;
        @BindView(R.id.iv_country_mark)
        ImageView ivCountryMark;
        @BindView(R.id.tv_country_mark)
        TextView tvCountryMark;
        @BindView(R.id.mark)
        View mark;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setFollowListener(OnFollowClickListener followListener) {
        this.followListener = followListener;
    }

    /**
     * Receives the clicked view, the row position captured at bind time and the new follow state.
     */
    public interface OnFollowClickListener {
        void onClickFollow(View view, int position, boolean isFollow);
    }
}
