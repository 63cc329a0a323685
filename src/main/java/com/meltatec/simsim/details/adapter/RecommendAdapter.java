/*
 * Shows recommended products as cards with image, name or name tags, price, discount badge,
 * sold-out mark and a wish toggle. onBindViewHolder fills a RecommendHolder from each
 * CommodityRecommendBean and attaches two click handlers. A row tap goes to onItemClick. A tap on
 * the follow icon runs toggleWish, which changes the bean and the visible row in place before
 * reporting to onWishChanged. Subclasses supply both callbacks, and every bind also logs an
 * exposure event for the product.
 */
package com.meltatec.simsim.details.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.analytics2.EventTracker;
import com.meltatec.common.glide.ImageLoader;
import com.meltatec.util.StringFormat;
import com.meltatec.momshop.R;
import com.meltatec.simsim.details.bean.CommodityRecommendBean;
import com.meltatec.widget.SingleTagLayout;

import java.util.List;

/**
 * 推荐商品列表，点击及收藏的回调由子类实现
 */
public abstract class RecommendAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference; it must be non-null, since getItemCount reads its size directly.
     */
    private List<CommodityRecommendBean> products;

    public RecommendAdapter(Context context, List<CommodityRecommendBean> products) {
        this.context = context;
        this.products = products;
        this.notifyDataSetChanged();
    }

    protected abstract void onItemClick(int productId);

    protected abstract void onWishChanged(int productId, boolean isWished);

    /**
     * The clicked view is not used; only the product id is forwarded.
     */
    private void onProductClick(int productId, View view) {
        onItemClick(productId);
    }

    static class RecommendHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_product_img)
        ImageView mIvProductImg;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.tv_off)
        TextView mTvOff;
        @BindView(R.id.tv_original_price)
        TextView mTvOriginalPrice;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.iv_follow)
        ImageView mIvFollow;
        @BindView(R.id.tv_follow_num)
        TextView mIvFollowNum;
        @BindView(R.id.iv_sold_out)
        ImageView mIvSoldOut;
        @BindView(R.id.pg_desc)
        SingleTagLayout pgDesc;


        public RecommendHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Flips the bean's wish flag and count, then repaints the icon, count and color in the holder
     * directly without rebinding. Because the bean is changed too, a later bind shows the same
     * state. Example: total 5 and not wished becomes wished with 6. Wished with total 0 becomes
     * unwished with 0, as the count is clamped at zero.
     */
    private void toggleWish(CommodityRecommendBean bean, RecommendHolder holder, int productId, View view) {
        int wishNum = bean.getWishlist_total();

        boolean isWished = !bean.isIs_wish();
        bean.setIs_wish(isWished);
        if (isWished) {
            wishNum++;
            holder.mIvFollow.setImageResource(R.drawable.icon_follow_about_selected);
            holder.mIvFollowNum.setTextColor(context.getResources().getColor(R.color.mainBrown));

        } else {
            wishNum--;
            if (wishNum < 0) wishNum = 0;
            holder.mIvFollow.setImageResource(R.drawable.icon_follow_about);
            holder.mIvFollowNum.setTextColor(context.getResources().getColor(R.color.warmGrey));
        }
        bean.setWishlist_total(wishNum);
        holder.mIvFollowNum.setText(String.valueOf(wishNum));
        // The like event carries 1 for a new wish and -1 for a removed one, sent before subclasses
        // hear of the change.
        EventTracker.trackLike(String.valueOf(productId), isWished ? "1" : "-1");
        onWishChanged(productId, isWished);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommodityRecommendBean bean = products.get(position);
        RecommendHolder viewHolder = (RecommendHolder) holder;
        ImageLoader.load(viewHolder.mIvProductImg, bean.getImage(), R.drawable.avatar_pd_about);
        String currencyUnit = bean.getCurrency_units();
        List<String> pgDescs = bean.getNameTag();
        // A non-empty tag list replaces the plain name. Otherwise the name text is shown and the
        // tag layout hidden.
        if (pgDescs != null && !pgDescs.isEmpty()) {
            viewHolder.mTvDesc.setVisibility(View.GONE);
            viewHolder.pgDesc.setVisibility(View.VISIBLE);
            viewHolder.pgDesc.setTags(pgDescs);
        } else {
            viewHolder.mTvDesc.setVisibility(View.VISIBLE);
            viewHolder.pgDesc.setVisibility(View.GONE);
            viewHolder.mTvDesc.setText(bean.getName());
        }
        viewHolder.mTvPrice.setText(StringFormat.formatPriceWithSymbol(currencyUnit, bean.getPrice()));
        // A count of zero or below is shown as 0.
        viewHolder.mIvFollowNum.setText(bean.getWishlist_total() > 0 ? String.valueOf(bean.getWishlist_total()) : "0");
        // Any status other than 1 shows the sold-out mark.
        viewHolder.mIvSoldOut.setVisibility(bean.getStatus() == 1 ? View.GONE : View.VISIBLE);
        if (bean.isIs_wish()) {
            viewHolder.mIvFollow.setImageResource(R.drawable.icon_follow_about_selected);
            viewHolder.mIvFollowNum.setTextColor(context.getResources().getColor(R.color.mainBrown));
        } else {
            viewHolder.mIvFollow.setImageResource(R.drawable.icon_follow_about);
            viewHolder.mIvFollowNum.setTextColor(context.getResources().getColor(R.color.warmGrey));
        }
        int discount = bean.getDiscount();
        // Flag 1 takes precedence over any discount and shows the flash-sale badge with no text. A
        // zero discount hides the badge and the original price. Any other discount shows it; for
        // example, discount 20 gives -20%. Both shown cases strike through the special price.
        if (bean.getFlag() == 1) {
            viewHolder.mTvOff.setVisibility(View.VISIBLE);
            viewHolder.mTvOff.setText("");
            viewHolder.mTvOff.setBackgroundResource(R.drawable.img_flash_sale_angle);
            viewHolder.mTvOriginalPrice.setVisibility(View.VISIBLE);
            viewHolder.mTvOriginalPrice.setText(String.valueOf(bean.getSpecial()));
            // setFlags replaces all paint flags with strike-through and anti-aliasing.
            viewHolder.mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            viewHolder.mTvPrice.setTextColor(context.getResources().getColor(R.color.price_color));
        } else if (discount == 0) {
            viewHolder.mTvOff.setVisibility(View.GONE);
            viewHolder.mTvOriginalPrice.setVisibility(View.GONE);
            // Price color is set on every branch, since a recycled holder may carry the discount
            // color.
            viewHolder.mTvPrice.setTextColor(context.getResources().getColor(R.color.mainBlack));
        } else {
            viewHolder.mTvOff.setVisibility(View.VISIBLE);
            viewHolder.mTvOff.setText("-".concat(String.valueOf(discount)).concat("%"));
            viewHolder.mTvOff.setBackgroundResource(R.drawable.img_sale_angle_list);
            viewHolder.mTvOriginalPrice.setVisibility(View.VISIBLE);
            viewHolder.mTvOriginalPrice.setText(String.valueOf(bean.getSpecial()));
            viewHolder.mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            viewHolder.mTvPrice.setTextColor(context.getResources().getColor(R.color.price_color));
        }
        final int productId = bean.getProduct_id();
        // Listeners are reattached on each bind so a recycled holder acts on its current bean and
        // product id.
        viewHolder.mIvFollow.setOnClickListener(view -> toggleWish(bean, viewHolder, productId, view));
        // Runs on every bind, so a row scrolled back into view logs its exposure again.
        EventTracker.trackExpFrom(String.valueOf(productId), "1");
        viewHolder.itemView.setOnClickListener(view -> onProductClick(productId, view));
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendHolder(LayoutInflater.from(context).inflate(R.layout.item_product_list, parent, false));
    }
}
