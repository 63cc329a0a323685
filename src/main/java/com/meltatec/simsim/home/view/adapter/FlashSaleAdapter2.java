/*
 * Shows flash-sale HomeItem tiles from item_flash_sale with a rounded image, the sale price, a
 * struck-through marking price and an optional discount label. Every bind records an exposure
 * event for the product id. Every tap records two tap events before handing the item to the
 * listener, set through setListener or the public field; that listener must be set before a row is
 * tapped. Unlike the category adapters, it takes no pageId and passes fixed tracking arguments.
 */
package com.meltatec.simsim.home.view.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltatec.base.BaseRecyclerAdapter;
import com.meltatec.common.glide.ImageLoader;
import com.meltatec.analytics2.EventTracker;
import com.meltatec.momshop.R;
import com.meltatec.simsim.home.model.javabean.HomeItem;
import com.meltatec.util.StringFormat;

import java.text.MessageFormat;

public class FlashSaleAdapter2 extends BaseRecyclerAdapter {
    public HomeAdapter.ItemListener listener;

    private void onItemClick(HomeItem item, View view) {
        // Both tracking calls run before the listener, so the events are sent before the listener
        // acts on the tap.
        EventTracker.trackTapId("19","1", String.valueOf(item.getProductId()));
        EventTracker.trackTapFrom(String.valueOf(item.getProductId()), "5");
        listener.onItemClick(item);
    }

    public FlashSaleAdapter2.FlashSaleHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_flash_sale, parent, false);
        return new FlashSaleAdapter2.FlashSaleHolder(view);
    }

    public void setListener(HomeAdapter.ItemListener listener) {
        this.listener = listener;
    }

    public void bindItem(FlashSaleAdapter2.FlashSaleHolder holder, int position) {
        HomeItem item = (HomeItem) this.getItem(position);
        ImageLoader.loadRoundedWithPlaceholder(holder.ivProduct, item.getImage(), 4, R.drawable.avatar_homepd);
        String units = item.getCurrency_units();
        // Without units, both price views are cleared. With units, for example "KWD" with price
        // 8.0 and marking price 10.0, both prices are formatted with the same units and only the
        // marking price is struck through.
        if (TextUtils.isEmpty(units)) {
            holder.tvPrice.setText("");
            holder.tvMarkingPrice.setText("");
        } else {
            holder.tvPrice.setText(StringFormat.formatFloatPrice(units, item.getPrice()));
            holder.tvMarkingPrice.setText(StringFormat.formatFloatPrice(units, item.getMarking_price()));
            // setFlags replaces the paint's whole flag set, so anti-aliasing has to be listed
            // again next to strike-through or the text would lose it.
            holder.tvMarkingPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        int discount = item.getDiscount();
        // A discount of 0 hides the label with GONE so it takes no space. Any other value, for
        // example 30, is passed as the first MessageFormat argument, with the OM_00_01_46 string
        // as the pattern. Visibility is set on both branches because holders are reused.
        if (discount != 0) {
            holder.tvDiscount.setVisibility(View.VISIBLE);
            holder.tvDiscount.setText(MessageFormat.format(context.getString(R.string.OM_00_01_46), discount));
        } else {
            holder.tvDiscount.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener((view) -> {
            this.onItemClick(item, view);
        });
        // Runs on every bind, so a product scrolled out of view and back in is reported again.
        EventTracker.trackExpFrom(String.valueOf(item.getProductId()), "5");

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns FlashSaleHolder.
        this.bindItem((FlashSaleAdapter2.FlashSaleHolder) holder, position);
    }

    static class FlashSaleHolder extends RecyclerView.ViewHolder {
        ImageView ivProduct;
        TextView tvMarkingPrice;
        TextView tvPrice;
        TextView tvDiscount;

        public FlashSaleHolder(View view) {
            super(view);
            this.ivProduct = view.findViewById(R.id.iv_product);
            this.tvMarkingPrice = view.findViewById(R.id.tv_marking_price);
            this.tvPrice = view.findViewById(R.id.tv_price);
            this.tvDiscount = view.findViewById(R.id.tv_discount);
        }
    }
}
