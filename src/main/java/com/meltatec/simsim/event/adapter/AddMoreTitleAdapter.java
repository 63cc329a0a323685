/*
 * Shows titles in a RecyclerView as single-choice tabs, where the selected row is the one whose
 * TextView is disabled. Binding enables every row except selectedPosition. A tap moves the
 * selection and rebinds the old row so it turns enabled again. It then disables the tapped view
 * directly and passes that row's price id to onPriceSelected, which subclasses override.
 */
package com.meltatec.simsim.event.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltatec.momshop.R;
import com.meltatec.simsim.event.bean.AddMoreTitleBean;

import java.util.List;

public class AddMoreTitleAdapter extends RecyclerView.Adapter {

    private List<AddMoreTitleBean> titles;

    private Context context;

    /**
     * Index of the selected row; starts at the first row.
     */
    private int selectedPosition = 0;

    public AddMoreTitleAdapter(Context context, List<AddMoreTitleBean> titles) {
        this.titles = titles;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView chooseTV = (TextView) ((TitleHolder)holder).itemView;
        AddMoreTitleBean bean =  titles.get(position);
        chooseTV.setText(bean.getTitle());
        if (selectedPosition != position){
            chooseTV.setEnabled(true);
        } else {
            chooseTV.setEnabled(false);
        }
        // The lambda keeps the position and bean from this bind; a later rebind replaces the
        // listener.
        chooseTV.setOnClickListener((v)-> onTitleClick(position, chooseTV, bean, v));
    }

    private void onTitleClick(int position, TextView chooseTV, AddMoreTitleBean bean, View v) {
        int index = selectedPosition;
        selectedPosition = position;
        // Example: with row 0 selected, a tap on row 2 rebinds row 0 as enabled, while row 2 is
        // disabled here without a rebind.
        notifyItemChanged(index);
        chooseTV.setEnabled(false);
        onPriceSelected(bean.getPriceId());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_more_title, viewGroup, false);
        return new TitleHolder(view);
    }

    /**
     * Does not notify, so rows show the new selection only when they are next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        TitleHolder(View view) {
            super(view);
        }
    }

    /**
     * Does nothing here; subclasses override it to receive the price id of the tapped title.
     */
    protected void onPriceSelected(int priceId){}
}
