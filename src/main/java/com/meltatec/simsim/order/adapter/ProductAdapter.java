/*
 * Lists the product thumbnails of an order in a RecyclerView, one row per ProductsBean. Rows come
 * from item_product_pay_, and ButterKnife binds their image and count views in ViewHolder.
 * onBindViewHolder sets the count badge and starts a Glide image load for each row.
 */
package com.meltatec.simsim.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meltatec.momshop.R;
import com.meltatec.simsim.order.bean.OrderDetailInfo;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OrderDetailInfo.ProductsBean> products;

    public ProductAdapter(Context context, List<OrderDetailInfo.ProductsBean> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        int quantity = products.get(position).getQuantity();
        // A count badge appears only for quantities above one, as "x" followed by the number.
        // Quantity 3 gives "x3", while 1, 0 or a negative value hides the badge.
        if (quantity > 1) {
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.tvCount.setText("x".concat("" + quantity));
        } else {
            // INVISIBLE keeps the badge's space in the layout. Setting it explicitly matters
            // because a reused holder may still show a previous row's badge.
            holder.tvCount.setVisibility(View.INVISIBLE);
        }

        // Glide shows avatar_pd until the image arrives. Loading into the same ImageView replaces
        // any earlier request on it, so a recycled row ends up with its own product image.
        Glide.with(context)
                .load(products.get(position).getImage())
                .placeholder(R.drawable.avatar_pd)
                .into(holder.ivProductImg);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_product_pay_, parent, false);
        return new ViewHolder(v);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_product_img)
        ImageView ivProductImg;
        @BindView(R.id.tv_count)
        TextView tvCount;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
