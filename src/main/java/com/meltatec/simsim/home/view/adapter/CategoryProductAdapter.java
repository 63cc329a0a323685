/*
 * Shows HomeItem entries as product tiles from item_home_category_pro, with a rounded image and a
 * formatted price. It follows the same flow as CategoryItemAdapter: create the holder, bind the
 * item, track the tap with pageId, then hand the item to the listener. Unlike that adapter, it
 * blanks the price only when currency units are missing, so a product id of 0 does not hide the
 * price here. The listener field is public and may also be set directly, but it must be non-null
 * before a row is tapped.
 */
package com.meltatec.simsim.home.view.adapter;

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

public class CategoryProductAdapter extends BaseRecyclerAdapter {
    public HomeAdapter.ItemListener listener;
    private final String pageId;

    public CategoryProductAdapter(String pageId) {

        this.pageId = pageId;
    }

    private void onItemClick(HomeItem item, View view) {
        EventTracker.trackTapId(pageId, "2", item.getImage());
        listener.onItemClick(item);
    }

    public CategoryProductAdapter.CategoryProductHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_home_category_pro, parent, false);
        return new CategoryProductAdapter.CategoryProductHolder(view);
    }

    public void setListener(HomeAdapter.ItemListener listener) {
        this.listener = listener;
    }

    public void bindItem(CategoryProductAdapter.CategoryProductHolder holder, int position) {
        HomeItem item = (HomeItem) this.getItem(position);
        ImageLoader.loadRoundedWithPlaceholder(holder.ivProduct, item.getImage(), 4, R.drawable.avatar_homepd);
        String units = item.getCurrency_units();
        // Only missing units blank the price: an item with units "AED" and price 0 still shows a
        // formatted zero price.
        if (TextUtils.isEmpty(units)) {
            holder.tvPrice.setText("");
        } else {
            holder.tvPrice.setText(StringFormat.formatFloatPrice(units, item.getPrice()));
        }

        // Rebinding replaces the click listener, so a recycled holder always reports the item at
        // its current position.
        holder.itemView.setOnClickListener((view) -> {
            this.onItemClick(item, view);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CategoryProductHolder.
        this.bindItem((CategoryProductAdapter.CategoryProductHolder) holder, position);
    }

    static class CategoryProductHolder extends RecyclerView.ViewHolder {
        ImageView ivProduct;
        TextView tvPrice;

        CategoryProductHolder(View view) {
            super(view);
            this.ivProduct = view.findViewById(R.id.iv_product);
            this.tvPrice = view.findViewById(R.id.tv_price);
        }
    }
}
