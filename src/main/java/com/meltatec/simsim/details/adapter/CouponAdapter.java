/*
 * Shows coupon cards in a RecyclerView and reports claim taps to a registered listener. onBindItem
 * reads each bean's status, type, text and price fields into a CouponViewHolder, whose views
 * ButterKnife binds when the holder is created. Holders are recycled, so each bind sets the
 * visibility of the claim button and discount price explicitly for its case. A tap on a claimable
 * coupon goes through notifyCouponClick to the CouponClickListener with the coupon id and the
 * bound position.
 */
package com.meltatec.simsim.details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.base.BaseRecyclerAdapter;
import com.meltatec.util.StringFormat;
import com.meltatec.momshop.R;
import com.meltatec.simsim.order.bean.CouponItemBean;

import java.util.List;

public class CouponAdapter extends BaseRecyclerAdapter<CouponItemBean, RecyclerView.ViewHolder> {
    /**
     * Read by getItemCount and onBindItem. getItemCount treats null as empty, so a null list shows
     * no rows.
     */
    private List<CouponItemBean> coupons;
    private Context context2;
    private CouponClickListener clickListener;

    public CouponAdapter(Context context2, List<CouponItemBean> coupons) {
        this.context2 = context2;
        this.coupons = coupons;
    }

    /**
     * Uses clickListener without a null check, so setCouponClickListener must be called before a
     * claimable coupon is tapped.
     */
    private void notifyCouponClick(CouponItemBean bean, int position, View view) {
        clickListener.onCouponClick(view, bean.getId(), position);
    }

    @Override
    public int getItemCount() {
        return coupons != null ? coupons.size() : 0;
    }

    public interface CouponClickListener {

        /**
         * id is the coupon bean's id and index is the adapter position captured when the row was
         * bound.
         */
        void onCouponClick(View view, int id, int index);
    }

    public void setCouponClickListener(CouponClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.item_detail_coupon, parent, false));
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CouponViewHolder) {
            CouponViewHolder couponHolder = (CouponViewHolder) holder;
            final CouponItemBean bean = coupons.get(position);
            // Status 1 is claimable and status 2 is already received. Any other status hides the
            // claim button and leaves the received mark as the recycled row last had it.
            switch (bean.getStatus()) {
                case 1:
                    couponHolder.ivReceived.setVisibility(View.GONE);
                    couponHolder.tvReceive.setVisibility(View.VISIBLE);
                    // The lambda captures position at bind time, so the index reported is the one
                    // from this row's last bind.
                    couponHolder.tvReceive.setOnClickListener(view -> {
                        notifyCouponClick(bean, position, view);
                    });
                    break;
                case 2:
                    couponHolder.ivReceived.setVisibility(View.VISIBLE);
                    couponHolder.tvReceive.setVisibility(View.GONE);
                    break;
                default:
                    couponHolder.tvReceive.setVisibility(View.GONE);
                    couponHolder.tvReceive.setOnClickListener(null);
                    break;
            }
            // Coupon type 1 gets the img_coupon background and a price built from unit and total.
            // Every other type gets the no-threshold background and the discount text.
            couponHolder.couponBg.setBackgroundResource(bean.getCoupon_type() == 1 ?
                    R.drawable.img_coupon : R.drawable.img_coupon_nothreshold);
            couponHolder.tvDate.setText(bean.getDate());
            couponHolder.tvDesc.setText(bean.getText());
            couponHolder.tvDiscount.setText(bean.getTitle());
            // Width limit in pixels passed to shrinkTextToWidth for the price text, taken from the
            // base120dp dimension.
            int maxSize = context2.getResources().getDimensionPixelOffset(R.dimen.base120dp);
            if (bean.getCoupon_type() == 1) {
                StringFormat.shrinkTextToWidth(couponHolder.tvCouponPrice, StringFormat.formatPriceWithSymbol(bean.getUnit(),
                        bean.getCoupon_total()), maxSize);
            } else {
                StringFormat.shrinkTextToWidth(couponHolder.tvCouponPrice, bean.getDiscount(), maxSize);
                String discountPrice = bean.getDiscount_price();
                // Only a non-type-1 coupon with a non-empty discount price shows it. The return
                // skips the hide below, which every other path reaches, so a recycled row does not
                // keep an old value.
                if (!TextUtils.isEmpty(discountPrice)) {
                    couponHolder.tvDiscountPrice.setVisibility(View.VISIBLE);
                    couponHolder.tvDiscountPrice.setText(discountPrice);
                    return;
                }
            }
            couponHolder.tvDiscountPrice.setVisibility(View.GONE);
        }
    }


    /**
     * Holds a coupon row's views. ButterKnife.bind fills each annotated field from itemView in the
     * constructor.
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coupon_bg)
        View couponBg;
        @BindView(R.id.rect1)
        View rect1;
        @BindView(R.id.details_bg)
        View detailsBg;
        @BindView(R.id.rect2)
        View rect2;
        @BindView(R.id.tv_coupon_price)
        TextView tvCouponPrice;
        @BindView(R.id.tv_discount)
        TextView tvDiscount;
        @BindView(R.id.tv_receive)
        TextView tvReceive;
        @BindView(R.id.tv_discount_price)
        TextView tvDiscountPrice;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_use_now)
        TextView tvUseNow;
        @BindView(R.id.iv_received)
        ImageView ivReceived;

        CouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
