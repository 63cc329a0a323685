/*
 * Shows HomeItem entries as category tiles: each row inflates item_home_category_item, loads the
 * item image with a placeholder and shows a formatted price. A tap is first recorded with
 * EventTracker under this adapter's pageId and then passed to the HomeAdapter.ItemListener given
 * to setListener. That listener must therefore be set before any row can be tapped.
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

public class CategoryItemAdapter extends BaseRecyclerAdapter {
    private HomeAdapter.ItemListener listener;
    private final String pageId;

    CategoryItemAdapter(String pageId) {
        this.pageId = pageId;
    }

    private void onItemClick(HomeItem item, View view) {
        EventTracker.trackTapId(pageId, "2", item.getImage());
     listener.onItemClick(item);
    }

    public CategoryItemAdapter.CategoryItemHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_home_category_item, parent, false);
        return new CategoryItemAdapter.CategoryItemHolder(view);
    }

    void setListener(HomeAdapter.ItemListener listener) {
        this.listener = listener;
    }

    public void bindItem(CategoryItemAdapter.CategoryItemHolder holder, int position) {
        // Assumes every entry in the base adapter's data is a HomeItem; any other type fails this
        // cast.
        HomeItem item = (HomeItem) this.getItem(position);
        ImageLoader.load(holder.ivProduct, item.getImage(), R.drawable.avatar_homepd);
        String units = item.getCurrency_units();
        // The price is blank when the item has no product id (0) or no currency units. For
        // example, productId 0 with units "SAR" shows an empty price, while productId 5 with "SAR"
        // and price 12.5 shows formatFloatPrice("SAR", 12.5).
        if (item.getProductId() == 0 || TextUtils.isEmpty(units)) {
            holder.tvPrice.setText("");
        } else {
            holder.tvPrice.setText(StringFormat.formatFloatPrice(units, item.getPrice()));
        }

        // A new listener is set on every bind, so a recycled row reports the item it now shows,
        // not the one it showed before.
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
        // The cast holds because onCreateViewHolder only ever returns CategoryItemHolder.
        this.bindItem((CategoryItemAdapter.CategoryItemHolder) holder, position);
    }

    static class CategoryItemHolder extends RecyclerView.ViewHolder {
        ImageView ivProduct;
        TextView tvPrice;

        /**
         * Looks the two views up once per holder, so bindItem does not search the view tree on
         * each bind.
         */
        CategoryItemHolder(View view) {
            super(view);
            this.ivProduct = view.findViewById(R.id.iv_product);
            this.tvPrice = view.findViewById(R.id.tv_price);
        }
    }
}
