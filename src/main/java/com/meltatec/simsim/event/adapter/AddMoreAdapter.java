/*
 * Binds products into a grid of rows. Each row shows an image, either tags or a plain name, a
 * price, and an optional sale corner with a struck-through original price. Taps are passed to two
 * empty hooks that subclasses override. Holders are recycled, so every bind sets each view's
 * visibility, text and colour in both branches.
 */
package com.meltatec.simsim.event.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.common.glide.ImageLoader;
import com.meltatec.momshop.R;
import com.meltatec.simsim.event.AddMoreActivity;
import com.meltatec.simsim.event.bean.AddMoreBean;
import com.meltatec.util.StringFormat;
import com.meltatec.widget.SingleTagLayout;

import java.util.List;

/**
 * Grid of products that bring the cart nearer to free shipping, each with an add-to-cart button.
 * The list is kept by reference, so the activity fills it and calls notifyDataSetChanged.
 */
public class AddMoreAdapter extends RecyclerView.Adapter<AddMoreAdapter.RecommendHolder> {

    /**
     * The activity serves both as the inflater's context and as the source of colour resources.
     */
    private AddMoreActivity activity;
    /**
     * The same list object the activity mutates; the adapter never copies it.
     */
    private List<AddMoreBean.ProductListBean> products;

    public AddMoreAdapter(AddMoreActivity activity, List<AddMoreBean.ProductListBean> products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so the activity must pass a list, even an empty one.
        return products.size();
    }

    @Override
    public RecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
        return new RecommendHolder(LayoutInflater.from(activity).inflate(R.layout.item_add_more_product, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendHolder holder, int position) {
        AddMoreBean.ProductListBean product = products.get(position);
        // The drawable is shown while the cover loads, or in its place if the cover fails.
        ImageLoader.load(holder.mIvProductImg, product.getImageCover(), R.drawable.avatar_pd_about);
        List<String> nameTags = product.getNameTag();
        // Tags replace the plain name when there are any.
        if (nameTags != null && !nameTags.isEmpty()) {
            holder.mTvDesc.setVisibility(View.GONE);
            holder.pgDesc.setVisibility(View.VISIBLE);
            holder.pgDesc.setTags(nameTags);
        } else {
            holder.mTvDesc.setVisibility(View.VISIBLE);
            holder.pgDesc.setVisibility(View.GONE);
            holder.mTvDesc.setText(product.getName());
        }
        String currency = product.getCurrencyUnits();
        // formatFloatPrice combines the currency and the price. The same currency is used for the
        // original price below.
        holder.mTvPrice.setText(StringFormat.formatFloatPrice(currency, product.getPrice()));
        // The list holds only products in stock.
        holder.mIvSoldOut.setVisibility(View.GONE);
        // Flag 1 shows the flash-sale corner; otherwise a discount shows as "-20%", and none hides
        // the corner and the original price.
        if (product.getFlag() == 1 || product.getDiscount() != 0) {
            holder.mTvOff.setVisibility(View.VISIBLE);
            // Flag 1 wins over a discount: the corner shows only the flash-sale picture, with its
            // text cleared.
            if (product.getFlag() == 1) {
                holder.mTvOff.setText("");
                holder.mTvOff.setBackgroundResource(R.drawable.img_flash_sale_angle);
            } else {
                // A discount of 20 gives "-20%".
                holder.mTvOff.setText("-".concat(String.valueOf(product.getDiscount())).concat("%"));
                holder.mTvOff.setBackgroundResource(R.drawable.img_sale_angle_list);
            }
            holder.mTvOriginalPrice.setVisibility(View.VISIBLE);
            // getSpecial supplies the struck-through original price.
            holder.mTvOriginalPrice.setText(StringFormat.formatFloatPrice(currency, product.getSpecial()));
            // setFlags replaces all of the paint's flags, so anti-aliasing is set again together
            // with the strike-through.
            holder.mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.mTvPrice.setTextColor(activity.getResources().getColor(R.color.price_color));
        } else {
            holder.mTvOff.setVisibility(View.GONE);
            holder.mTvOriginalPrice.setVisibility(View.GONE);
            // The price colour is reset here because a recycled holder may still carry the sale
            // colour.
            holder.mTvPrice.setTextColor(activity.getResources().getColor(R.color.mainBlack));
        }
        // The id is copied into a local for the lambdas, so each listener keeps the product it was
        // bound with.
        int productId = product.getProductId();
        holder.ivAddToCart.setOnClickListener(v -> onAddToCart(productId));
        holder.itemView.setOnClickListener(v -> onItemClick(productId));
    }

    /**
     * The add button of a product was tapped.
     */
    protected void onAddToCart(int productId) {
    }

    /**
     * A product was tapped anywhere but on its add button.
     */
    protected void onItemClick(int productId) {
    }

    /**
     * Its fields are filled by ButterKnife from the annotated ids when the holder is built.
     */
    static class RecommendHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.iv_sold_out)
        ImageView mIvSoldOut;
        @BindView(R.id.iv_add_to_cart)
        ImageView ivAddToCart;

        RecommendHolder(View view) {
            super(view);
            // The views are bound here, so they are set before onBindViewHolder touches them.
            ButterKnife.bind(this, view);
        }
    }
}
