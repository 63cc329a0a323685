/*
 * Shows addresses for the user to pick one, marking the row whose id equals selectedId as checked.
 * The address text is built like a comma-joined list and, for a default address, gets a colored
 * bracketed tag before it is parsed by Html.fromHtml. Edit taps go to the listener with the row's
 * layout position, but only if the listener was set before that row was bound. setSelectedId alone
 * does not redraw rows; only rows bound afterwards show the new check.
 */
package com.meltatec.simsim.me.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.base.BaseRecyclerAdapter;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.AddressInfoBean;

public class ShippingAddressChooseAdapter extends BaseRecyclerAdapter {

    private OnEditClickListener editListener;
    /**
     * Id of the checked address. Null leaves every row unchecked.
     */
    private String selectedId;

    public ShippingAddressChooseAdapter() {

    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shipping_address_choose, parent, false);
        return new Holder(view);
    }

    public void bindHolder(Holder holder, int position) {
        AddressInfoBean bean = (AddressInfoBean) getItem(position);
        holder.tvName.setText(String.format("%s %s", bean.getFirstName(), bean.getLastName()));
        holder.tvPhone.setText(String.format("%s-%s", bean.getAreaCode(), bean.getMobile()));
        String region = bean.getDistrictName();
        // An empty or null district is skipped together with its trailing comma, as in the plain
        // address list.
        region = TextUtils.isEmpty(region) ? "" : region + ",";
        String address = bean.getStreetInfo() + "," + region + bean.getCityName()
                + "," + bean.getZoneName() + "," + bean.getCountryName();
        // A non-zero isDefault prefixes the address with the OM_10_01_23 text in brackets, colored
        // #f1435a. For example, a tag T gives "[T] 12 Main St,A,B,C", and the whole string then
        // goes through Html.fromHtml.
        if (bean.getIsDefault() != 0) {
            String tag = context.getString(R.string.OM_10_01_23);
            String finalResult = "<font color=\"#f1435a\">[%s]</font> %s";
            address = String.format(finalResult, tag, address);
        }
        holder.tvAddress.setText(Html.fromHtml(address));
        if (editListener != null) {
            holder.ivEdit.setOnClickListener((view) -> {
                notifyEdit(holder, view);
            });
        }
        // Both branches set the check state, so a recycled row never keeps a stale check. Calling
        // equals on selectedId means a null bean id simply does not match.
        if (selectedId != null && selectedId.equals(bean.getId())) {
            holder.cbCheck.setChecked(true);
        } else {
            holder.cbCheck.setChecked(false);
        }
    }

    /**
     * 编辑地址
     */
    private void notifyEdit(Holder holder, View view) {
        // The position is looked up when the edit icon is tapped, not captured at bind.
        editListener.onEditClick(view,
                holder.getLayoutPosition());
    }

    public void setEditListener(OnEditClickListener editListener) {
        this.editListener = editListener;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    public interface OnEditClickListener {
        void onEditClick(View view, int pos);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.iv_edit)
        ImageView ivEdit;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.cb_check)
        CheckBox cbCheck;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
