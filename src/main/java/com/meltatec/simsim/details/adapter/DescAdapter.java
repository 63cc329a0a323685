/*
 * Lays out the product attribute list as one title row, one row per attribute and one footer row.
 * getItemCount computes the total and stores it in itemCount, which getItemViewType then uses to
 * find the last position. A count must therefore have been taken before types are asked for. Types
 * 100 and 102 both use TitleHolder on the title layout and 101 uses AttrHolder; onBindViewHolder
 * recomputes the type to choose which texts to set.
 */
package com.meltatec.simsim.details.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.momshop.R;
import com.meltatec.simsim.details.bean.CommodityDetailBean;

import java.util.List;

/**
 * 商品详情界面的商品属性列表，每一行的标题为商品属性，描述为属性对应的值
 */

public class DescAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CommodityDetailBean.AttributesBean> attributes;
    private String footerText;
    /**
     * Cached row total written by getItemCount; it stays 0 until that first call.
     */
    private int itemCount;

    public DescAdapter(Context context, List<CommodityDetailBean.AttributesBean> attributes, String footerText) {
        this.context = context;
        this.attributes = attributes;
        this.footerText = footerText;
    }

    //首行为标题，末行为底部说明，其余为属性
    @Override
    public int getItemViewType(int position) {
        // Example: three attributes give itemCount 5, so position 0 is 100, positions 1 to 3 are
        // 101 and position 4 is 102. With no attributes itemCount is 2 and position 1 is the
        // footer.
        if (position == 0)
            return 100;
        else if (position == itemCount - 1)
            return 102;
        else
            return 101;
    }

    @SuppressLint("InflateParams")
    private RecyclerView.ViewHolder inflateHolder(int viewType) {
        // An unknown view type falls back to an attribute row.
        switch (viewType) {
            case 100:
                return new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_detail_title, null));
            case 101:
                return new AttrHolder(LayoutInflater.from(context).inflate(R.layout.item_detail_attr, null));
            case 102:
                return new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_detail_title, null));
            default:
                return new AttrHolder(LayoutInflater.from(context).inflate(R.layout.item_detail_attr, null));
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty attribute lists both give 2, leaving just the title and footer rows.
        itemCount = (attributes != null && attributes.size() > 0) ? (2 + attributes.size()) : 2;
        return itemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(viewType);
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    static class AttrHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        AttrHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 100:
                TitleHolder titleHolder = (TitleHolder) holder;
                // The title row hides its description view, which the footer row fills with
                // footerText.
                titleHolder.tvTitle.setText(context.getResources().getText(R.string.OM_07_01_06));
                titleHolder.tvDesc.setVisibility(View.GONE);
                break;
            case 101:
                AttrHolder attrHolder = (AttrHolder) holder;
                // Attribute rows start at position 1, so position minus one indexes attributes;
                // position 1 reads attributes[0].
                attrHolder.tvName.setText(attributes.get(position - 1).getName());
                attrHolder.tvDesc.setText(attributes.get(position - 1).getText());
                break;
            case 102:
                TitleHolder titleHolder2 = (TitleHolder) holder;
                titleHolder2.tvTitle.setText(context.getResources().getText(R.string.OM_07_01_07));
                titleHolder2.tvDesc.setText(footerText);
                break;
            default:
                break;
        }
    }
}
