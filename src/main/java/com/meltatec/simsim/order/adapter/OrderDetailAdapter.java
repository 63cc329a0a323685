/*
 * Feeds a RecyclerView one order's detail screen as a flat row list: state at 0, address at 1,
 * then per sub-order a group row, its product rows and a payment row, then one row per cost line,
 * an optional rebate wallet row, an optional payment-method row and a closing order-number/time
 * row. getItemViewType derives each row's type from its position by walking the order list, and
 * onBindViewHolder repeats that arithmetic to pick the order, product or cost entry to show. Every
 * count reads fields filled by setOrderDetail, which the constructor calls. Subclasses supply
 * onProductSelected to react to product taps.
 */
package com.meltatec.simsim.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.common.glide.ImageLoader;
import com.meltatec.momshop.R;
import com.meltatec.simsim.order.bean.OrderDetail;
import com.meltatec.simsim.order.bean.OrderDetailInfo;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.StringFormat;

import java.util.List;

public abstract class OrderDetailAdapter extends RecyclerView.Adapter {
  /**
   * View-type ids returned by getItemViewType and switched on when creating and binding holders;
   * they only need to be distinct from each other.
   */
  private static final int TYPE_ITEM_ORDER_DETAIL_STATE = 100;
  private static final int TYPE_ITEM_ORDER_DETAIL_ADDRESS = 101;
  private static final int TYPE_ITEM_ORDER_DETAIL_PRODUCT = 102;
  private static final int TYPE_ITEM_ORDER_DETAIL_PAY_METHOD = 103;
  private static final int TYPE_ITEM_ORDER_DETAIL_COST = 104;
  private static final int TYPE_ITEM_ORDER_TIME_NUM = 105;
  private static final int TYPE_ITEM_PRODUCT_WITH_QUANTITY_LEFT = 107;
  private static final int TYPE_ITEM_GROUP = 108;
  private static final int TYPE_ITEM_PAYMENT = 109;
  private static final int TYPE_ITEM_WALLET = 110;
  /**
   * Replaced by the order's currency units in setOrderDetail, which the constructor calls, so this
   * default never reaches a bound row.
   */
  private String currencyUnit = "$";
  private Context context;
  /**
   * setOrderDetail points both orderDetail and orderInfo at the same object; the bind methods read
   * through either name.
   */
  private OrderDetailInfo orderDetail;
  private OrderDetailInfo orderInfo;
  private String paymentMethod;
  /**
   * Cached from the order in setOrderDetail; getOrderAt and getProductAt index into this list,
   * while countOrderRows and the position checks re-read the order's own list.
   */
  private List<OrderDetailInfo.OrderBean> orders;
  private List<OrderDetailInfo.CostDetailBean> costDetails;
  private OrderDetail.Rebate rebate;
  /**
   * Fixed at construction: true only when a rebate exists with a positive price, and then exactly
   * one wallet row follows the cost rows.
   */
  private boolean hasRebate;
  /**
   * The single timer shared by all countdown rows; countdownMillis stays 0 until
   * setCountdownSeconds, which makes a countdown row show time-out at once.
   */
  private CountDownTimer countDownTimer;
  private int countdownMillis;

  /**
   * The rebate is kept for the wallet row's amount; orderDetail must be non-null because
   * setOrderDetail dereferences it straight away.
   */
  protected OrderDetailAdapter(Context context, OrderDetailInfo orderDetail,OrderDetail.Rebate rebate) {
    this.context = context;
    this.rebate = rebate;
    hasRebate = rebate != null && rebate.getPrice() > 0;
    setOrderDetail(orderDetail);  //赋值
  }

  @SuppressLint("InflateParams")
  private RecyclerView.ViewHolder createHolderForType(ViewGroup parent, int viewType) {
    switch (viewType) {
      case TYPE_ITEM_ORDER_DETAIL_STATE:
        return new OrderStateHolder(
            LayoutInflater.from(context).inflate(R.layout.item_order_detail_state, parent, false));
      case TYPE_ITEM_ORDER_DETAIL_ADDRESS:
        return new AddressViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_order_detail_address, parent, false));
      case TYPE_ITEM_ORDER_DETAIL_PRODUCT:
      case TYPE_ITEM_PRODUCT_WITH_QUANTITY_LEFT:
        return new ProductHolder(
            LayoutInflater.from(context).inflate(R.layout.item_order_detail_product, parent, false));
      case TYPE_ITEM_ORDER_DETAIL_PAY_METHOD:
        return new OrderDetailPayMethodViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_order_detail_pay_method, parent, false));
      case TYPE_ITEM_ORDER_DETAIL_COST:
        return new OrderDetailCostHolder(
            LayoutInflater.from(context).inflate(R.layout.item_order_detail_cost, parent, false));
      case TYPE_ITEM_ORDER_TIME_NUM:
        return new OrderTimeNumViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_order_detail_number_time, parent, false));
      case TYPE_ITEM_GROUP:
        return new GroupHolder(
            LayoutInflater.from(context).inflate(R.layout.item_order_detail_group, parent, false));
      case TYPE_ITEM_PAYMENT:
        return new PaymentHolder(
            LayoutInflater.from(context).inflate(R.layout.item_order_detail_payment, parent, false));
      case TYPE_ITEM_WALLET:
        return new OrderWalletHolder(
            LayoutInflater.from(context).inflate(R.layout.item_order_detail_wallet, parent, false));
    }
    return new OrderDetailCostHolder(
        LayoutInflater.from(context).inflate(R.layout.item_order_detail_cost, parent, false));
  }

  /**
   * Joins the non-blank address parts, each followed by a comma except the country, which gets a
   * trailing space: street "5 Elm St", blank city, state "CA", country "US" gives "5 Elm St,CA,US
   * ".
   */
  private void bindAddress(AddressViewHolder holder) {
    String street = orderDetail.getShippingAddress1();  //街道
    String city = orderDetail.getShippingCity();  //城市
    String state = orderDetail.getShippingZone();   //省
    String country = orderDetail.getShippingCountry();  //国家

    String fullAddress = "";
    if (StringFormat.isNotBlank(street)) fullAddress = fullAddress.concat(street).concat(",");
    if (StringFormat.isNotBlank(city)) fullAddress = fullAddress.concat(city).concat(",");
    if (StringFormat.isNotBlank(state)) fullAddress = fullAddress.concat(state).concat(",");
    if (StringFormat.isNotBlank(country)) fullAddress = fullAddress.concat(country).concat(" ");
    holder.tvAddress.setText(fullAddress);
    holder.tvName.setText(orderDetail.getShippingFirstName().concat(" ")
        .concat(orderDetail.getShippingLastName()));
    holder.tvPhoneNumber.setText(orderDetail.getTelephone());
  }

  /**
   * Shows the sub-order's warehouse name and icon; the hide label is always gone and the warehouse
   * description view is left as inflated.
   */
  private void bindGroup(GroupHolder groupHolder, OrderDetailInfo.OrderBean orderBean) {
    groupHolder.tvHide.setVisibility(View.GONE);
    groupHolder.tvWareHouse.setText(orderBean.getWarehouseName());
    ImageLoader.load(groupHolder.ivWareIcon, orderBean.getWarehouseIcon());
  }

  /**
   * Non-negative values are formatted as they are; a negative one passes its magnitude with the
   * extra formatting flag set, so -3.5 is formatted from 3.5.
   */
  private void bindCost(OrderDetailCostHolder holder, OrderDetailInfo.CostDetailBean costDetailBean) {
    holder.tvTitle.setText(costDetailBean.getTitle());

    float price = costDetailBean.getValue();
    if (price>=0){
      holder.tvPrice.setText(StringFormat.formatFloatPrice(currencyUnit,price));
    }else {
      holder.tvPrice.setText(StringFormat.formatFloatPriceWithOptions(currencyUnit,Math.abs(price),true));
    }

    // Both branches set color and boldness because holders are recycled, and a holder that last
    // showed the total row would otherwise keep its bold black styling.
    if ("total".equals(costDetailBean.getCode())) {
      holder.tvTitle.setTextColor(context.getResources().getColor(R.color.main_black));
      holder.tvPrice.setTextColor(context.getResources().getColor(R.color.main_black));
      holder.tvTitle.getPaint().setFakeBoldText(true);
      holder.tvPrice.getPaint().setFakeBoldText(true);
    } else {
      holder.tvTitle.setTextColor(context.getResources().getColor(R.color.warmGrey));
      holder.tvPrice.setTextColor(context.getResources().getColor(R.color.warmGrey));
      holder.tvTitle.getPaint().setFakeBoldText(false);
      holder.tvPrice.getPaint().setFakeBoldText(false);
    }
  }

  private void bindPayMethod(OrderDetailPayMethodViewHolder holder) {
    holder.tvMethod.setText(orderDetail.getPaymentMethod());
  }

  /**
   * State, order number and date are shown straight from the order without formatting.
   */
  private void bindOrderState(OrderStateHolder holder) {
    holder.tvOrderState.setText(orderInfo.getStatus());
  }

  private void bindOrderTimeNum(OrderTimeNumViewHolder holder) {
    holder.tvOrderNum.setText(orderInfo.getOrderSn());
    holder.tvTime.setText(orderInfo.getDateAdded());
  }

  /**
   * Only reached for the wallet row, which exists only when hasRebate is true, so rebate is
   * non-null here; "+" is passed to the currency formatter along with the formatted rebate price.
   */
  private void bindWallet(OrderWalletHolder holder) {
    holder.tvPrice.setText(StringFormat.formatCurrency(currencyUnit, StringFormat.formatPrice(rebate.getPrice()), "+",true,false));
  }

  /**
   * Reads only the sub_total and shipping entries of this sub-order's own cost list, ignoring
   * other codes; the discount and VAT containers are always hidden afterwards.
   */
  private void bindPayment(PaymentHolder holder, OrderDetailInfo.OrderBean orderBean) {
    for (OrderDetailInfo.CostDetailBean costDetailBean : orderBean.getCostDetail()) {
      switch (costDetailBean.getCode()) {
        case "sub_total":
          holder.tvTotal.setText(costDetailBean.getTitle());
          holder.tvTotalPrice.setText(
              StringFormat.formatFloatPrice(currencyUnit, costDetailBean.getValue()));
          break;
        case "shipping":
          holder.tvShippingCharge.setText(costDetailBean.getTitle());
          // Tapping the shipping line opens a web dialog on this sub-order's shipping-info URL.
          holder.llChargeContainer.setOnClickListener(v -> onShippingInfoClick(orderBean,v));
          // Zero or negative shipping shows a fixed string resource instead of an amount.
          if (costDetailBean.getValue() > 0) {
            holder.tvShippingChargePrice.setText(
                StringFormat.formatFloatPrice(currencyUnit, costDetailBean.getValue()));
          } else {
            holder.tvShippingChargePrice.setText(R.string.OM_22_01_19);
          }
          break;
      }
    }
    holder.rlDiscountContainer.setVisibility(View.GONE);
    holder.rlVatContainer.setVisibility(View.GONE);
  }

  /**
   * tvSpecial is hidden first and shown only when the special value exceeds the price, struck
   * through with the price in the main color: price 8 and special 10 show both, special 8 or less
   * hides it.
   */
  private void bindProduct(ProductHolder holder, OrderDetailInfo.ProductsBean product) {
    ImageLoader.loadRoundedWithPlaceholder(holder.ivImage, product.getImage(), 4,
        R.drawable.avatar_pd_cart);
    holder.tvPrice.setText(
        StringFormat.formatPriceWithSymbol(product.getCurrencyUnits(),product.getPrice()));
    holder.tvSpecial.setVisibility(View.GONE);
    //有特殊价格  tvSpecial显示
    if (product.getSpecial() > product.getPrice()) {
      holder.tvPrice.setTextColor(context.getResources().getColor(R.color.main_color));
      holder.tvSpecial.setVisibility(View.VISIBLE);
      holder.tvSpecial.getPaint().setFlags(
          Paint.STRIKE_THRU_TEXT_FLAG);  //Paint 中文字相关的标记。 STRIKE_THRU_TEXT_FLAG为删除线
      holder.tvSpecial.setText(StringFormat.formatPrice(product.getSpecial()));
    } else {
      holder.tvSpecial.setVisibility(View.GONE);
      holder.tvPrice.setTextColor(context.getResources().getColor(R.color.main_black_4));
    }
    holder.tvDesc.setText(StringFormat.buildTagSpans(product.getName(),
        context.getResources().getColor(R.color.main_color),
        context.getResources().getColor(R.color.main_color), product.getLabels()));
    holder.tvOption.setText(product.getProductOptionName());
    // Quantity reads like "x3"; tapping the row passes the product id to onProductSelected.
    holder.tvCount.setText("x".concat(String.valueOf(product.getQuantity())));
    holder.itemView.setOnClickListener(v -> onProductItemClick(product,v));
  }

  private void onShippingInfoClick(OrderDetailInfo.OrderBean orderBean,View view) {
    DialogUtil.showWebDialog(context, orderBean.getShippingInfoUrl(),
        context.getString(R.string.OM_09_04_19));
  }

  private void onProductItemClick(OrderDetailInfo.ProductsBean productsBean,View view) {
    onProductSelected(productsBean.getProductId());
  }

  /**
   * Reuses bindProduct, then overrides the description with a labeled span and the count with a
   * fixed resource. Status 1 shows a countdown, statuses 2 and 4 to 7 hide it, and any other
   * status leaves the view's visibility as it was.
   */
  private void bindProductQuantityLeft(ProductHolder holder, OrderDetailInfo.ProductsBean product) {
    bindProduct(holder, product);
    holder.tvDesc.setText(
        StringFormat.buildLabeledSpan(context.getString(R.string.OM_22_01_01), product.getName(),
            context.getResources().getColor(R.color.main_color),
            context.getResources().getColor(R.color.main_color)));
    holder.tvCount.setText(R.string.x1);
    switch (orderInfo.getOrderStatusId()) {
      case 1:
        holder.tvQuantityLeft.setVisibility(View.VISIBLE);
        // Cancels any earlier timer first, because the adapter keeps only one reference and an
        // uncancelled timer would keep ticking into its old holder.
        cancelCountDown();
        countDownTimer = new CountDownTimer(countdownMillis, 1000) {
          @Override
          public void onTick(long millisUntilFinished) {
            // Each one-second tick shows whole remaining seconds, so 65400 ms left is formatted
            // from 65.
            holder.tvQuantityLeft.setText(StringFormat.formatTime(millisUntilFinished / 1000));
          }

          @Override
          public void onFinish() {
            holder.tvQuantityLeft.setText(R.string.time_out);
          }
        };
        // A countdown of one second or less is never started; time-out is shown directly, as with
        // countdownMillis still 0 before setCountdownSeconds.
        if (countdownMillis > 1000) {
          countDownTimer.start();
        } else {
          holder.tvQuantityLeft.setText(R.string.time_out);
        }
        break;
      case 2:
      case 4:
      case 5:
      case 6:
      case 7:
        holder.tvQuantityLeft.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * Each sub-order takes its products plus two rows, a group header and a payment footer: orders
   * with 2 and 1 products give (2+1)+(1+1)+2 = 7 rows, at positions 2 to 8.
   */
  private int countOrderRows() {
    List<OrderDetailInfo.OrderBean> orders = orderInfo.getOrders();
    int orderRows = 0;
    for (OrderDetailInfo.OrderBean order : orders) {
      orderRows += order.getProducts().size() + 1;
    }
    return orderRows + orders.size();
  }

  /**
   * Finds the owning sub-order, skips the blocks before it (2 + products each) from position 2,
   * then steps past the group row. With blocks of 2 and 1 products, position 7 gives
   * computedPosition 6 and product index 7-6-1 = 0.
   */
  private OrderDetailInfo.ProductsBean getProductAt(int position) {
    OrderDetailInfo.OrderBean orderBean = getOrderAt(position);
    int orderIndex = orders.indexOf(orderBean);
    int computedPosition = 2;
    for (int i = 0; i < orderIndex; i++) {
      computedPosition += 2 + orders.get(i).getProducts().size();
    }
    return orderBean.getProducts().get(position - computedPosition - 1);
  }

  /**
   * Walks the blocks from position 2, each spanning products + 2 rows, and returns the order whose
   * block holds the position; outside every block it returns a new empty OrderBean rather than
   * null.
   */
  private OrderDetailInfo.OrderBean getOrderAt(int position) {
    int computedPosition = 2;
    for (int i = 0; i < orders.size(); i++) {
      if (position >= computedPosition
          && position < 2 + computedPosition + orders.get(i).getProducts().size()){
        return orders.get(i);
      }
      computedPosition += orders.get(i).getProducts().size() + 2;
    }
    return new OrderDetailInfo.OrderBean();
  }

  /**
   * A group header is position 2 or the row right after a block's last row, which computedPosition
   * tracks. With blocks of 2 and 1 products the first block ends at 5, so 6 is a group.
   */
  private boolean isGroupPosition(int position) {
    List<OrderDetailInfo.OrderBean> orders = orderInfo.getOrders();
    if (position == 2) {
      return true;
    }
    int computedPosition = 1;
    for (OrderDetailInfo.OrderBean orderBean : orders) {
      if (orderBean.getProducts().size() > 0) {
        computedPosition += orderBean.getProducts().size() + 2;
      }
      if (position == computedPosition+1) return true;
    }
    return false;
  }

  /**
   * Same walk as isGroupPosition, but a match on a block's last row marks its payment footer:
   * positions 5 and 8 in the 2-and-1-product example.
   */
  private boolean isPaymentPosition(int position) {
    int computedPosition = 1;
    for (OrderDetailInfo.OrderBean orderBean : orderInfo.getOrders()) {
      if (orderBean.getProducts().size() > 0) {
        computedPosition += orderBean.getProducts().size() + 2;
      }
      if (position == computedPosition) return true;
    }
    return false;
  }

  /**
   * State and address (2), order rows, cost rows, optional wallet, the always-present time row and
   * an optional payment-method row: 7 order rows, 3 costs, a rebate and a method give 7+2+3+1+1+1
   * = 15.
   */
  @Override public int getItemCount() {
    return countOrderRows() + 2 + costDetails.size() + (hasRebate ? 1 : 0) + 1 + (StringFormat
        .isBlank(paymentMethod) ? 0 : 1);
  }

  /**
   * Re-derives the type from the position instead of reading it from the holder, so it must match
   * what created the holder; the cost index is position minus 2 minus order rows, e.g. 9-2-7 = 0.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    switch (getItemViewType(position)) {
      case TYPE_ITEM_ORDER_DETAIL_STATE:
        bindOrderState((OrderStateHolder) holder);
        break;
      case TYPE_ITEM_ORDER_DETAIL_ADDRESS:
        bindAddress((AddressViewHolder) holder);
        break;
      case TYPE_ITEM_ORDER_DETAIL_PRODUCT:
        bindProduct((ProductHolder) holder, getProductAt(position));
        break;
      case TYPE_ITEM_ORDER_DETAIL_PAY_METHOD:
        bindPayMethod((OrderDetailPayMethodViewHolder) holder);
        break;
      case TYPE_ITEM_ORDER_DETAIL_COST:
        bindCost((OrderDetailCostHolder) holder,
            costDetails.get(position - 2 - countOrderRows()));
        break;
      case TYPE_ITEM_ORDER_TIME_NUM:
        bindOrderTimeNum((OrderTimeNumViewHolder) holder);
        break;
      case TYPE_ITEM_PRODUCT_WITH_QUANTITY_LEFT:
        bindProductQuantityLeft((ProductHolder) holder, getProductAt(position));
        break;
      case TYPE_ITEM_GROUP:
        bindGroup((GroupHolder) holder, getOrderAt(position));
        break;
      case TYPE_ITEM_PAYMENT:
        bindPayment((PaymentHolder) holder, getOrderAt(position));
        break;
      case TYPE_ITEM_WALLET:
        bindWallet((OrderWalletHolder) holder);
        break;
    }
  }

  /**
   * Replaces all data derived from the order and refreshes every row; rebate and hasRebate are not
   * touched and keep their constructor values.
   */
  public void setOrderDetail(OrderDetailInfo orderDetail){
    this.orderDetail = orderDetail;
    orderInfo = orderDetail;
    this.paymentMethod = orderInfo.getPaymentMethod();
    this.orders = orderInfo.getOrders();
    this.costDetails=orderDetail.getCostDetail();
    this.currencyUnit = orderDetail.getCurrencyUnits();
    notifyDataSetChanged();
  }

  /**
   * Checked in row order: state, address, the order block range (group, then payment, else
   * product), costs, wallet, payment method, and anything later is the order number/time row. In
   * the 15-row example 9 to 11 are costs, 12 wallet, 13 method, 14 time.
   */
  @Override public int getItemViewType(int position) {
    if (position == 0) return TYPE_ITEM_ORDER_DETAIL_STATE;
    if (position == 1) return TYPE_ITEM_ORDER_DETAIL_ADDRESS;
    if (position > 1 && position < countOrderRows() + 2) {
      if (isGroupPosition(position)) return TYPE_ITEM_GROUP;
      if (isPaymentPosition(position)) return TYPE_ITEM_PAYMENT;
      return TYPE_ITEM_ORDER_DETAIL_PRODUCT;
    }
    if (position < countOrderRows() + costDetails.size() + 2) {
      return TYPE_ITEM_ORDER_DETAIL_COST;
    }
    //返利
    if (hasRebate && position == countOrderRows() + 2 + costDetails.size()) {
      return TYPE_ITEM_WALLET;
    }

    if (StringFormat.isNotBlank(paymentMethod) && position == countOrderRows() + 2 + costDetails.size() + (
        hasRebate ? 1 : 0)) {
      return TYPE_ITEM_ORDER_DETAIL_PAY_METHOD;
    }
    return TYPE_ITEM_ORDER_TIME_NUM;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolderForType(parent, viewType);
  }

  /**
   * Stops the adapter's single timer if one was created; the reference is kept, so repeated calls
   * do nothing more.
   */
  public void cancelCountDown() {
    if (countDownTimer != null) countDownTimer.cancel();
  }

  /**
   * Receives the product id of a tapped product row.
   */
  protected abstract void onProductSelected(int productId);

  /**
   * Stored in milliseconds and applied on the next rebind; seconds above 2147483 overflow the int
   * product.
   */
  public void setCountdownSeconds(int seconds) {
    this.countdownMillis = seconds * 1000;
    notifyDataSetChanged();
  }

  /**
   * Each holder binds its views by id through ButterKnife in its constructor, so the ids must
   * exist in the layout createHolderForType inflates for it.
   */
  static class OrderStateHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_order_state) TextView tvOrderState;

    OrderStateHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  static class AddressViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_phone_number) TextView tvPhoneNumber;
    @BindView(R.id.tv_address) TextView tvAddress;

    AddressViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  static class OrderTimeNumViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_order_num) TextView tvOrderNum;
    @BindView(R.id.tv_time) TextView tvTime;

    OrderTimeNumViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  static class OrderDetailPayMethodViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_method) TextView tvMethod;

    OrderDetailPayMethodViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  static class OrderWalletHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_price) TextView tvPrice;

    OrderWalletHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Also serves as the fallback holder for unknown view types.
   */
  static class OrderDetailCostHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.ll_charge_container) LinearLayout llChargeContainer;
    @BindView(R.id.tv_price) TextView tvPrice;

    OrderDetailCostHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Shared by both product view types; tvQuantityLeft is changed only by the countdown variant.
   */
  static class ProductHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_image) ImageView ivImage;
    @BindView(R.id.tv_desc) TextView tvDesc;
    @BindView(R.id.tv_option) TextView tvOption;
    @BindView(R.id.tv_count) TextView tvCount;
    @BindView(R.id.tv_special) TextView tvSpecial;
    @BindView(R.id.tv_price) TextView tvPrice;
    @BindView(R.id.tv_quantity_left) TextView tvQuantityLeft;

    ProductHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  static class GroupHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_ware_house) TextView tvWareHouse;
    @BindView(R.id.iv_ware_icon) ImageView ivWareIcon;
    @BindView(R.id.tv_ware_desc) TextView tvWareDesc;
    @BindView(R.id.tv_hide) TextView tvHide;

    GroupHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Holds a sub-order's footer: subtotal and shipping rows are filled from its cost list, while
   * discount and VAT rows are hidden.
   */
  static class PaymentHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_shipping_charge) TextView tvShippingCharge;
    @BindView(R.id.ll_charge_container) LinearLayout llChargeContainer;
    @BindView(R.id.tv_shipping_charge_price) TextView tvShippingChargePrice;
    @BindView(R.id.r_shipping_charge_container) RelativeLayout rShippingChargeContainer;

    @BindView(R.id.rl_discount_container) RelativeLayout rlDiscountContainer;
    @BindView(R.id.tv_discount_price) TextView tvDiscountPrice;
    @BindView(R.id.tv_discount) TextView tvDiscount;

    @BindView(R.id.tv_vat_price) TextView tvVatPrice;
    @BindView(R.id.tv_vat) TextView tvVat;
    @BindView(R.id.rl_vat_container) RelativeLayout rlVatContainer;

    @BindView(R.id.tv_total_price) TextView tvTotalPrice;
    @BindView(R.id.tv_total) TextView tvTotal;
    @BindView(R.id.rl_total_container) RelativeLayout rlTotalContainer;
    @BindView(R.id.iv_more) ImageView ivMore;

    PaymentHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
