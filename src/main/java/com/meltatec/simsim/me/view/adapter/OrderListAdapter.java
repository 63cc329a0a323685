/*
 * Shows orders as grouped RecyclerView sections: each order is a group with a header, one child
 * row per product and a footer, all read by group position from the list that updateOrders fills.
 * The grouped adapter base asks for counts and layouts, then calls the three bind methods, which
 * set texts, images and click handlers. Taps go to two listeners: orderListener for header and
 * product rows, and payListener for every footer button, each given the tapped view and the group
 * position.
 */
package com.meltatec.simsim.me.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.meltatec.common.glide.ImageLoader;
import com.meltatec.listener.OnItemClickListener;
import com.meltatec.listener.OnItemTouchListener;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.OrderListBean;
import com.meltatec.util.StringFormat;

import java.text.MessageFormat;
import java.util.List;

public class OrderListAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Null until the first page-0 updateOrders call; getGroupCount treats null as no groups.
     */
    private List<OrderListBean.OrdersBean> orders;
    private OnItemClickListener orderListener;
    /**
     * Receives all footer button taps; onItemTouch gets only the view and group position, so it
     * must tell the actions apart by the view.
     */
    private OnItemTouchListener payListener;

    public OrderListAdapter(Context context) {
        super(context);
    }

    /**
     * page decides the merge: positive appends, negative inserts before the current orders, zero
     * replaces. Only the zero branch assigns the field, keeping the caller's list object itself,
     * so later pages add into that same list. Example: with [A, B], page 1 with [C] gives [A, B,
     * C]; page -1 with [C] gives [C, A, B].
     */
    public void updateOrders(List<OrderListBean.OrdersBean> orders, int page) {
        if (page > 0) {
            this.orders.addAll(orders);
        } else if (page < 0) {
            this.orders.addAll(0, orders);
        } else {
            this.orders = orders;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public int getChildrenCount(int i) {
        // Assumes orders is set; an order whose product list is null gets no child rows.
        List<OrderListBean.OrdersBean.ProductsBean> products = orders.get(i).getProducts();
        return products != null ? products.size() : 0;
    }

    @Override
    public boolean hasHeader(int i) {
        return true;
    }

    @Override
    public boolean hasFooter(int i) {
        return true;
    }

    @Override
    public int getHeaderLayout(int i) {
        return R.layout.item_order_list_header;
    }

    @Override
    public int getFooterLayout(int i) {
        return R.layout.item_order_list_footer;
    }

    @Override
    public int getChildLayout(int i) {
        return R.layout.item_order_list_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        OrderListBean.OrdersBean ordersBean = orders.get(groupPosition);
        holder.setText(R.id.tv_order_time, ordersBean.getAddTime());
        holder.setText(R.id.tv_status, ordersBean.getStatus());
        holder.itemView.setOnClickListener(view -> onGroupClick(groupPosition, view));
        ImageView iv = (ImageView) holder.get(R.id.iv_country_mark);
        String passengerImgUrl = ordersBean.getWarehouseIcon();
        // The warehouse icon shows only for a non-empty URL; otherwise the view is set to GONE, so
        // a recycled row shows no earlier image and takes no space.
        if (!TextUtils.isEmpty(passengerImgUrl)) {
            iv.setVisibility(View.VISIBLE);
            ImageLoader.load(iv, passengerImgUrl);
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        OrderListBean.OrdersBean ordersBean = orders.get(groupPosition);
        OrderListBean.OrdersBean.ProductsBean productsBean =
                ordersBean.getProducts().get(childPosition);
        String currency = productsBean.getCurrencyUnits();
        ImageLoader.loadRoundedWithPlaceholder((ImageView) holder.get(R.id.iv_product), productsBean.getImage(), 4,
                R.drawable.avatar_pd_cart);
        TextView name = holder.itemView.findViewById(R.id.tv_product_name);
        // Gift products show the gift label before the name, a fixed quantity string and a price
        // formatted from 0.0, ignoring their own quantity and price.
        if (productsBean.isIs_gift()) {
            String gift = mContext.getString(R.string.OM_22_01_01);
            CharSequence spannableString = StringFormat.buildLabeledSpan(gift, productsBean.getName(),
                    mContext.getResources().getColor(R.color.main_color), mContext.getResources().getColor(R.color.main_color));
            name.setText(spannableString);
            holder.setText(R.id.tv_product_num, R.string.x1);
            holder.setText(R.id.tv_price, StringFormat.formatFloatPrice(currency, 0.0F));
        } else {
            // Regular products get their labels as tag spans with the name, their real price, and
            // a quantity such as "x 3" for a quantity of 3.
            CharSequence spannableString = StringFormat.buildTagSpans(productsBean.getName(),
                    mContext.getResources().getColor(R.color.main_color), mContext.getResources().getColor(R.color.main_color), productsBean.getLabels());
            name.setText(spannableString);
            holder.setText(R.id.tv_price, StringFormat.formatPriceWithSymbol(currency, productsBean.getPrice()));
            holder.setText(R.id.tv_product_num, "x " + productsBean.getQuantity());
        }
        TextView tvOriginalPrice = (TextView) holder.get(R.id.tv_price_original);
        // A special price of exactly 0 counts as none and blanks the field; any other value is
        // shown struck through.
        float originalPrice = productsBean.getSpecialPrice();
        if (originalPrice != 0) {
            tvOriginalPrice.setText(StringFormat.formatFloatPrice(currency, originalPrice));
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            tvOriginalPrice.setText("");
        }
        holder.setText(R.id.tv_option,productsBean.getProductOptionName());
        // Attached only when an order listener exists; it reports the group position, so tapping a
        // product acts like tapping its order.
        if (orderListener != null) {
            holder.itemView.setOnClickListener(view -> onChildClick(groupPosition, view));
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        OrderListBean.OrdersBean ordersBean = orders.get(groupPosition);
        String itemCount = mContext.getString(R.string.OM_13_01_03);
        // The count is passed as a String so MessageFormat inserts it verbatim; a number argument
        // would get locale grouping, e.g. 1000 shown as 1,000.
        holder.setText(R.id.tv_count, MessageFormat.format(itemCount, String.valueOf(ordersBean.getProductNum())));
        String orderTotal = mContext.getString(R.string.OM_13_01_04);
        holder.setText(R.id.tv_order_total,
                MessageFormat.format(orderTotal, StringFormat.formatPriceNoSign(ordersBean.getCurrencyUnits(),
                        ordersBean.getTotalPrice())));
        // The order status decides which action buttons the footer shows
        switch (ordersBean.getOrderStatusId()) {
            // Status "1" shows the button row with only the pay button; its tap is wired only when
            // payListener is set.
            case "1":
                holder.setVisible(R.id.rl_button, View.VISIBLE);
                holder.setVisible(R.id.tv_repurchase, View.GONE);
                holder.setVisible(R.id.tv_comment, View.GONE);
                View payNow = holder.get(R.id.tv_pay_now);
                payNow.setVisibility(View.VISIBLE);
                if (payListener != null) {
                    payNow.setOnClickListener(view -> onPayClick(groupPosition, view));
                }
                break;
            case "2":
            case "3":
            case "4":
                holder.setVisible(R.id.rl_button, View.GONE);
                break;
            // Status "6" shows repurchase and comment buttons; the comment button's background,
            // color and text depend on getIs_comment().
            case "6":
                holder.setVisible(R.id.rl_button, View.VISIBLE);
                holder.setVisible(R.id.tv_pay_now, View.GONE);
                holder.setVisible(R.id.tv_repurchase, View.VISIBLE);
                holder.get(R.id.tv_repurchase).setOnClickListener(view -> onRepurchaseClick(groupPosition, view));
                TextView comment = (TextView) holder.get(R.id.tv_comment);
                comment.setVisibility(View.VISIBLE);
                int evaluateCode;
                comment.setOnClickListener(view -> onCommentClick(groupPosition, view));
                // 0 picks the red-pink style with OM_13_04_01; any other value picks the grey
                // style with OM_13_04_02.
                if (ordersBean.getIs_comment() == 0) {
                    comment.setBackgroundResource(R.drawable.shape_red_pink_4dp_s);
                    comment.setTextColor(mContext.getResources().getColor(R.color.redPink));
                    evaluateCode = R.string.OM_13_04_01;
                } else {
                    comment.setBackgroundResource(R.drawable.shape_dddddd_4dp_s);
                    comment.setTextColor(mContext.getResources().getColor(R.color.second_black));
                    evaluateCode = R.string.OM_13_04_02;
                }
                comment.setText(evaluateCode);
                break;
            // Statuses "7" and "5" behave alike: only the repurchase button shows, routed through
            // onBuyAgainClick.
            case "7":
                holder.setVisible(R.id.rl_button, View.VISIBLE);
                holder.setVisible(R.id.tv_pay_now, View.GONE);
                holder.setVisible(R.id.tv_comment, View.GONE);
                View rePurchase = holder.get(R.id.tv_repurchase);
                rePurchase.setVisibility(View.VISIBLE);
                rePurchase.setOnClickListener(view -> onBuyAgainClick(groupPosition, view));
                break;
            case "5":
                holder.setVisible(R.id.rl_button, View.VISIBLE);
                holder.setVisible(R.id.tv_pay_now, View.GONE);
                holder.setVisible(R.id.tv_comment, View.GONE);
                View repurchase = holder.get(R.id.tv_repurchase);
                repurchase.setVisibility(View.VISIBLE);
                repurchase.setOnClickListener(view -> onBuyAgainClick(groupPosition, view));
                break;
        }
    }

    private void onGroupClick(int groupPosition, View view) {
        orderListener.onItemClick(view, groupPosition);
    }

    private void onChildClick(int groupPosition, View view) {
        orderListener.onItemClick(view, groupPosition);
    }

    /**
     * This and the three handlers below share one body and differ only in the view each receives.
     */
    private void onPayClick(int groupPosition, View view) {
        payListener.onItemTouch(view, groupPosition);
    }

    private void onBuyAgainClick(int groupPosition, View view) {
        payListener.onItemTouch(view, groupPosition);
    }

    private void onRepurchaseClick(int groupPosition, View view) {
        payListener.onItemTouch(view, groupPosition);
    }

    private void onCommentClick(int groupPosition, View view) {
        payListener.onItemTouch(view, groupPosition);
    }

    /**
     * Returns the field itself, so caller changes alter the adapter's data and need a notify call
     * to be shown.
     */
    public List<OrderListBean.OrdersBean> getOrders() {
        return orders;
    }

    /**
     * Must be set before binding for product rows to get click handlers, since
     * onBindChildViewHolder checks it at bind time.
     */
    public void setOrderListener(OnItemClickListener orderListener) {
        this.orderListener = orderListener;
    }

    public void setPayListener(OnItemTouchListener payListener) {
        this.payListener = payListener;
    }
}
