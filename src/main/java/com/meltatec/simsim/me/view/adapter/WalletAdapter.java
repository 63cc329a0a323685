/*
 * Lists wallet records from Record items, showing a title, date, status and a colored signed
 * amount. It also remembers the page number passed with the latest updateItems call, so a caller
 * can ask nextPage for the page to load next.
 */
package com.meltatec.simsim.me.view.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.base.BaseRecyclerAdapter;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.Record;
import com.meltatec.util.StringFormat;

import java.util.List;

public class WalletAdapter extends BaseRecyclerAdapter {
    /**
     * The page of the last records handed to updateItems; 0 is the first page.
     */
    private int page;

    public WalletAdapter() {
    }

    @Override
    public void updateItems(List more, int page) {
        // Stored on every update before delegating, whatever list is passed, so nextPage always
        // follows the latest call.
        this.page = page;
        super.updateItems(more, page);
    }

    public int nextPage() {
        // For example, after updateItems(list, 2) this returns 3. Before any update, page is 0 and
        // this returns 1.
        return page + 1;
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_wallet_record, parent, false);
        return new Holder(view);
    }


    public void bindHolder(Holder holder, int position) {
        Record bean = (Record) this.getItem(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvDate.setText(bean.getDateAdded());
        holder.tvState.setText(bean.getStatus());
        String symbol = bean.getPriceSign();
        // getColor must be a string that Color.parseColor accepts, such as "#RRGGBB", or this
        // throws IllegalArgumentException.
        holder.tvRecord.setTextColor(Color.parseColor(bean.getColor()));
        // The record's price sign is placed before the formatPriceWithSymbol result, for example
        // "+" followed by the formatted amount.
        holder.tvRecord.setText(symbol.concat(StringFormat.formatPriceWithSymbol(bean.getCurrencyUnits(), bean.getPrice())));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates Holder.
        bindHolder((Holder) holder, position);
    }


    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_record)
        TextView tvRecord;
        @BindView(R.id.tv_state)
        TextView tvState;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
