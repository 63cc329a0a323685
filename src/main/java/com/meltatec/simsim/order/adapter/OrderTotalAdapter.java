/*
 * Shows an order's summary lines in a RecyclerView, one row per AttributesBean, with the bean's
 * name in tvName and its text in tvPrice. Rows are inflated from item_order_info, and ButterKnife
 * binds their views into ViewHolder. onBindViewHolder then styles the last row differently from
 * the rest.
 */
package com.meltatec.simsim.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.momshop.R;
import com.meltatec.simsim.details.bean.CommodityDetailBean;

import java.util.List;

public class OrderTotalAdapter extends RecyclerView.Adapter {

    private List<CommodityDetailBean.AttributesBean> attributes;
    private Context context;

    public OrderTotalAdapter(Context context, List<CommodityDetailBean.AttributesBean> attributes) {
        this.context = context;
        this.attributes = attributes;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows. The constructor keeps
        // the caller's list reference, so a null list fails here.
        return attributes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // The paints are changed in place; setFakeBoldText on a TextPaint draws the text bold
        // without needing a bold typeface.
        TextPaint name = viewHolder.tvName.getPaint();
        TextPaint price = viewHolder.tvPrice.getPaint();

        // The last row is drawn bold and shows the divider line.
        if (position == getItemCount() - 1) {
            name.setFakeBoldText(true);
            price.setFakeBoldText(true);
            viewHolder.line.setVisibility(View.VISIBLE);
        } else {
            // Holders are reused, so a holder that once showed the last row must have bold and the
            // divider switched off here. With three attributes, only position 2 is bold and shows
            // the line.
            name.setFakeBoldText(false);
            price.setFakeBoldText(false);
            viewHolder.line.setVisibility(View.GONE);
        }

        CommodityDetailBean.AttributesBean item = attributes.get(position);
        viewHolder.tvName.setText(item.getName());
        viewHolder.tvPrice.setText(item.getText());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row to parent.
        View v = LayoutInflater.from(context).inflate(R.layout.item_order_info, parent, false);
        return new ViewHolder(v);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.line)
        View line;

        ViewHolder(View v) {
            super(v);
            // This fills tvName, tvPrice and line from the inflated row; they are null until this
            // call.
            ButterKnife.bind(this, v);
        }
    }
}
