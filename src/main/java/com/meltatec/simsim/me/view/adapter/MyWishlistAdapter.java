/*
 * Shows wishlist products, one row per WishlistItem, with image, warehouse mark, price and a state
 * tag. Each bind picks one of three states for the tag and prices: status 0, quantity below 1, or
 * otherwise the normal prices. Separately, hidden text disables the row. Each bind resets every
 * view it may have changed, so recycled holders carry nothing over from an earlier item. The
 * remove icon forwards its row position to the listener given by setListener.
 */
package com.meltatec.simsim.me.view.adapter;

import android.content.res.ColorStateList;
import android.graphics.Paint;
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
import com.meltatec.common.glide.ImageLoader;
import com.meltatec.listener.OnItemLongClickListener;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.WishlistItem;
import com.meltatec.util.StringFormat;

public class MyWishlistAdapter extends BaseRecyclerAdapter {

    /**
     * Called for taps on the remove icon through dispatchItemClick. It is read without a null
     * check, so it must be set before any remove icon is tapped.
     */
    private OnItemLongClickListener listener;

    /**
     * Passes the position captured when the row was last bound, not one looked up at tap time.
     */
    private void dispatchItemClick(int position, View view) {
        listener.onItemLongClick(view, position);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_wishlist, parent, false);
        return new ViewHolder(view);
    }

    public void setListener(OnItemLongClickListener listener) {
        this.listener = listener;
    }

    public void bindHolder(ViewHolder holder, int position) {
        WishlistItem item = (WishlistItem) getItem(position);
        ImageLoader.loadRoundedWithPlaceholder(holder.ivProduct,item.getImage(),4, R.drawable.avatar_pd_about);
        String units = item.getCurrency_units();
        holder.tvTitle.setText(item.getName());
        String warehouseIcon = item.getWarehouseIcon();
        // TextUtils.isEmpty treats null and "" alike. Either one hides the icon and clears the
        // name text, so a recycled row does not keep the previous product's warehouse.
        if (!TextUtils.isEmpty(warehouseIcon)) {
            holder.ivCountryMark.setVisibility(View.VISIBLE);
            ImageLoader.load(holder.ivCountryMark, warehouseIcon);
            holder.tvCountryMark.setText(item.getWarehouseName());
        } else {
            holder.ivCountryMark.setVisibility(View.GONE);
            holder.tvCountryMark.setText("");
        }

        String text = item.getHiddenText();
        // Hidden text disables both the row and the remove icon. The else branch enables them
        // again because holders are reused across items.
        if (!TextUtils.isEmpty(text)) {
            holder.tvHidden.setVisibility(View.VISIBLE);
            holder.tvHidden.setText(text);
            holder.itemView.setEnabled(false);
            holder.ivRemove.setEnabled(false);
        } else {
            holder.tvHidden.setVisibility(View.GONE);
            holder.itemView.setEnabled(true);
            holder.ivRemove.setEnabled(true);
        }
        // Status 0 is checked first, so such an item shows tag OM_15_01_04 even if quantity
        // remains. In both tagged cases the title turns grey and both price texts are cleared.
        if (item.getStatus() == 0) {
            holder.tvTag.setText(R.string.OM_15_01_04);
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.warmGrey));
            holder.tvPrice.setText("");
            holder.tvPriceOriginal.setText("");
        } else if (item.getQuantity() < 1) {
            holder.tvTag.setText(R.string.OM_15_01_03);
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.warmGrey));
            holder.tvPrice.setText("");
            holder.tvPriceOriginal.setText("");
        } else {
            holder.tvTag.setVisibility(View.GONE);
            // Restores the colors saved when the holder was created, undoing any grey left from an
            // item this holder showed before.
            holder.tvTitle.setTextColor(holder.titleColors);
            holder.tvPrice.setText(StringFormat.formatPriceWithSymbol(units, item.getPrice()));
            double originPrice = item.getSpecial();
            // A special of exactly 0.0 shows no second price. Any other value is formatted in the
            // same units and struck through. setFlags replaces the paint flags with just
            // strike-through and anti-alias.
            if (originPrice != 0.0) {
                holder.tvPriceOriginal.setText(StringFormat.formatPriceWithSymbol(units, originPrice));
                holder.tvPriceOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                holder.tvPriceOriginal.setText("");
            }
        }

        // Set on every bind so the listener carries this row's current position; for example, a
        // row rebound at index 2 reports 2.
        holder.ivRemove.setOnClickListener(v -> dispatchItemClick(position, v));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_product)
        ImageView ivProduct;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_country_mark)
        TextView tvCountryMark;
        @BindView(R.id.iv_country_mark)
        ImageView ivCountryMark;
        @BindView(R.id.tv_hidden)
        TextView tvHidden;
        @BindView(R.id.tv_price_original)
        TextView tvPriceOriginal;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.iv_remove)
        ImageView ivRemove;
        /**
         * Read in the constructor, before any bind changes the title color, so it holds the
         * layout's own text colors.
         */
        ColorStateList titleColors;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            titleColors = tvTitle.getTextColors();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
         // The cast holds because createHolder is the only source of holders.
         bindHolder((ViewHolder) holder,position);
    }
}
