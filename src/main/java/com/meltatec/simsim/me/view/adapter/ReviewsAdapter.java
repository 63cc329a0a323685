/*
 * Lists purchased products to be reviewed, one row per ProductCom item, with a rounded image, the
 * name and a review button. The button opens AddCommentActivity to write a review when the product
 * has none, or opens the product detail once reviewed. Tapping the row itself always opens the
 * detail. onCreateViewHolder and onBindItem forward to createHolder and bindHolder.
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
import com.meltatec.common.glide.ImageLoader;
import com.meltatec.momshop.R;
import com.meltatec.simsim.details.CommodityDetailActivity;
import com.meltatec.simsim.me.model.javabean.ProductCom;
import com.meltatec.simsim.me.view.activity.AddCommentActivity;

public class ReviewsAdapter extends BaseRecyclerAdapter {
    /**
     * Stays 0 until setCommentRequestCode is called. It is read when the write-review button is
     * tapped, not when the row is bound, so setting it later still takes effect.
     */
    private int commentRequestCode;

    public ReviewsAdapter() {
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_reviews_pro, parent, false);
        return new Holder(view);
    }


    public void bindHolder(Holder holder, int position) {
        // Items must be ProductCom, or this cast throws ClassCastException.
        ProductCom bean = (ProductCom) this.getItem(position);
        holder.tvProductName.setText(bean.getName());
        // The image gets a corner value of 4 and shows avatar_pd_cart as a placeholder while it
        // loads.
        ImageLoader.loadRoundedWithPlaceholder(holder.ivImage, bean.getImage(), 4, R.drawable.avatar_pd_cart);
        // An is_comment of 0 gives the red-pink write-review button; any other value gives the
        // grey reviewed state. Both branches set the background, color, text and listener, so a
        // recycled row keeps nothing from its previous item.
        if (bean.getIs_comment() == 0) {
            holder.tvComment.setBackgroundResource(R.drawable.shape_red_pink_4dp_s);
            holder.tvComment.setTextColor(context.getResources().getColor(R.color.redPink));
            holder.tvComment.setText(R.string.OM_13_04_01);
            holder.tvComment.setOnClickListener(view -> {
                writeReview(bean, view);
            });
        } else {
            holder.tvComment.setBackgroundResource(R.drawable.shape_dddddd_4dp_s);
            holder.tvComment.setTextColor(context.getResources().getColor(R.color.second_black));
            holder.tvComment.setText(R.string.OM_13_04_02);
            holder.tvComment.setOnClickListener(view -> {
                openReviewedProduct(bean, view);
            });
        }

        holder.itemView.setOnClickListener(view -> {
            openProductDetail(bean, view);
        });
    }

    /**
     * 打开商品详情
     */
    private void openProductDetail(ProductCom bean, View view) {
        CommodityDetailActivity.start(context, bean.getProduct_id());
    }

    /**
     * 查看reviewed产品
     */
    private void openReviewedProduct(ProductCom bean, View view) {
        CommodityDetailActivity.start(context, bean.getProduct_id());
    }

    private void writeReview(ProductCom bean, View view) {
        // Passes order_product_id, not product_id, together with the request code current at tap
        // time.
        AddCommentActivity.start(context, bean.getOrder_product_id(), commentRequestCode);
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
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_comment)
        TextView tvComment;

        Holder(View itemView) {
            super(itemView);
            // Fields are bound once per holder here; bindHolder only fills them.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setCommentRequestCode(int commentRequestCode) {
        this.commentRequestCode = commentRequestCode;
    }
}
