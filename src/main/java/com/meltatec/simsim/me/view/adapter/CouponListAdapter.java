/*
 * Shows a list of coupons whose rows all share one status, fixed at construction. That status
 * decides the mark image, the background and whether the use button appears. onCreateViewHolder
 * inflates item_new_coupon into a CouponHolder, and onBindItem casts each holder back and fills it
 * from the CouponItemBean at its position. Taps on the use button pass through handleUseClick to
 * the listener given by setListener.
 */
package com.meltatec.simsim.me.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.base.BaseRecyclerAdapter;
import com.meltatec.momshop.R;
import com.meltatec.simsim.order.bean.CouponItemBean;
import com.meltatec.util.StringFormat;

public class CouponListAdapter extends BaseRecyclerAdapter {

    /**
     * Compared in bindHolder's switch, so it must not be null: a Java switch on a null String
     * throws NullPointerException. Values other than "expire", "used" and "unused" leave the mark,
     * the button and the background as the layout or an earlier bind left them.
     */
    private final String status;
    private OnUseClickListener listener;

    public CouponListAdapter(String status) {
        this.status = status;
    }

    /**
     * Forwards the tapped view unchanged. The listener is read without a null check, so
     * setListener must have run before any use button can be tapped, or the tap throws
     * NullPointerException.
     */
    private void handleUseClick(View v) {
        listener.onUseClick(v);
    }


    public CouponHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_coupon, parent, false);
        return new CouponHolder(view);
    }

    public void bindHolder(CouponHolder holder, int position) {
        // The cast assumes every item in the base adapter's data is a CouponItemBean.
        CouponItemBean item = (CouponItemBean) getItem(position);
        holder.tvDate.setText(item.getDate());
        holder.tvDesc.setText(item.getText());
        holder.tvDiscount.setText(item.getTitle());
        // Coupon type 1 shows an amount made from its unit and coupon_total by
        // formatPriceWithSymbol. Any other type shows the discount text as the bean supplies it.
        if (item.getCoupon_type() == 1) {
            holder.tvCouponPrice.setText(StringFormat.formatPriceWithSymbol(item.getUnit(), item.getCoupon_total()));
        } else {
            holder.tvCouponPrice.setText(item.getDiscount());
        }
        // Expired and used coupons both hide the button, show a mark and use the disabled
        // background. They differ only in the mark image.
        switch (status) {
            case "expire":
                holder.tvUseNow.setVisibility(View.GONE);
                holder.ivMark.setVisibility(View.VISIBLE);
                holder.ivMark.setImageResource(R.drawable.img_expired);
                holder.couponBg.setBackgroundResource(R.drawable.img_coupondisable);
                break;
            case "used":
                holder.tvUseNow.setVisibility(View.GONE);
                holder.ivMark.setVisibility(View.VISIBLE);
                holder.ivMark.setImageResource(R.drawable.img_used);
                holder.couponBg.setBackgroundResource(R.drawable.img_coupondisable);
                break;
            // Only unused coupons get the button and a click listener. Type 1 and other types pick
            // different backgrounds, split the same way as the price branch above.
            case "unused":
                holder.ivMark.setVisibility(View.GONE);
                holder.tvUseNow.setVisibility(View.VISIBLE);
                holder.tvUseNow.setOnClickListener(v -> handleUseClick(v));
                holder.couponBg.setBackgroundResource(item.getCoupon_type() == 1
                        ? R.drawable.img_coupon
                        : R.drawable.img_coupon_nothreshold);
                break;
            default:
                break;
        }
    }

    public void setListener(OnUseClickListener listener) {
        this.listener = listener;
    }

    /**
     * ButterKnife.bind fills these fields by view id in the constructor, which is why they are
     * package-visible rather than private.
     */
    static class CouponHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_discount)
        TextView tvDiscount;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_use_now)
        TextView tvUseNow;
        @BindView(R.id.coupon_bg)
        View couponBg;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_coupon_price)
        TextView tvCouponPrice;
        @BindView(R.id.iv_mark)
        ImageView ivMark;

        CouponHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives only the use-button view of an unused coupon row, not its position.
     */
    public interface OnUseClickListener {
        void onUseClick(View v);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CouponHolder.
        bindHolder((CouponHolder) holder,position);
    }
}
