/*
 * Shows recommended products from CommodityRecommendBean items, each with an image, a like
 * checkbox and count, a price and an optional discount badge. A tap on the row goes through
 * handleProductClick to onProductSelected. A tap on the like container goes through
 * handleLikeClick to onLikeToggled. Both hooks are empty here, so a subclass must override them
 * for taps to have any effect; this class changes no item data itself.
 */
package com.meltatec.simsim.me.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meltatec.base.BaseRecyclerAdapter;
import com.meltatec.momshop.R;
import com.meltatec.simsim.details.bean.CommodityRecommendBean;
import com.meltatec.util.StringFormat;

public class UserLikeAdapter extends BaseRecyclerAdapter {
    public Holder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_product, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    public void bindHolder(Holder holder, final int position) {
        final CommodityRecommendBean recommendBean = (CommodityRecommendBean) getItem(position);
        // The image is loaded again on every bind, which replaces whatever a recycled row showed.
        Glide.with(context).load(recommendBean.getImage()).into(holder.ivProductImg);
        // The checkbox mirrors is_wish at bind time. handleLikeClick later reads the checkbox, not
        // the bean.
        holder.cbLike.setChecked(recommendBean.isIs_wish());
        holder.itemView.setOnClickListener((View view) -> {
            handleProductClick(recommendBean, view);
        });
        holder.tvLikeNum.setText(String.valueOf(recommendBean.getWishlist_total()));
        // The count is main_color when the product is wished and warm_grey otherwise, so it stays
        // in step with the checkbox as bound.
        holder.tvLikeNum.setTextColor(recommendBean.isIs_wish() ?
                context.getResources().getColor(R.color.main_color) : context.getResources().getColor(R.color.warm_grey));
        String price = StringFormat.formatPriceWithSymbol(recommendBean.getCurrency_units(), recommendBean.getPrice());
        int off = recommendBean.getDiscount();
        // For example, a discount of 15 shows "-15%" and a tomato-colored price. A discount of 0
        // or less hides tvOff and uses main_black. Both branches reset both views for recycled
        // rows.
        if (off > 0) {
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.tomato));
            holder.tvOff.setVisibility(View.VISIBLE);
            holder.tvOff.setText("-".concat(String.valueOf(off)).concat("%"));
        } else {
            holder.tvOff.setVisibility(View.GONE);
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.main_black));
        }
        holder.tvPrice.setText(price);
        holder.rlLikeContainer.setOnClickListener((View v) -> {
            handleLikeClick(holder, recommendBean, position, v);
        });
    }

    /**
     * 点击like按钮
     */
    private void handleLikeClick(Holder holder, CommodityRecommendBean recommendBean, int position, View view) {
        boolean isLiked = holder.cbLike.isChecked();
        // The checkbox state is read at tap time. position is the value captured at bind, while
        // holder.getAdapterPosition() is read at tap time.
        onLikeToggled(isLiked, recommendBean.getProduct_id(), position, holder.getAdapterPosition());
    }

    /**
     * desc:点击关注
     */
    protected void onLikeToggled(boolean liked, int proId, int pos, int posResult) {

    }

    /**
     * 点击条目
     */
    private void handleProductClick(CommodityRecommendBean recommendBean, View view) {
        // Only the product id reaches the hook; the bean's other data and the view are not passed
        // on.
        onProductSelected(recommendBean.getProduct_id());
    }

    /**
     * desc:详情
     */
    protected void onProductSelected(int productId) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates Holder.
        bindHolder((Holder) holder, position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_product_img)
        ImageView ivProductImg; // 商品图片
        @BindView(R.id.cb_like)
        CheckBox cbLike; // like
        @BindView(R.id.tv_like_num)
        TextView tvLikeNum; // like 数量
        @BindView(R.id.tv_price)
        TextView tvPrice; // 商品价格
        @BindView(R.id.tv_off)
        TextView tvOff; // 折扣
        @BindView(R.id.rl_like_container)
        RelativeLayout rlLikeContainer; // like 按钮主容器

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
