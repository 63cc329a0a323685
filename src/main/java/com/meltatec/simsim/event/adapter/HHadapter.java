/*
 * Declares a RecyclerView adapter for product rows whose getItemCount returns 0, so a RecyclerView
 * using it shows no rows and never asks it to create or bind one. onCreateViewHolder inflates
 * item_flash_sale_product for every view type and wraps it in ProductHolder, which binds its views
 * through ButterKnife.
 */
package com.meltatec.simsim.event.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.momshop.R;

public class HHadapter extends RecyclerView.Adapter {

    private Context context;

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
       getItemViewType(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(context);
        // Type 119 and every other type inflate the same layout into a ProductHolder.
        if (viewType == 119) {
            View itemView = from.inflate(R.layout.item_flash_sale_product, viewGroup, false);
            return new ProductHolder(itemView);
        } else {
            View itemView = from.inflate(R.layout.item_flash_sale_product, viewGroup, false);
            return new ProductHolder(itemView);
        }
    }


    static class ProductHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.rl_price_container)
        RelativeLayout rlPriceContainer;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_price_old)
        TextView tvPriceOld;
        @BindView(R.id.ll_right_container)
        RelativeLayout llRightContainer;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.pb)
        ProgressBar pb;
        @BindView(R.id.tv_b)
        TextView tvB;

        ProductHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
