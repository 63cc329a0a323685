/*
 * Backs a checkout RecyclerView with a fixed sequence of rows: address, payment options, a
 * collapsible product-group header, the cart lines when expanded, the order total and a rebate
 * line. setData supplies the cart, address, currency and payment options and takes the first
 * payment flagged as selected. getItemCount, getItemViewType and getRowPosition all derive
 * positions from productGroupExpanded and the cart size, so they must stay in step. Tapping a
 * payment option moves selectedPayment and rebinds the total and rebate rows, which read
 * selectedPayment or, when it is null, defaultPayment. Subclasses supply notifyAddressClicked,
 * called when the address row is tapped.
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
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.analytics2.EventTracker;
import com.meltatec.common.glide.ImageLoader;
import com.meltatec.momshop.R;
import com.meltatec.simsim.cart.bean.CartListBean;
import com.meltatec.simsim.me.model.javabean.AddressInfoBean;
import com.meltatec.simsim.order.bean.OrderCheckoutInfo;
import com.meltatec.simsim.order.bean.OrderCheckoutInfo.PaymentBean;
import com.meltatec.util.StringFormat;

import java.text.MessageFormat;
import java.util.List;

/**
 * Abstract because the host must implement notifyAddressClicked; address is protected so a
 * subclass can read the current address.
 */
public abstract class PaymentAdapter extends RecyclerView.Adapter {

    /**
     * View type ids returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; the product and gift types share one layout and holder but bind
     * differently.
     */
    private static final int TYPE_VIEW_ADDRESS = 100;
    private static final int TYPE_VIEW_PRODUCT = 101;
    private static final int TYPE_VIEW_TOTAL = 106;
    private static final int TYPE_VIEW_GIFT_PRODUCT = 107;
    private static final int TYPE_VIEW_PAY_METHOD = 109;
    private static final int TYPE_VIEW_PRODUCT_GROUP_TITLE = 110;
    private static final int TYPE_VIEW_REBATE = 111;
    /**
     * Starts collapsed, so the list first has five rows; toggleProductGroup flips it and notifies
     * the inserted or removed product rows.
     */
    private boolean productGroupExpanded = false;
    protected AddressInfoBean address;
    private Context context;
    private List<CartListBean> cartList;
    private List<OrderCheckoutInfo.PaymentBean> payments;
    /**
     * Used to format every price shown until setData replaces it.
     */
    private String currencySymbol = "$";
    /**
     * One timer shared by all gift rows: each gift bind cancels the previous timer, so only the
     * most recently bound gift row keeps counting down.
     */
    private CountDownTimer countDownTimer;
    /**
     * Assigned only in bindPayMethods and only when exactly one payment option exists; the total
     * and rebate rows fall back to it while selectedPayment is null.
     */
    private PaymentBean defaultPayment;
    /**
     * Set by setData from the first payment flagged as selected, or by tapping an option; the tap
     * handlers keep this bean's isSelected flag in step with the tick marks.
     */
    private PaymentBean selectedPayment;

    /**
     * payments stays null until setData, so the pay-method row binds nothing before then.
     */
    protected PaymentAdapter(Context context, List<CartListBean> cartList, AddressInfoBean address) {
        this.context = context;
        this.cartList = cartList;
        this.address = address;
    }

    /**
     * Maps each view type to its layout and holder; any other type, including the 0 that
     * getItemViewType returns for a position outside the known rows, gets the total layout.
     * Inflating with attachToRoot false gives the view the parent's layout params without adding
     * it.
     */
    @SuppressLint("InflateParams")
    private RecyclerView.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_VIEW_ADDRESS:
                view = LayoutInflater.from(context).inflate(R.layout.item_payment_address, parent, false);
                return new AddressViewHolder(view);
            case TYPE_VIEW_PAY_METHOD:
                view = LayoutInflater.from(context).inflate(R.layout.item_payment_pay_method, parent, false);
                return new PayMethodHolder(view);
            case TYPE_VIEW_PRODUCT_GROUP_TITLE:
                view = LayoutInflater.from(context).inflate(R.layout.item_payment_product_group, parent, false);
                return new ProductGroupHolder(view);
            // Both product types use the same layout; only the bind method differs.
            case TYPE_VIEW_PRODUCT:
            case TYPE_VIEW_GIFT_PRODUCT:
                view = LayoutInflater.from(context).inflate(R.layout.item_payment_order_product, parent, false);
                return new ProductHolder(view);
            case TYPE_VIEW_TOTAL:
                view = LayoutInflater.from(context).inflate(R.layout.item_payment_total, parent, false);
                return new TotalHolder(view);
            case TYPE_VIEW_REBATE:
                view = LayoutInflater.from(context).inflate(R.layout.item_payment_rebate, parent, false);
                return new RebateHolder(view);

            default:
                view = LayoutInflater.from(context).inflate(R.layout.item_payment_total, parent, false);
                return new TotalHolder(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_VIEW_REBATE:
                bindRebate((RebateHolder) holder);
                break;
            case TYPE_VIEW_ADDRESS:
                bindAddress((AddressViewHolder) holder, address);
                break;
            case TYPE_VIEW_TOTAL:
                bindTotal((TotalHolder) holder);
                break;
            case TYPE_VIEW_GIFT_PRODUCT:
                bindGiftProduct((ProductHolder) holder, cartList.get(position - 3));
                break;
            case TYPE_VIEW_PRODUCT:
                bindProduct((ProductHolder) holder, cartList.get(position - 3));
                break;
            case TYPE_VIEW_PAY_METHOD:
                bindPayMethods((PayMethodHolder) holder, payments);
                break;
            case TYPE_VIEW_PRODUCT_GROUP_TITLE:
                bindProductGroup((ProductGroupHolder) holder);
                break;
        }
    }

    /**
     * Fills the rebate text from the selected payment's return amount, falling back to
     * defaultPayment; with neither, the text is left as it was.
     */
    private void bindRebate(RebateHolder holder) {
        if (selectedPayment == null) {
            if (defaultPayment != null) {
                holder.tvDesc.setText(MessageFormat.format(context.getString(R.string.OM_09_06_02),
                        StringFormat.formatPriceNoSign(currencySymbol, defaultPayment.getReturnNum())));
            }
        } else {
            holder.tvDesc.setText(MessageFormat.format(context.getString(R.string.OM_09_06_02),
                    StringFormat.formatPriceNoSign(currencySymbol, selectedPayment.getReturnNum())));
        }
    }

    /**
     * Restores the look that matches productGroupExpanded: expanded gets a 1dp divider and an
     * arrow turned 90 degrees, collapsed a 7dp divider and no rotation. toggleProductGroup chooses
     * its animation relative to this static rotation.
     */
    private void bindProductGroup(ProductGroupHolder holder) {
        if (productGroupExpanded) {
            ViewGroup.LayoutParams layoutParams = holder.line.getLayoutParams();
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.base1dp);
            holder.line.setLayoutParams(layoutParams);
            holder.ivMore.setRotation(90);
        } else {
            ViewGroup.LayoutParams layoutParams = holder.line.getLayoutParams();
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.base7dp);
            holder.line.setLayoutParams(layoutParams);
            holder.ivMore.setRotation(0);
        }
        // The listener is reattached on every bind so its lambda captures the holder currently
        // shown.
        holder.rlProductGroupContainer.setOnClickListener(v -> toggleProductGroup(holder, v));
    }

    public void setAddress(AddressInfoBean address) {
        this.address = address;
        // Only row 0 shows the address, so just that row is rebound.
        notifyItemChanged(0);
    }

    private void bindAddress(AddressViewHolder holder, AddressInfoBean address) {
        // Binds nothing unless both the address and its id are non-null, so the row keeps whatever
        // it showed before.
        if (address != null && address.getId() != null) {
            // Non-blank parts are joined in the order street, district, city, zone, country; each
            // part but the country ends with a comma and the country with a space, e.g. street A,
            // city B and country C give "A,B,C ".
            String addressS = "";
            String street = address.getStreetInfo();
            String district = address.getDistrictName();
            String cityName = address.getCityName();
            String zoneName = address.getZoneName();
            String countryName = address.getCountryName();
            if (StringFormat.isNotBlank(street))
                addressS = addressS.concat(street + ",");
            if (StringFormat.isNotBlank(district))
                addressS = addressS.concat(district + ",");
            if (StringFormat.isNotBlank(cityName))
                addressS = addressS.concat(cityName + ",");
            if (StringFormat.isNotBlank(zoneName))
                addressS = addressS.concat(zoneName + ",");
            if (StringFormat.isNotBlank(countryName))
                addressS = addressS.concat(countryName + " ");
            holder.tvAddress.setText(addressS);
            holder.tvName.setText(address.getFirstName().concat(" ").concat(address.getLastName()));
            holder.tvPhoneNumber.setText(address.getAreaCode().concat("-").concat(address.getMobile()));
            // A default address (isDefault == 1) gets a labeled span appended after the phone
            // number.
            if (address.getIsDefault() == 1) {
                holder.tvPhoneNumber.append(StringFormat.buildLabeledSpan(context.getString(R.string.OM_10_01_23), "",
                        context.getResources().getColor(R.color.main_color),
                        context.getResources().getColor(R.color.main_color)));
            }
            // The whole row is the tap target; the tap is forwarded to the subclass through
            // notifyAddressClicked.
            holder.itemView.setOnClickListener(this::onAddressClicked);
        }
    }

    private void onAddressClicked(View v) {
        notifyAddressClicked();
    }

    /**
     * Called on each tap of a bound address row.
     */
    protected abstract void notifyAddressClicked();

    /**
     * Shows one option for each payment whose code is one of the three handled codes; any other
     * code is skipped. Returns at once while setData has not provided payments.
     */
    private void bindPayMethods(PayMethodHolder holder, List<OrderCheckoutInfo.PaymentBean> payments) {
        if (payments == null) {
            return;
        }
        // Only a single-option list yields a defaultPayment; with two or more, the total and
        // rebate rows depend on selectedPayment alone.
        if (payments.size() == 1) {
            defaultPayment = payments.get(0);
        }
        for (OrderCheckoutInfo.PaymentBean payment : payments) {
            String code = payment.getCode();
            switch (code) {
                case "cod":
                    bindCodOption(holder, payment);
                    break;
                case "pp_standard":
                    bindPaypalOption(holder, payment);
                    break;
                case "credit_standard":
                    bindCreditOption(holder, payment);
                    break;
            }
        }
    }

    /**
     * Shows the cash-on-delivery option with its cost label, disables and fades it with the cost
     * alert as a tip when the payment is not valid, and marks it as chosen when the payment is
     * flagged selected.
     */
    private void bindCodOption(PayMethodHolder holder, OrderCheckoutInfo.PaymentBean payment) {
        holder.rlCodContainer.setVisibility(View.VISIBLE);
        holder.rlCodContainer.setOnClickListener(v -> onCodSelected(holder, payment, v));
        String currency = payment.getCurrencyUnits();
        float cost = payment.getCostAndSpecial();
        holder.tvCodCost.setText(context.getString(R.string.OM_26_03_02).concat(StringFormat.formatFloatPrice(currency, cost)));
        // A disabled container does not perform clicks, so onCodSelected cannot run for an invalid
        // option.
        if (payment.isIsValid()) {
            holder.rlCodContainer.setEnabled(true);
        } else {
            holder.rlCodContainer.setEnabled(false);
            holder.rlCodContainer.setAlpha(0.5f);
            holder.tvCodTip.setVisibility(View.VISIBLE);
            holder.tvCodTip.setText(payment.getCostAlert());
        }
        // The selected option gets the filled mark and the other two the plain mark.
        if (payment.isIsSelected()) {
            holder.ivCodMore.setImageResource(R.drawable.icon_coupon_mark_s);
            holder.ivCreditMore.setImageResource(R.drawable.icon_coupon_mark);
            holder.ivPaypalMore.setImageResource(R.drawable.icon_coupon_mark);
        }
    }

    /**
     * Swaps the three marks directly on the holder instead of rebinding the row, moves the
     * selected flag from the previous payment to this one, then rebinds the total and rebate rows
     * at their current positions so they show this payment's figures.
     */
    private void onCodSelected(PayMethodHolder holder, PaymentBean payment, View v) {
        EventTracker.trackPaymentAndroid("2");
        holder.ivCodMore.setImageResource(R.drawable.icon_coupon_mark_s);
        holder.ivCreditMore.setImageResource(R.drawable.icon_coupon_mark);
        holder.ivPaypalMore.setImageResource(R.drawable.icon_coupon_mark);
        // Clearing the old flag stops the previously chosen bean from still reporting itself as
        // selected.
        if (selectedPayment != null) {
            selectedPayment.setIsSelected(false);
        }
        payment.setIsSelected(true);
        selectedPayment = payment;
        int rowPosition = getRowPosition(TYPE_VIEW_TOTAL);
        notifyItemChanged(rowPosition);
        notifyItemChanged(getRowPosition(TYPE_VIEW_REBATE));
    }

    /**
     * Shows the credit option and wires its tap; unlike the other options it sets no cost or
     * discount text.
     */
    private void bindCreditOption(PayMethodHolder holder, OrderCheckoutInfo.PaymentBean payment) {
        holder.rlCreditContainer.setVisibility(View.VISIBLE);
        holder.rlCreditContainer.setOnClickListener(v -> onCreditSelected(holder, payment, v));
        if (payment.isIsSelected()) {
            holder.ivCodMore.setImageResource(R.drawable.icon_coupon_mark);
            holder.ivCreditMore.setImageResource(R.drawable.icon_coupon_mark_s);
            holder.ivPaypalMore.setImageResource(R.drawable.icon_coupon_mark);
        }
    }

    /**
     * Same steps as onCodSelected but with the credit mark filled and a different tracking value.
     */
    private void onCreditSelected(PayMethodHolder holder, PaymentBean payment, View v) {
        EventTracker.trackPaymentAndroid("3");
        holder.ivCodMore.setImageResource(R.drawable.icon_coupon_mark);
        holder.ivCreditMore.setImageResource(R.drawable.icon_coupon_mark_s);
        holder.ivPaypalMore.setImageResource(R.drawable.icon_coupon_mark);
        if (selectedPayment != null) {
            selectedPayment.setIsSelected(false);
        }
        payment.setIsSelected(true);
        selectedPayment = payment;
        int rowPosition = getRowPosition(TYPE_VIEW_TOTAL);
        notifyItemChanged(rowPosition);
        notifyItemChanged(getRowPosition(TYPE_VIEW_REBATE));

    }

    /**
     * The discount line is hidden only when costAndSpecial is exactly 0; any other value, negative
     * included, is shown through formatFloatPriceWithOptions with its flag set to true.
     */
    private void bindPaypalOption(PayMethodHolder holder, OrderCheckoutInfo.PaymentBean payment) {
        holder.rlPpContainer.setVisibility(View.VISIBLE);
        holder.rlPpContainer.setOnClickListener(v -> onPaypalSelected(holder, payment, v));
        String currency = payment.getCurrencyUnits();
        float specialAndFee = payment.getCostAndSpecial();
        if (specialAndFee == 0) {
            holder.llPayDiscountContainer.setVisibility(View.GONE);
        } else {
            holder.llPayDiscountContainer.setVisibility(View.VISIBLE);
            holder.tvPaypalDiscount.setText(StringFormat.formatFloatPriceWithOptions(currency, specialAndFee, true));
        }
        if (payment.isIsSelected()) {
            holder.ivCodMore.setImageResource(R.drawable.icon_coupon_mark);
            holder.ivCreditMore.setImageResource(R.drawable.icon_coupon_mark);
            holder.ivPaypalMore.setImageResource(R.drawable.icon_coupon_mark_s);
        }
    }

    /**
     * Same selection steps as the other options, but reports through EventTracker.trackPayment
     * rather than trackPaymentAndroid.
     */
    private void onPaypalSelected(PayMethodHolder holder, PaymentBean payment, View v) {
        EventTracker.trackPayment("2");
        holder.ivCodMore.setImageResource(R.drawable.icon_coupon_mark);
        holder.ivCreditMore.setImageResource(R.drawable.icon_coupon_mark);
        holder.ivPaypalMore.setImageResource(R.drawable.icon_coupon_mark_s);
        if (selectedPayment != null) {
            selectedPayment.setIsSelected(false);
        }
        payment.setIsSelected(true);
        selectedPayment = payment;
        int rowPosition = getRowPosition(TYPE_VIEW_TOTAL);
        notifyItemChanged(rowPosition);
        notifyItemChanged(getRowPosition(TYPE_VIEW_REBATE));
    }

    /**
     * Gift rows always show a price of 0 in currencySymbol, a countdown to the gift's expiration,
     * the struck-through special price when it exceeds the regular price, a labeled name and a
     * fixed, non-editable quantity of x1.
     */
    private void bindGiftProduct(ProductHolder holder, CartListBean data) {
        ImageLoader.loadRoundedWithPlaceholder(holder.ivImage, data.getImage(), 4, R.drawable.avatar_pd_cart);
        String price = StringFormat.formatFloatPrice(currencySymbol, 0);
        holder.tvPrice.setText(price);
        // Stops the timer an earlier gift bind started before replacing it, so a recycled holder
        // is not updated by two timers.
        cancelTimer();
        // Remaining time until the gift offer expires; the expiration time is in seconds.
        long miniSeconds = data.getExpiration_time() * 1000L - System.currentTimeMillis();
        // Ticks every 1000 ms; onTick shows the remaining whole seconds, e.g. 65000 ms left shows
        // formatTime(65), and onFinish shows the expired text.
        countDownTimer = new CountDownTimer(miniSeconds, 1000) {
            @Override
            public void onTick(long l) {
                holder.tvQuantityLeft.setText(StringFormat.formatTime(l / 1000));
            }

            @Override
            public void onFinish() {
                holder.tvQuantityLeft.setText(R.string.time_out);
            }
        };
        // With one second or less left, the timer is not started and the expired text shows at
        // once; an expiration 30 seconds ahead gives about 30000 ms and starts the countdown.
        if (miniSeconds > 1000) {
            countDownTimer.start();
        } else {
            holder.tvQuantityLeft.setText(R.string.time_out);
        }
        // A special of 0 means there is no special price; otherwise it is shown, struck through,
        // only when it is above price.
        if (data.getSpecial() == 0 || data.getSpecial() <= data.getPrice()) {
            holder.tvSpecial.setVisibility(View.GONE);
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.main_black_4));
        } else {
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.tvSpecial.setVisibility(View.VISIBLE);
            holder.tvSpecial.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvSpecial.setText(StringFormat.formatFloatPrice(currencySymbol, data.getSpecial()));
        }
        holder.tvOption.setText(data.getProduct_option_name());
        holder.tvDesc.setText(StringFormat.buildLabeledSpan(context.getString(R.string.OM_22_01_01), data.getName()
                , context.getResources().getColor(R.color.main_color)
                , context.getResources().getColor(R.color.main_color)));
        holder.etCount.setText(R.string.x1);
        holder.etCount.setEnabled(false);
    }

    /**
     * Binds a regular cart line: image, price, a low-stock note, a struck-through special price,
     * an optional label, the quantity and an error when the quantity cannot be met.
     */
    private void bindProduct(ProductHolder holder, CartListBean data) {
        int pdtQuantity = data.getProduct_quantity();
        int EditQuantity = data.getQuantity();
        // Quantities below 1 are clamped to 1 and written back into the bean, so later reads of
        // data.getQuantity(), including the count text below, see 1.
        if (EditQuantity < 1) {
            EditQuantity = 1;
            data.setQuantity(1);
        }
        ImageLoader.loadRoundedWithPlaceholder(holder.ivImage, data.getImage(), 4, R.drawable.avatar_pd_cart);
        holder.tvPrice.setText(StringFormat.formatFloatPrice(currencySymbol, data.getPrice()));
        // Stock of 5 or fewer shows a remaining-quantity note; above 5 the note is hidden.
        if (pdtQuantity <= 5) {
            holder.tvQuantityLeft.setVisibility(View.VISIBLE);
            holder.tvQuantityLeft.setText(MessageFormat.format(context.getString(R.string.OM_08_01_02), data.getProduct_quantity()));
        } else {
            holder.tvQuantityLeft.setVisibility(View.GONE);
        }

        // Shown only when special exceeds price; here it is formatted with formatPrice, which
        // takes no currency symbol, unlike the gift row.
        if (data.getSpecial() <= data.getPrice()) {
            holder.tvSpecial.setVisibility(View.GONE);
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.main_black_4));
        } else {
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.tvSpecial.setVisibility(View.VISIBLE);
            holder.tvSpecial.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvSpecial.setText(StringFormat.formatPrice(data.getSpecial()));
        }
        // flag == 1 prefixes the name with a labeled span.
        if (data.getFlag() == 1) {
            holder.tvDesc.setText(StringFormat.buildLabeledSpan(context.getString(R.string.OM_24_01_01), data.getName(), context.getResources().getColor(R.color.main_color), context.getResources().getColor(R.color.main_color)));
        } else {
            holder.tvDesc.setText(data.getName());
        }
        holder.tvOption.setText(data.getProduct_option_name());
        holder.etCount.setText("x ".concat(String.valueOf(data.getQuantity())));
        // A quantity above stock or above 50 colours the count tomato and shows the stock in the
        // error text, e.g. stock 3 with quantity 4, or stock 60 with quantity 51. Otherwise the
        // error is cleared and the colour reset, which a recycled holder needs.
        if (EditQuantity > pdtQuantity || EditQuantity > 50) {
            holder.etCount.setTextColor(context.getResources().getColor(R.color.tomato));
            holder.tvErrorMsg.setText(MessageFormat.format(context.getString(R.string.OM_09_04_02), pdtQuantity));
        } else {
            holder.tvErrorMsg.setText("");
            holder.etCount.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    /**
     * Shows the product total, an optional cash-on-delivery cost, shipping and the order total
     * from selectedPayment, else defaultPayment; with neither, the row keeps its previous text.
     * Every amount is formatted with currencySymbol, not the payment's own currency units.
     */
    private void bindTotal(TotalHolder holder) {
        String currencyUnits = currencySymbol;
        if (selectedPayment == null) {
            if (defaultPayment != null) {
                holder.tvTotalPrice.setText(StringFormat.formatPriceWithSymbol(currencyUnits, defaultPayment.getProductTotal()));
                float codCost = defaultPayment.getCodCost();
                // The cash-on-delivery cost line appears only for a positive cost.
                if (codCost > 0) {
                    holder.rCodCostContainer.setVisibility(View.VISIBLE);
                    holder.tvCodCostPrice.setText(StringFormat.formatFloatPrice(currencyUnits, codCost));
                } else {
                    holder.rCodCostContainer.setVisibility(View.GONE);
                }
                holder.tvShippingChargePrice.setText(StringFormat.formatFloatPrice(currencyUnits, defaultPayment.getShippingCharge()));
                holder.tvSubPrice.setText(StringFormat.formatFloatPrice(currencyUnits, defaultPayment.getOrderTotal()));
            }
        } else {
            holder.tvTotalPrice.setText(StringFormat.formatPriceWithSymbol(currencyUnits, selectedPayment.getProductTotal()));
            float codCost = selectedPayment.getCodCost();
            if (codCost > 0) {
                holder.rCodCostContainer.setVisibility(View.VISIBLE);
                holder.tvCodCostPrice.setText(StringFormat.formatFloatPrice(currencyUnits, codCost));
            } else {
                holder.rCodCostContainer.setVisibility(View.GONE);
            }
            holder.tvShippingChargePrice.setText(StringFormat.formatFloatPrice(currencyUnits, selectedPayment.getShippingCharge()));
            holder.tvSubPrice.setText(StringFormat.formatFloatPrice(currencyUnits, selectedPayment.getOrderTotal()));

        }
    }

    /**
     * Replaces all display data and rebinds every row. payments is iterated without a null check,
     * so it must be non-null; the first payment flagged selected becomes selectedPayment, and if
     * none is flagged the previous selectedPayment is kept. defaultPayment is not touched here;
     * bindPayMethods sets it when the pay-method row binds.
     */
    public void setData(List<CartListBean> list, AddressInfoBean address, String currencyUnits,
                        List<OrderCheckoutInfo.PaymentBean> payments) {
        this.cartList = list;
        this.address = address;
        this.currencySymbol = currencyUnits;
        this.payments = payments;
        for (PaymentBean p : payments) {
            if (p.isIsSelected()) {
                selectedPayment = p;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Collapsed: five fixed rows. Expanded: three top rows, one per cart line, then total and
        // rebate, e.g. 4 cart lines give 9 rows. cartList is read only when expanded.
        return productGroupExpanded ? cartList.size() + 3 + 1 + 1 : 5;
    }

    // Rows: address, pay methods, product group title, products (only when expanded), total, rebate.
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_VIEW_ADDRESS;
        if (position == 1) return TYPE_VIEW_PAY_METHOD;
        if (position == 2) return TYPE_VIEW_PRODUCT_GROUP_TITLE;
        if (productGroupExpanded) {
            // Expanded, positions 3 to size + 2 are cart lines, gift lines being those with
            // is_gift == 1; with 2 lines, position 5 is the total and 6 the rebate.
            if (position < cartList.size() + 3) {
                if (cartList.get(position - 3).getIs_gift() == 1) {
                    return TYPE_VIEW_GIFT_PRODUCT;
                }
                return TYPE_VIEW_PRODUCT;
            } else if (position == cartList.size() + 3) {
                return TYPE_VIEW_TOTAL;
            } else if (position == cartList.size() + 4) {
                return TYPE_VIEW_REBATE;
            }
        } else {
            if (position == 3) {
                return TYPE_VIEW_TOTAL;
            } else if (position == 4) {
                return TYPE_VIEW_REBATE;
            }
        }
        // Any other position falls through to 0, which no case in onBindViewHolder handles.
        return 0;
    }

    /**
     * Flips productGroupExpanded before notifying, so getItemCount already reports the new count
     * when the range change is delivered. The static rotation from bindProductGroup is left as is,
     * so the animation is chosen relative to it: from rotation 0, collapse animates 90 to 0 and
     * expand 0 to 90; from rotation 90, collapse animates 0 to -90 and expand -90 to 0, so each
     * ends at the right visible angle. fillAfter keeps the end angle after the 300 ms run.
     */
    private void toggleProductGroup(ProductGroupHolder holder, View v) {
        EventTracker.trackPaymentAndroid("4");
        if (productGroupExpanded) {
            productGroupExpanded = false;
            ViewGroup.LayoutParams layoutParams = holder.line.getLayoutParams();
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.base7dp);
            holder.line.setLayoutParams(layoutParams);
            Animation rotateAnimation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            if (holder.ivMore.getRotation() == 90) {
                rotateAnimation = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            }
            rotateAnimation.setDuration(300);
            rotateAnimation.setFillAfter(true);
            holder.ivMore.startAnimation(rotateAnimation);
            // Product rows always start at position 3 and number cartList.size(); the total and
            // rebate rows shift by that many.
            int start = 3;
            int sum = cartList.size();
            notifyItemRangeRemoved(start, sum);
        } else {
            productGroupExpanded = true;
            ViewGroup.LayoutParams layoutParams = holder.line.getLayoutParams();
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.base1dp);
            holder.line.setLayoutParams(layoutParams);
            Animation rotateAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            if (holder.ivMore.getRotation() == 90) {
                rotateAnimation = new RotateAnimation(-90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            }
            rotateAnimation.setDuration(300);
            rotateAnimation.setFillAfter(true);
            holder.ivMore.startAnimation(rotateAnimation);
            int start = 3;
            int sum = cartList.size();
            notifyItemRangeInserted(start, sum);
        }

    }

    /**
     * Public so the host can stop the gift countdown; the field keeps the cancelled timer, and a
     * later call just cancels it again.
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    // Adapter position of the total or rebate row, which moves when the product list is expanded.
    private int getRowPosition(int rowType) {
        // Other row types map to 0; expanded with 2 cart lines, the total is at 5 and the rebate
        // at 6.
        if (!productGroupExpanded) {
            return rowType == TYPE_VIEW_TOTAL ? 3 : rowType == TYPE_VIEW_REBATE ? 4 : 0;
        } else {
            return rowType == TYPE_VIEW_TOTAL ? cartList.size() + 3 : rowType == TYPE_VIEW_REBATE ? cartList.size() + 4 : 0;
        }
    }

    /**
     * Returns only an explicit selection, from a tap or a flagged payment in setData; it does not
     * fall back to defaultPayment and is null until one exists.
     */
    public PaymentBean getSelectedPayment() {
        return selectedPayment;
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_location)
        ImageView ivLocation;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone_number)
        TextView tvPhoneNumber;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.rl_address)
        RelativeLayout rlAddress;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.rl_address_container)
        RelativeLayout rlAddressContainer;

        AddressViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ShipmentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        protected ShipmentHolder() {
            super(null);
        }
    }

    /**
     * Holds all three payment options in one row; the bind methods show only those whose codes
     * appear in payments and swap the three mark images to show the selection.
     */
    static class PayMethodHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cod)
        ImageView ivCod;
        @BindView(R.id.tv_cod_desc)
        TextView tvCodDesc;
        @BindView(R.id.tv_cod_cost)
        TextView tvCodCost;
        @BindView(R.id.iv_cod_more)
        ImageView ivCodMore;
        @BindView(R.id.rl_cod_container)
        RelativeLayout rlCodContainer;
        @BindView(R.id.iv_paypal)
        ImageView ivPaypal;
        @BindView(R.id.tv_paypal_desc)
        TextView tvPaypalDesc;
        @BindView(R.id.tv_paypal_discount)
        TextView tvPaypalDiscount;
        @BindView(R.id.iv_paypal_more)
        ImageView ivPaypalMore;
        @BindView(R.id.rl_pp_container)
        RelativeLayout rlPpContainer;
        @BindView(R.id.tv_cod_tip)
        TextView tvCodTip;
        @BindView(R.id.tv_pay_method)
        TextView tvPayMethod;
        @BindView(R.id.iv_credit)
        ImageView ivCredit;
        @BindView(R.id.tv_credit_desc)
        TextView tvCreditDesc;
        @BindView(R.id.tv_credit_discount)
        TextView tvCreditDiscount;
        @BindView(R.id.iv_credit_more)
        ImageView ivCreditMore;
        @BindView(R.id.rl_credit_container)
        RelativeLayout rlCreditContainer;
        @BindView(R.id.ll_pay_discount_container)
        LinearLayout llPayDiscountContainer;
        @BindView(R.id.ll_credit_discount_container)
        LinearLayout llCreditDiscountContainer;

        PayMethodHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shared by regular and gift product rows; etCount is a TextView, so the quantity is
     * display-only.
     */
    static class ProductHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_option)
        TextView tvOption;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_special)
        TextView tvSpecial;
        @BindView(R.id.tv_quantity_left)
        TextView tvQuantityLeft;
        @BindView(R.id.et_count)
        TextView etCount;
        @BindView(R.id.tv_error_msg)
        TextView tvErrorMsg;

        ProductHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class TitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.v_line)
        View vLine;

        protected TitleHolder() {
            super(null);
        }
    }

    /**
     * Holder for the totals row filled by bindTotal.
     */
    static class TotalHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_total)
        TextView tvTotal;
        @BindView(R.id.tv_total_price)
        TextView tvTotalPrice;
        @BindView(R.id.r_cod_cost_container)
        RelativeLayout rCodCostContainer;
        @BindView(R.id.tv_cod_cost)
        TextView tvCodCost;
        @BindView(R.id.tv_cod_cost_price)
        TextView tvCodCostPrice;
        @BindView(R.id.r_shipping_charge_container)
        RelativeLayout rShippingChargeContainer;
        @BindView(R.id.tv_shipping_charge)
        TextView tvShippingCharge;
        @BindView(R.id.tv_shipping_charge_price)
        TextView tvShippingChargePrice;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.tv_sub_total)
        TextView tvSubTotal;
        @BindView(R.id.tv_sub_price)
        TextView tvSubPrice;
        @BindView(R.id.rl_sub_total_container)
        RelativeLayout rlSubTotalContainer;
        @BindView(R.id.rl_total_container)
        RelativeLayout rlTotalContainer;

        TotalHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * line and ivMore are restyled on bind and animated on toggle; rlProductGroupContainer is the
     * tap target that expands or collapses the product rows.
     */
    static class ProductGroupHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.rl_product_group_container)
        RelativeLayout rlProductGroupContainer;

        ProductGroupHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds only the rebate description text set by bindRebate.
     */
    static class RebateHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_desc)
        TextView tvDesc;

        RebateHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
