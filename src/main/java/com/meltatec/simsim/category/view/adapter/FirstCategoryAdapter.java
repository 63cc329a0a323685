/*
 * Turns a list of Category items into single-line rows with one highlighted row. Rows are inflated
 * from item_first_category and bound from each Category's name. The row whose position equals
 * selectedPosition gets a white background, a visible tag view and bold text. setSelectedPosition
 * only stores the index, so the caller has to trigger a rebind before the highlight moves.
 */
package com.meltatec.simsim.category.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.base.BaseRecyclerAdapter;
import com.meltatec.momshop.R;
import com.meltatec.simsim.category.model.javabean.Category;

public class FirstCategoryAdapter extends BaseRecyclerAdapter {

    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until another
     * index is set.
     */
    private int selectedPosition = 0;

    public ViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_first_category, parent, false);
        return new ViewHolder(v);
    }

    public void bindItem(final ViewHolder holder, final int position) {
        final Category category = (Category) getItem(position);
        holder.mName.setText(category.getName());

        // Each property set in the selected branch is reset in the other branch, because a
        // recycled holder may still show an earlier highlight.
        if (selectedPosition == position) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.mTag.setVisibility(View.VISIBLE);
            holder.mName.getPaint().setFakeBoldText(true);
        } else {
            holder.mTag.setVisibility(View.GONE);
            holder.itemView.setBackground(null);
            holder.mName.getPaint().setFakeBoldText(false);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ViewHolder) viewHolder, position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.tag)
        View mTag;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
