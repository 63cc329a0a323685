/*
 * Shows usable and unusable coupons in one RecyclerView as flat sections: a usable title, the
 * usable coupons and a "do not use" row, then an unusable title and the unusable coupons. A
 * section is left out when its list is null or empty. getCouponCount and getUnusableCount give the
 * section sizes, getItemViewType maps a flat position to a row kind, and onBindItem uses the same
 * offsets to index into the lists. Taps on usable coupons and on the "do not use" row report an id
 * to the CouponClickListener.
 */
package com.meltatec.simsim.order.adapter;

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
import com.meltatec.momshop.R;
import com.meltatec.simsim.order.bean.CouponItemBean;
import com.meltatec.util.StringFormat;

import java.text.MessageFormat;
import java.util.List;

public class CouponAdapter extends BaseRecyclerAdapter<CouponItemBean, RecyclerView.ViewHolder> {

    private List<CouponItemBean> coupons;
    private List<CouponItemBean> unusableCoupons;

    /**
     * Id of the chosen coupon, or -1 for the "do not use" row. It starts at 0, so no row is marked
     * until it is set, unless a coupon has id 0.
     */
    private int selectedId;

    private CouponClickListener clickListener;

    /**
     * Must be set before rows are bound, since onBindItem attaches click listeners only when this
     * is non-null.
     */
    public void setClickListener(CouponClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CouponAdapter(List<CouponItemBean> coupons, List<CouponItemBean> unusableCoupons) {
        this.coupons = coupons;
        this.unusableCoupons = unusableCoupons;
    }

    @Override
    public int getItemCount() {
        int count;
        // For example, 3 usable and 2 unusable coupons give 5 + 3 = 8 rows.
        count = getCouponCount() + getUnusableCount();
        return count;
    }

    // Usable coupons plus their title row and the "do not use" row
    public int getCouponCount() {
        int count = coupons != null ? coupons.size() : 0;
        if (count != 0) {
            count += 2;
        }
        return count;
    }

    // Unusable coupons plus their title row
    public int getUnusableCount() {
        int count = unusableCoupons != null ? unusableCoupons.size() : 0;
        if (count != 0) {
            count += 1;
        }
        return count;
    }

    // 0: usable title, 1: unusable title, 2: coupon item, 3: "do not use" item
    @Override
    public int getItemViewType(int position) {
        // Walks position through the sections, subtracting each one's size; the first step that
        // goes negative names the row. With 3 usable coupons, 0 is the title, 1 to 3 are coupons
        // and 4 is "do not use".
        if (getCouponCount() > 0) {
            position--;
            if (position < 0) {
                return 0;
            }
            position -= coupons.size();
            if (position < 0) {
                return 2;
            }
            position--;
            if (position < 0) {
                return 3;
            }
        }
        if (getUnusableCount() > 0) {
            // Position is now relative to the unusable section, so its first row is the title. For
            // example, position 5 with 3 usable coupons arrives here as 0 and becomes -1.
            if (--position < 0) {
                return 1;
            }

            if (position - unusableCoupons.size() < 0) {

            }
            // Every position past the unusable title is an unusable coupon row.
            return 2;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
            case 1:
                // Both title kinds share one layout; onBindItem tells them apart by asking
                // getItemViewType again.
                viewHolder = new CouponTitleViewHolder(inflater.inflate(R.layout.item_coupon_title, parent, false));
                break;
            case 2:
                viewHolder = new CouponViewHolder(inflater.inflate(R.layout.item_new_coupon, parent, false));
                break;
            default:
                // Type 3, the "do not use" row, is the only kind that reaches the default branch.
                viewHolder = new DonotUseViewHolder(inflater.inflate(R.layout.item_coupon_donot_use, parent, false));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindItem(final RecyclerView.ViewHolder holder, int position) {
        String title;
        if (holder instanceof CouponTitleViewHolder) {
            CouponTitleViewHolder titleViewHolder = (CouponTitleViewHolder) holder;
            // The holder class alone does not say which section a title belongs to, so the type is
            // recomputed from the position.
            int type = getItemViewType(position);
            if (type == 0) {
                int count = coupons.size();
                // The title is a MessageFormat pattern from the string resources, with the
                // section's coupon count as its argument.
                title = MessageFormat.format(context.getString(R.string.OM_09_04_11), String.valueOf(count));
                titleViewHolder.tvCount.setText(title);
            } else {
                int count = unusableCoupons.size();
                title = MessageFormat.format(context.getString(R.string.OM_09_04_13), String.valueOf(count));
                titleViewHolder.tvCount.setText(title);
            }

        } else if (holder instanceof CouponViewHolder) {
            CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
            CouponItemBean bean;

            // Positions below getCouponCount lie in the usable section; subtracting 1 skips its
            // title, so position 2 maps to coupons index 1.
            if (position < getCouponCount()) {
                bean = coupons.get(position - 1);
                couponViewHolder.couponBg.setBackgroundResource(bean.getCoupon_type() == 1
                        ? R.drawable.img_coupon : R.drawable.img_coupon_nothreshold);

                if (clickListener != null) {
                    couponViewHolder.itemView.setOnClickListener(view
                            -> onCouponItemClick(bean, view));
                }
                couponViewHolder.ivTag.setVisibility(View.VISIBLE);

                if (selectedId == bean.getId()) {
                    couponViewHolder.ivTag.setImageResource(R.drawable.icon_coupon_mark_s);
                } else {
                    couponViewHolder.ivTag.setImageResource(R.drawable.icon_coupon_mark);
                }
            } else {
                // Skips the whole usable section and the unusable title: with a usable section of
                // 5 rows, position 6 maps to index 0, and with no usable section, position 1 does.
                bean = unusableCoupons.get(position - getCouponCount() - 1);
                couponViewHolder.couponBg.setBackgroundResource(R.drawable.img_coupondisable);
                // Holders are recycled, so the listener and tag left behind by a usable coupon are
                // cleared here; INVISIBLE keeps the tag's space in the layout.
                couponViewHolder.itemView.setOnClickListener(null);
                couponViewHolder.ivTag.setVisibility(View.INVISIBLE);
            }

            couponViewHolder.tvDate.setText(bean.getDate());
            couponViewHolder.tvDesc.setText(bean.getText());
            couponViewHolder.tvDiscount.setText(bean.getTitle());
            // Type 1 shows the total formatted with the bean's unit and hides the second price.
            // Other types show the discount text, and show a second price only when it is
            // non-empty.
            if (bean.getCoupon_type() == 1) {
                couponViewHolder.tvCouponPrice.setText(StringFormat.formatPriceWithSymbol(bean.getUnit(), bean.getCoupon_total()));

                couponViewHolder.tvDiscountPrice.setVisibility(View.GONE);
            } else {
                couponViewHolder.tvCouponPrice.setText(bean.getDiscount());
                String discount = bean.getDiscount_price();
                if (TextUtils.isEmpty(discount)) {
                    couponViewHolder.tvDiscountPrice.setVisibility(View.GONE);
                } else {
                    couponViewHolder.tvDiscountPrice.setVisibility(View.VISIBLE);
                    couponViewHolder.tvDiscountPrice.setText(discount);
                }
            }
        } else if (holder instanceof DonotUseViewHolder) {
            DonotUseViewHolder donotUseHolder = (DonotUseViewHolder) holder;
            // The row is marked when selectedId is -1, the same id it reports when tapped.
            if (selectedId == -1) {
                donotUseHolder.ivTag.setImageResource(R.drawable.icon_coupon_mark_s);
            } else {
                donotUseHolder.ivTag.setImageResource(R.drawable.icon_coupon_mark);
            }
            if (clickListener != null) {
                donotUseHolder.itemView.setOnClickListener(view -> onNoCouponClick(view));
            }
        }
    }

    private void onNoCouponClick(View view) {
        // -1 is how the listener receives the choice of using no coupon.
        clickListener.onCouponClick(view, -1);
    }

    private void onCouponItemClick(CouponItemBean bean, View view) {
        clickListener.onCouponClick(view, bean.getId());
    }

    /**
     * The new mark appears only when rows are rebound; this method does not refresh the list.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Returns the adapter's own list; the row counts read it directly, so any change needs a
     * rebind.
     */
    public List<CouponItemBean> getCoupons() {
        return coupons;
    }

    public List<CouponItemBean> getUnusableCoupons() {
        return unusableCoupons;
    }

    static class CouponTitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvCount;

        CouponTitleViewHolder(View itemView) {
            super(itemView);
            tvCount = itemView.findViewById(R.id.tv_coupon_count);
        }
    }

    static class DonotUseViewHolder extends RecyclerView.ViewHolder {

        ImageView ivTag;

        DonotUseViewHolder(View itemView) {
            super(itemView);
            ivTag = itemView.findViewById(R.id.iv_tag);
        }
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, through the generated view
     * binder for this class.
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.coupon_bg)
        View couponBg;
        @BindView(R.id.tv_coupon_price)
        TextView tvCouponPrice;
        @BindView(R.id.tv_discount)
        TextView tvDiscount;
        @BindView(R.id.tv_discount_price)
        TextView tvDiscountPrice;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.iv_tag)
        ImageView ivTag;

        CouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface CouponClickListener {
        /**
         * id is the tapped usable coupon's id, or -1 for the "do not use" row.
         */
        void onCouponClick(View view, int id);
    }
}
