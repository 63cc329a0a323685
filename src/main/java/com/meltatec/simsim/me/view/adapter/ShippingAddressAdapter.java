/*
 * Lists saved shipping addresses from AddressInfoBean items. Each row shows the name, the phone as
 * area code and number, a comma-joined address, and a default tag on the first row. Edit and
 * remove taps are forwarded to the listeners with the row's layout position. Both listeners must
 * be set before rows are bound, because bindHolder only wires a tap when its listener is non-null
 * at that moment.
 */
package com.meltatec.simsim.me.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.base.BaseRecyclerAdapter;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.AddressInfoBean;

public class ShippingAddressAdapter extends BaseRecyclerAdapter {
    /**
     * Null until setEditListener is called; it is checked only during bind.
     */
    private OnEditClickListener editListener;
    private OnRemoveClickListener removeListener;

    public ShippingAddressAdapter() {
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shipping_address, parent, false);
        return new Holder(view);
    }

    public void bindHolder(Holder holder, int position) {
        AddressInfoBean item = (AddressInfoBean) this.getItem(position);
        // The name shows as first and last name separated by a space, for example "Ann Lee".
        holder.tvUserName.setText(String.format("%s %s", item.getFirstName(), item.getLastName()));
        holder.tvTel.setText(String.format("%s-%s", item.getAreaCode(), item.getMobile()));
        // The default tag depends on position alone: only the first row shows it, whatever the
        // item holds. The list must therefore put the default address first.
        holder.tvDefault.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        String region = item.getDistrictName();
        // Null or empty districts are dropped with their comma. For example, street "12 Main St",
        // city "A", zone "B" and country "C" give "12 Main St,A,B,C". With district "D" the result
        // is "12 Main St,D,A,B,C".
        region = TextUtils.isEmpty(region) ? "" : region + ",";
        String address = item.getStreetInfo() + "," + region + item.getCityName()
                + "," + item.getZoneName() + "," + item.getCountryName();
        holder.tvAddress.setText(address);
        // A listener set after a row was bound does not reach that row until it is bound again.
        if (editListener != null) {
            holder.llEdit.setOnClickListener(view -> {
                notifyEdit(holder, view);
            });
        }

        if (removeListener != null) {
            holder.llRemove.setOnClickListener(view -> {
                notifyRemove(holder, view);
            });
        }

    }

    /**
     * 移除地址
     */
    private void notifyRemove(Holder holder, View view) {
        // getLayoutPosition is read at tap time, so the position reflects where the row sits now,
        // not where it was at bind.
        removeListener.onRemoveClick(view,
                holder.getLayoutPosition());
    }

    /**
     * 编辑地址
     */
    private void notifyEdit(Holder holder, View view) {
        // Same tap-time position lookup as for remove, so the edit and remove callbacks agree on
        // the index.
        editListener.onEditClick(view,
                holder.getLayoutPosition());
    }

    public void setEditListener(OnEditClickListener editListener) {
        this.editListener = editListener;
    }

    public void setRemoveListener(OnRemoveClickListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_edit)
        LinearLayout llEdit;
        @BindView(R.id.ll_remove)
        LinearLayout llRemove;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_tel)
        TextView tvTel;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_default)
        TextView tvDefault;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnEditClickListener {
        void onEditClick(View view, int pos);
    }

    public interface OnRemoveClickListener {
        void onRemoveClick(View view, int pos);
    }
}
