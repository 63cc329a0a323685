/*
 * Drives an order-confirmation RecyclerView with four fixed rows first (address, payment method,
 * coupon and wallet, order total), followed by one block per warehouse group: a header row, one
 * row per product and a payment summary row. getItemViewType maps each position to one of these
 * row kinds, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it from
 * the OrderInfoBean last passed to setOrderInfo. Quantity edits from the plus, minus and count
 * controls and from a count dialog are clamped to the stock and to 50. They are then reported
 * through abstract hooks that a subclass supplies. A single CountDownTimer shows the time left on
 * a gift row.
 */
package com.meltatec.simsim.order.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.common.glide.ImageLoader;
import com.meltatec.core.Logger;
import com.meltatec.momshop.R;
import com.meltatec.simsim.cart.bean.CartListBean;
import com.meltatec.simsim.me.model.javabean.AddressInfoBean;
import com.meltatec.simsim.order.bean.CouponBean;
import com.meltatec.simsim.order.bean.OrderInfoBean;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.StringFormat;
import com.meltatec.util.Toaster;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses implement the abstract hooks, which receive every user action this adapter does not
 * handle itself: opening the address and coupon screens, toggling the wallet, and changing
 * quantities.
 */
public abstract class OrderConfirmationAdapter extends RecyclerView.Adapter
{
    /**
     * Address shown in row 0; a null value, or one with a null id, shows the add-address prompt
     * instead.
     */
    protected             AddressInfoBean addressInfo;
    /**
     * The one gift countdown; binding another gift row cancels and replaces it, and cancelTimer
     * stops it from outside.
     */
    private               CountDownTimer  countDownTimer;
    /**
     * The row the current gift countdown writes to.
     */
    private               ProductHolder   timerHolder;
    /**
     * Working count shared by the quantity dialog and every product row's text watcher; each
     * watcher stores its clamped value here, and only confirmQuantity reads it.
     */
    private               int             quantity;
    /**
     * Source for the coupon, wallet, rebate and payment-method rows; only setOrderInfo replaces
     * it.
     */
    private               OrderInfoBean   orderInfo;
    private               Context         context;
    /**
     * Subtotal shown in the total row, copied from the order info.
     */
    private               float           orderTotal;
    /**
     * Warehouse groups in display order; their product counts decide every position from 4 onward.
     * setOrderInfo refills this list in place and never reassigns it.
     */
    private List<OrderInfoBean.Group> groups       = new ArrayList<>();
    /**
     * Price prefix; the constructor's call to setOrderInfo overwrites this default before any row
     * is bound.
     */
    private               String      currencyUnits = "$";

    /**
     * orderInfo must be non-null with a non-null cart list, because setOrderInfo reads both
     * immediately.
     */
    protected OrderConfirmationAdapter(Context context, OrderInfoBean orderInfo)
    {
        this.context = context;
        setOrderInfo(orderInfo);
    }

    @SuppressLint("InflateParams")
    private RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType)
    {
        View v;
        switch (viewType)
        {
            case 101:
                v = LayoutInflater.from(context)
                                  .inflate(R.layout.item_confirm_order_product, parent, false);
                return new ProductHolder(v);
            case 106:
                v = LayoutInflater.from(context)
                                  .inflate(R.layout.item_order_total, parent, false);
                return new TotalHolder(v);
            case 100:
                v = LayoutInflater.from(context)
                                  .inflate(R.layout.item_order_address_nomal, parent, false);
                return new AddressViewHolder(v);
            case 108:
                v = LayoutInflater.from(context)
                                  .inflate(R.layout.item_order_pay_method, parent, false);
                return new PayMethodHolder(v);
            case 102:
                v = LayoutInflater.from(context)
                                  .inflate(R.layout.item_order_discount, parent, false);
                return new DiscountHolder(v);
            case 109:
                v = LayoutInflater.from(context)
                                  .inflate(R.layout.item_confirm_order_group, parent, false);
                return new GroupHolder(v);
            case 110:
                v = LayoutInflater.from(context)
                                  .inflate(R.layout.item_confirm_order_payment, parent, false);
                return new PaymentHolder(v);
            default:
                v = LayoutInflater.from(context)
                                  .inflate(R.layout.item_order_total, parent, false);
                return new TotalHolder(v);
        }
    }

    /**
     * Opens a modal count editor that starts at nowQuantity and is bounded by 1, productQuantity
     * and 50. callback.onConfirm receives the final value of the shared quantity field, and
     * onCancel receives nothing. The text watcher is attached before the closing setText, so that
     * setText runs the watcher once to set the button states and clamp the start value.
     */
    private void showQuantityDialog(int nowQuantity,
                                    int productQuantity,
                                    String title,
                                    String text_cancel,
                                    String text_confirm,
                                    final QuantityCallback callback)
    {
        // Seeds the shared field so that confirming without any edit returns the start value.
        quantity = nowQuantity;
        // Hard cap per line item, whatever the stock.
        int maxGoodsQuantity = 50;

        final Dialog dialog = new Dialog(context, R.style.dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View dialogView = LayoutInflater.from(context)
                                        .inflate(R.layout.dialog_cart_product_count, null);
        dialog.setContentView(dialogView);
        final TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        final TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);
        final ImageView tvMinus = dialogView.findViewById(R.id.tv_minus);
        final ImageView tvPlus = dialogView.findViewById(R.id.tv_plus);
        final EditText count = dialogView.findViewById(R.id.et_count);
        tvCancel.setText(text_cancel);
        tvConfirm.setText(text_confirm);
        ((TextView)dialogView.findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? "" : title);

        // Plus is usable only while the count is below both caps; for example, a start of 5 with
        // stock 5 disables it.
        if (nowQuantity < maxGoodsQuantity && nowQuantity < productQuantity)
        {
            tvPlus.setEnabled(true);
        } else
        {
            tvPlus.setEnabled(false);
        }

        // Minus is off at 1 or less. A start below 1 is displayed as 1; the closing setText then
        // writes the original value back, and the watcher lifts it to 1 again.
        if (nowQuantity < 2)
        {
            tvMinus.setEnabled(false);
            if (nowQuantity < 1)
            {
                count.setText("1");
            }
        } else
        {
            tvMinus.setEnabled(true);
        }

        // Runs once the dialog is displayed: the whole count is selected, so typing replaces it,
        // and the soft keyboard is toggled.
        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                showKeyboard(count, dialog);
            }
        });
        dialog.show();
        tvMinus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                decreaseQuantity(count, v);
            }
        });

        tvPlus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                increaseQuantity(count, v);
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                confirmQuantity(callback, dialog, v);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                cancelQuantity(callback, dialog, v);
            }
        });

        // Validates every change, including programmatic ones. Empty text counts as 1 and leaves
        // the buttons untouched, and values below 1 become 1. Values above the cap are replaced by
        // the cap and a toast is shown. The cap is 50 when the stock exceeds 50, otherwise the
        // stock; for example, stock 30 with input 45 shows the stock message and writes 30. Each
        // corrective setText re-enters this watcher.
        count.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String goodsCount = s.toString();

                int countInput = 1;
                // Returning here lets the user clear the field while typing; meanwhile the shared
                // quantity falls back to 1.
                if ("".equals(goodsCount))
                {
                    countInput = 1;
                    quantity = countInput;
                    return;
                } else
                {
                    countInput = Integer.parseInt(goodsCount);
                }

                if (countInput < 2)
                {
                    tvMinus.setEnabled(false);

                    if (countInput < 1)
                    {
                        count.setText("1");
                    }
                } else
                {
                    tvMinus.setEnabled(true);
                }

                if (countInput < maxGoodsQuantity && countInput < productQuantity)
                {
                    tvPlus.setEnabled(true);
                } else
                {
                    tvPlus.setEnabled(false);
                }

                // Picks which limit message to show: stock 80 with input 60 writes 50, while stock
                // 20 with input 25 writes 20.
                if (productQuantity > maxGoodsQuantity)
                {
                    if (countInput > maxGoodsQuantity)
                    {
                        Toaster.showToast(MessageFormat.format(context.getString(R.string.OM_08_01_15), maxGoodsQuantity));
                        count.setText(String.valueOf(maxGoodsQuantity));
                    }
                } else
                {
                    if (countInput > productQuantity)
                    {
                        Toaster.showToast(MessageFormat.format(context.getString(R.string.OM_08_01_16), productQuantity));
                        count.setText(String.valueOf(productQuantity));
                    }
                }

                // Reads the text again instead of using countInput, because a nested setText above
                // may have replaced it; the cursor is then moved to the end.
                String goodsCountResult = count.getText()
                                               .toString();
                count.setSelection(goodsCountResult.length());

                quantity = Integer.parseInt(goodsCountResult);
            }
        });
        // Must come after addTextChangedListener so that the watcher validates the start value.
        count.setText(String.valueOf(quantity));
    }

    /**
     * Passes on the coupon id captured when the row was bound; besides a real id, it may be -2, -1
     * or 0.
     */
    private void onCouponClicked(int couponId, View v)
    {
        openCoupon(couponId);
    }

    /**
     * countRows supplies each group's header, product rows and payment row; for example, groups of
     * 2 and 3 products give 4 + 9 = 13 rows.
     */
    @Override
    public int getItemCount()
    {
        // add address & pay method container & promotion container & total sum container
        return 4 + countRows();
    }

    /**
     * Only forwards the new switch state. bindDiscount clears this listener before calling
     * setChecked, so rebinding does not report a toggle.
     */
    private void onWalletToggled(CompoundButton buttonView, boolean isChecked)
    {
        setWalletUsed(isChecked);
    }

    /**
     * Dispatches on the same view type that chose the holder, so each cast matches the holder that
     * createHolder built. Product rows look up their item by position, while group header and
     * payment rows share their enclosing group. Type 106, which getItemViewType also returns for
     * positions past the groups, lands on bindTotal.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        RecyclerView.ViewHolder tempHolder;
        switch (getItemViewType(position))
        {
            case 100:
                tempHolder = holder;
                bindAddress((AddressViewHolder)tempHolder, addressInfo);
                break;
            case 101:
                tempHolder = holder;
                bindProduct((ProductHolder)tempHolder, findProduct(position));
                break;
            case 106:
                tempHolder = holder;
                bindTotal((TotalHolder)tempHolder);
                break;
            case 108:
                tempHolder = holder;
                bindPayMethod((PayMethodHolder)tempHolder);
                break;
            case 102:
                tempHolder = holder;
                bindDiscount((DiscountHolder)tempHolder);
                break;
            case 109:
                tempHolder = holder;
                bindGroup((GroupHolder)tempHolder, findGroup(position));
                break;
            case 110:
                tempHolder = holder;
                bindPayment((PaymentHolder)tempHolder, findGroup(position));
                break;
        }
    }

    /**
     * Selects the whole count, then toggles the soft keyboard, which shows it if hidden and hides
     * it if shown. The null check covers a context that returns no input service.
     */
    private void showKeyboard(EditText editText, DialogInterface dialog)
    {
        editText.setSelection(0, editText.getText()
                                         .toString()
                                         .length());
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputManager != null)
        {
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Steps the shared count and writes it to the field; the dialog's watcher then clamps it and
     * rewrites quantity. Plus is disabled at the cap, and a disabled view does not deliver clicks,
     * which keeps this step in range.
     */
    private void increaseQuantity(EditText count, View v)
    {
        quantity++;
        count.setText(String.valueOf(quantity));
        count.setSelection(count.getText()
                                 .toString()
                                 .length());
    }

    /**
     * Fills row 0. A bean with an id shows the name, phone and a comma-joined address; otherwise
     * only the add-address prompt is visible. Both branches set both containers' visibility
     * because holders are reused. A row click always goes to openAddressPage, whichever state is
     * shown.
     */
    private void bindAddress(AddressViewHolder holder, AddressInfoBean addressInfo)
    {

        if (addressInfo != null && addressInfo.getId() != null)
        {
            holder.rlAddAddressContainer.setVisibility(View.GONE);
            holder.rlAddress.setVisibility(View.VISIBLE);
            // Each non-blank part except the country is followed by ", ", and the country by a
            // space. For example, street 1 Main St, blank district and state, city Springfield and
            // country US give "1 Main St, Springfield, US " with a trailing space. A blank country
            // leaves a trailing ", ".
            String addressTemp = "";
            String street = addressInfo.getStreetInfo();
            String district = addressInfo.getDistrictName();
            String city = addressInfo.getCityName();
            String state = addressInfo.getZoneName();
            String country = addressInfo.getCountryName();
            if (StringFormat.isNotBlank(street))
            {
                addressTemp += street + ", ";
            }
            if (StringFormat.isNotBlank(district))
            {
                addressTemp = addressTemp.concat(district)
                                         .concat(", ");
            }
            if (StringFormat.isNotBlank(city))
            {
                addressTemp = addressTemp.concat(city)
                                         .concat(", ");
            }
            if (StringFormat.isNotBlank(state))
            {
                addressTemp = addressTemp.concat(state)
                                         .concat(", ");
            }
            if (StringFormat.isNotBlank(country))
            {
                addressTemp = addressTemp.concat(country)
                                         .concat(" ");
            }

            // A default address starts with a coloured label span built with an empty value, and
            // the address text is appended after it.
            if (addressInfo.getIsDefault() == 1)
            {
                holder.tvAddress.setText(StringFormat.buildLabeledSpan(context.getString(R.string.OM_10_01_23),
                        "",
                        context.getResources()
                               .getColor(R.color.main_color),
                        context.getResources()
                               .getColor(R.color.main_color)));
                holder.tvAddress.append(addressTemp);
            } else
            {
                holder.tvAddress.setText(addressTemp);
            }
            // These concat calls need non-null first name, last name, area code and mobile.
            holder.tvName.setText(addressInfo.getFirstName()
                                             .concat(" ")
                                             .concat(addressInfo.getLastName()));
            holder.tvPhoneNumber.setText(addressInfo.getAreaCode()
                                                    .concat("-")
                                                    .concat(addressInfo.getMobile()));
        } else
        {
            holder.rlAddAddressContainer.setVisibility(View.VISIBLE);
            holder.rlAddress.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onAddressClicked(view);
            }
        });
    }

    /**
     * Fills the coupon and wallet row. The switch listener is cleared first, so setChecked during
     * rebinding does not call setWalletUsed; it is reattached only when wallet info exists.
     */
    private void bindDiscount(DiscountHolder holder)
    {
        holder.sCheck.setOnCheckedChangeListener(null);
        CouponBean coupon = orderInfo.getCoupon();
        // A missing coupon is treated as id 0. Ids -2, -1 and 0 select fixed messages, and -2 also
        // hides the arrow. Any other id can only come from a real coupon, so coupon is non-null in
        // the default branch.
        int couponId = coupon != null ? coupon.getCoupon_id() : 0;
        switch (couponId)
        {
            case -2:
                holder.tvUseCode.setText(R.string.OM_09_04_08);
                holder.ivMore.setVisibility(View.GONE);
                break;
            case -1:
                holder.tvUseCode.setText(R.string.OM_09_04_09);
                holder.ivMore.setVisibility(View.VISIBLE);
                break;
            case 0:
                holder.tvUseCode.setText(R.string.OM_09_04_10);
                holder.ivMore.setVisibility(View.VISIBLE);
                break;
            default:
                holder.ivMore.setVisibility(View.VISIBLE);
                holder.tvUseCode.setText(MessageFormat.format(context.getString(R.string.OM_09_07_03),
                        StringFormat.formatPriceNoSign(currencyUnits, coupon.getCouponPrice())));
                break;
        }

        // The lambda captures the id read above, so openCoupon receives the id as of this bind.
        holder.rlDiscountContainer.setOnClickListener(v -> onCouponClicked(couponId, v));

        // Without wallet info, both the wallet row and its divider view are hidden.
        OrderInfoBean.WalletInfo walletInfo = orderInfo.getWalletInfo();
        if (null == walletInfo)
        {
            holder.rlWalletContainer.setVisibility(View.GONE);
            holder.vWallet.setVisibility(View.GONE);
        } else
        {
            holder.rlWalletContainer.setVisibility(View.VISIBLE);
            holder.vWallet.setVisibility(View.VISIBLE);
            boolean isUse = walletInfo.isUse();
            holder.sCheck.setChecked(isUse);
            holder.tvWalletTitle.setText(MessageFormat.format(context.getString(R.string.OM_09_06_03),
                    StringFormat.formatPriceNoSign(orderInfo.getCurrencyUnits(), walletInfo.getWallet())));

            holder.sCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onWalletToggled(buttonView, isChecked));
        }
    }

    /**
     * Fills a group header with the name, the icon and a free-shipping label when the charge is
     * zero or less. The notice area depends on the warehouse id. Id 1 shows the shipping alert
     * with its add-more text and opens openAddAddress on click, unless shipping is free. Any other
     * id shows the group notice, if present, with a click listener that does nothing. Each visible
     * branch sets all three child views, because holders are reused across groups.
     */
    private void bindGroup(GroupHolder holder, OrderInfoBean.Group group)
    {
        holder.tvWareHouse.setText(group.getName());
        ImageLoader.load(holder.ivWareIcon, group.getWarehouseIcon());
        boolean isFree = group.getShippingCharge() <= 0;
        holder.tvWareDesc.setText(isFree ? context.getString(R.string.OM_07_04_04) : "");
        if (group.getWarehouseId() != 1)
        {
            if (StringFormat.isNotBlank(group.getNotice()))
            {
                holder.rlHideContainer.setVisibility(View.VISIBLE);
                holder.rlHideContainer.setOnClickListener(OrderConfirmationAdapter::onHideClick);
                holder.tvHide.setText(group.getNotice());
                holder.tvHide.setVisibility(View.VISIBLE);
                holder.tvAddMore.setVisibility(View.GONE);
                holder.tvShip.setVisibility(View.GONE);
            } else
            {
                holder.rlHideContainer.setVisibility(View.GONE);
            }
        } else
        {
            if (isFree)
            {
                holder.rlHideContainer.setVisibility(View.GONE);
            } else
            {
                holder.rlHideContainer.setVisibility(View.VISIBLE);
                holder.rlHideContainer.setOnClickListener(si ->
                {
                    onShipInfoClicked(si);
                });
                holder.tvHide.setVisibility(View.GONE);
                holder.tvAddMore.setVisibility(View.VISIBLE);
                holder.tvShip.setVisibility(View.VISIBLE);
                holder.tvShip.setText(group.getShipAlert());
            }
        }
    }

    private void onShipInfoClicked(View view)
    {
        openAddAddress();
    }

    /**
     * Loads up to three icons. The first goes into iv3 and also hides iv2 and iv1; the second goes
     * into iv2 and the third into iv1. Further icons are ignored. For example, two icons leave iv3
     * and iv2 visible and iv1 gone. A null or empty list leaves the three views as a previous bind
     * set them.
     */
    private void bindPayMethod(PayMethodHolder holder)
    {
        holder.tvYouCodTip.setText(orderInfo.getCodAlert());
        List<String> icons = orderInfo.getPaymentIcons();
        if (icons != null && icons.size() > 0)
        {
            for (int i = 0; i < icons.size(); i++)
            {
                String icon = icons.get(i);
                switch (i)
                {
                    case 0:
                        ImageLoader.load(holder.iv3, icon);
                        holder.iv3.setVisibility(View.VISIBLE);
                        holder.iv2.setVisibility(View.GONE);
                        holder.iv1.setVisibility(View.GONE);
                        break;
                    case 1:
                        ImageLoader.load(holder.iv2, icon);
                        holder.iv2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ImageLoader.load(holder.iv1, icon);
                        holder.iv1.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * Fills a group's payment summary from the group's own figures. A shipping charge of exactly
     * zero shows a fixed string instead of a price. The tax, inspection-fee and discount rows
     * appear only when their amount is above zero, and are otherwise hidden so that reused holders
     * do not keep another group's rows. Tapping the charge area opens the group's shipping-info
     * URL in a web dialog.
     */
    private void bindPayment(PaymentHolder holder, OrderInfoBean.Group group)
    {

        holder.tvShippingChargePrice.setText(group.getShippingCharge() == 0 ? context.getString(R.string.OM_09_01_07) : StringFormat.formatFloatPrice(currencyUnits, group.getShippingCharge()));
        holder.tvTotalPrice.setText(StringFormat.formatFloatPrice(currencyUnits, group.getProductTotal()));

        float tax = group.getBusinessTax();
        if (tax > 0)
        {
            holder.rlTaxContainer.setVisibility(View.VISIBLE);
            holder.tvTaxPrice.setText(StringFormat.formatFloatPrice(currencyUnits, tax));
        } else
            holder.rlTaxContainer.setVisibility(View.GONE);

        float fee = group.getCommodityInspectionFee();
        if (fee > 0)
        {
            holder.rlFeeContainer.setVisibility(View.VISIBLE);
            holder.tvFeePrice.setText(StringFormat.formatFloatPrice(currencyUnits, fee));
        } else
            holder.rlFeeContainer.setVisibility(View.GONE);

        float discount = group.getDiscount();
        if (discount > 0)
        {
            holder.rlDiscountContainer.setVisibility(View.VISIBLE);
            holder.tvDiscountPrice.setText(StringFormat.formatFloatPriceWithOptions(currencyUnits, discount, true));
        } else
            holder.rlDiscountContainer.setVisibility(View.GONE);

        holder.llChargeContainer.setOnClickListener(v -> openShippingInfo(group, v));
    }

    /**
     * Handles a tap on a product's count field. A count above the stock or 50 is replaced by the
     * stock, which the now-attached watcher may clamp further. Otherwise the quantity dialog opens
     * at the current count, and a confirmed value is stored on the product and passed to
     * onQuantitySet.
     */
    private void onCountClicked(ProductHolder holder,
                                TextWatcher watcher,
                                int productQuantity,
                                CartListBean product,
                                int product_option_id,
                                int product_id,
                                View v)
    {
        // bindProduct leaves the watcher detached so that its own setText calls skip validation;
        // the first user action attaches it here, records it in the tag, and resets the text
        // colour from a possible over-quantity red.
        if (holder.etCount.getTag() == null)
        {
            holder.etCount.setTag(watcher);
            holder.etCount.setTextColor(context.getResources()
                                               .getColor(R.color.black));
            holder.etCount.addTextChangedListener(watcher);
        }

        int goodsCountInt;
        String goodsCount = holder.etCount.getText()
                                          .toString();
        // An empty field counts as 0, which opens the dialog at 0, where it is displayed as 1.
        if ("".equals(goodsCount))
        {
            goodsCountInt = 0;
        } else
        {
            goodsCountInt = Integer.parseInt(goodsCount);
        }

        // For example, stock 8 with text 12 writes 8 and skips the dialog.
        if (goodsCountInt > productQuantity || goodsCountInt > 50)
        {
            holder.etCount.setText(String.valueOf(productQuantity));
        } else
        {

            showQuantityDialog(goodsCountInt,
                    productQuantity,
                    context.getString(R.string.OM_08_01_20),
                    context.getString(R.string.OM_00_01_25)
                    ,
                    context.getString(R.string.OM_00_01_24)
                    ,
                    new QuantityCallback()
                    {
                        @Override
                        public void onConfirm(int quantity)
                        {
                            Logger.logDebug("---quantity = " + quantity);
                            product.setQuantity(quantity);
                            onQuantitySet(product, quantity, product_option_id, product_id);
                        }

                        @Override
                        public void onCancel()
                        {

                        }
                    });
        }
    }

    private void openShippingInfo(OrderInfoBean.Group group, View v)
    {
        DialogUtil.showWebDialog(context, group.getShippingInfoUrl(), context.getString(R.string.OM_09_04_19));
    }

    /**
     * Binds a gift line: the price is shown as zero, the quantity is fixed at 1 with all count
     * controls disabled, and the quantity-left text is reused as a countdown to the product's
     * expiration time.
     */
    private void bindGiftProduct(ProductHolder holder, CartListBean product)
    {
        ImageLoader.loadRoundedWithPlaceholder(holder.ivImage, product.getImage(), 4, R.drawable.avatar_pd_cart);
        holder.tvQuantityLeft.setVisibility(View.VISIBLE);
        holder.tvPrice.setText(StringFormat.formatFloatPrice(product.getCurrency_units(), 0));

        // Only one countdown runs. Cancelling first stops the one for any earlier gift row, whose
        // text then stays at its last value.
        cancelTimer();
        // getExpiration_time is in seconds and is converted to milliseconds; for example, an
        // expiry 90 s ahead gives about 90000 ms, and each tick shows the whole seconds left
        // through formatTime.
        long diffMills = product.getExpiration_time() * 1000L - System.currentTimeMillis();
        timerHolder = holder;
        countDownTimer = new CountDownTimer(diffMills, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                holder.tvQuantityLeft.setText(StringFormat.formatTime(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish()
            {
                holder.tvQuantityLeft.setText(R.string.time_out);
            }
        };

        // With one second or less left, or an expiry already past, the timer is never started and
        // the time-out text is shown at once.
        if (diffMills > 1000)
        {

            countDownTimer.start();

        } else
        {
            holder.tvQuantityLeft.setText(R.string.time_out);
        }

        // A special of 0, or one not above the price, hides the struck-through price. Otherwise
        // the special is shown struck through next to a highlighted price.
        if (product.getSpecial() == 0 || product.getSpecial() <= product.getPrice())
        {
            holder.tvSpecial.setVisibility(View.GONE);
            holder.tvPrice.setTextColor(context.getResources()
                                               .getColor(R.color.main_black_4));
        } else
        {
            holder.tvPrice.setTextColor(context.getResources()
                                               .getColor(R.color.main_color));
            holder.tvSpecial.setVisibility(View.VISIBLE);
            holder.tvSpecial.getPaint()
                            .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvSpecial.setText(StringFormat.formatFloatPrice(product.getCurrency_units(), product.getSpecial()));
        }

        holder.tvOption.setText(product.getProduct_option_name());
        holder.tvDesc.setText(StringFormat.buildLabeledSpan(context.getString(R.string.OM_22_01_01),
                product.getName(),
                context.getResources()
                       .getColor(R.color.main_color),
                context.getResources()
                       .getColor(R.color.main_color)));

        holder.tvMinus.setEnabled(false);
        holder.tvPlus.setEnabled(false);
        holder.etCount.setText("1");
        holder.etCount.setEnabled(false);
        holder.tvErrorMsg.setText("");
    }

    /**
     * Binds a regular product row and hands gift rows to bindGiftProduct. It detaches the previous
     * watcher, so the setText calls here run no validation or toasts. It then builds a new watcher
     * tied to this product's stock, which onMinusClicked, onPlusClicked or onCountClicked attach
     * on first use. Button states and the over-quantity warning come from the product's stored
     * quantity.
     */
    private void bindProduct(ProductHolder holder, CartListBean product)
    {
        if (product.getIs_gift() == 1)
        {
            bindGiftProduct(holder, product);
            return;
        }
        // A reused holder that last showed a gift would otherwise keep receiving countdown text.
        if (timerHolder == holder)
        {
            cancelTimer();
            timerHolder = null;
        }
        // Re-enables the field, which the gift path disables.
        holder.etCount.setEnabled(true);

        boolean isOverQuantity;

        final int productQuantity = product.getProduct_quantity();
        int productCountInt = product.getQuantity();
        final int product_id = product.getProduct_id();
        final int product_option_id = product.getProduct_option_id();

        TextWatcher watcher;

        // The tag holds whichever watcher is attached to the field, so that watcher can be removed
        // before the holder shows another product.
        if (holder.etCount.getTag() != null)
        {
            holder.etCount.removeTextChangedListener((TextWatcher)holder.etCount.getTag());
            holder.etCount.setTag(null);
        }
        // Applies the same validation as the dialog's watcher to the row's own field and buttons;
        // it also clears the row's error message once a value is accepted.
        watcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String goodsCount = s.toString();
                int countInput = 1;

                if (StringFormat.isBlank(goodsCount))
                {
                    countInput = 1;
                    quantity = countInput;
                    return;
                } else
                {
                    countInput = Integer.parseInt(goodsCount);
                }

                if (countInput < 2)
                {
                    holder.tvMinus.setEnabled(false);

                    if (countInput < 1)
                    {
                        holder.etCount.setText("1");
                    }
                } else
                {
                    holder.tvMinus.setEnabled(true);
                }

                if (countInput < 50 && countInput < productQuantity)
                {
                    holder.tvPlus.setEnabled(true);
                } else
                {
                    holder.tvPlus.setEnabled(false);
                }

                if (productQuantity > 50)
                {
                    if (countInput > 50)
                    {
                        Toaster.showToast(MessageFormat.format(context.getString(R.string.OM_08_01_15), 50));
                        holder.etCount.setText(String.valueOf(50));
                    }
                } else
                {
                    if (countInput > productQuantity)
                    {
                        Toaster.showToast(MessageFormat.format(context.getString(R.string.OM_08_01_16), productQuantity));
                        holder.etCount.setText(String.valueOf(productQuantity));
                    }
                }

                String goodsCountResult = holder.etCount.getText()
                                                        .toString();
                holder.etCount.setSelection(goodsCountResult.length());

                quantity = Integer.parseInt(goodsCountResult);

                holder.tvErrorMsg.setText("");
            }
        };

        ImageLoader.loadRoundedWithPlaceholder(holder.ivImage, product.getImage(), 4, R.drawable.avatar_pd_cart);
        holder.tvPrice.setText(StringFormat.formatFloatPrice(product.getCurrency_units(), product.getPrice()));

        // Stock of 5 or fewer is shown with its count.
        if (productQuantity <= 5)
        {
            holder.tvQuantityLeft.setVisibility(View.VISIBLE);
            holder.tvQuantityLeft.setText(MessageFormat.format(context.getString(R.string.OM_08_01_02), product.getProduct_quantity()));
        } else
        {
            holder.tvQuantityLeft.setVisibility(View.GONE);
        }

        // A zero special also falls into the first branch whenever the price is not negative.
        if (product.getSpecial() <= product.getPrice())
        {
            holder.tvSpecial.setVisibility(View.GONE);
            holder.tvPrice.setTextColor(context.getResources()
                                               .getColor(R.color.main_black_4));
        } else
        {
            holder.tvPrice.setTextColor(context.getResources()
                                               .getColor(R.color.main_color));
            holder.tvSpecial.setVisibility(View.VISIBLE);
            holder.tvSpecial.getPaint()
                            .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvSpecial.setText(StringFormat.formatPrice(product.getSpecial()));
        }
        // Tag texts for the name span: a fixed label when flag is 1 (otherwise empty), followed by
        // the getFlag5at199 text.
        String[] ad = new String[]{
                product.getFlag() == 1 ? context.getString(R.string.OM_24_01_01) : "",
                product.getFlag5at199()
        };
        holder.tvDesc.setText(StringFormat.buildTagSpans(product.getName(), context.getResources()
                                                                                   .getColor(R.color.main_color), context.getResources()
                                                                                                                         .getColor(R.color.main_color), ad));

        if (productCountInt < 2)
        {
            holder.tvMinus.setEnabled(false);

            if (productCountInt < 1)
            {
                holder.etCount.setText("1");
            }
        } else
        {
            holder.tvMinus.setEnabled(true);
        }

        if (productCountInt < 50 && productCountInt < productQuantity)
        {
            holder.tvPlus.setEnabled(true);
        } else
        {
            holder.tvPlus.setEnabled(false);
        }

        // Over quantity means above the stock or above 50; for example, stock 3 with quantity 5
        // disables plus and shows the count in red with an error message naming the stock.
        if (productCountInt <= productQuantity && productCountInt <= 50)
        {
            isOverQuantity = false;
        } else
        {
            isOverQuantity = true;
        }

        holder.tvOption.setText(product.getProduct_option_name());
        // Gives the lambdas below an effectively final reference to the watcher.
        TextWatcher finalWatcher = watcher;
        // No watcher is attached at this point, so the stored quantity is written as is, without
        // clamping.
        holder.etCount.setText(String.valueOf(product.getQuantity()));
        holder.tvMinus.setOnClickListener(v ->
        {
            onMinusClicked(holder, finalWatcher, productQuantity, product, product_option_id, product_id, v);
        });

        holder.tvPlus.setOnClickListener(v ->
        {
            onPlusClicked(holder, finalWatcher, productQuantity, product, product_option_id, product_id, v);
        });

        holder.etCount.setOnClickListener(v ->
        {
            onCountClicked(holder, finalWatcher, productQuantity, product, product_option_id, product_id, v);
        });

        if (!isOverQuantity)
        {
            holder.tvErrorMsg.setText("");
            holder.etCount.setTextColor(context.getResources()
                                               .getColor(R.color.black));
        } else
        {
            holder.etCount.setTextColor(context.getResources()
                                               .getColor(R.color.tomato));
            holder.tvErrorMsg.setText(MessageFormat.format(context.getString(R.string.OM_09_04_02), productQuantity));
        }
    }

    /**
     * Fills the totals row. Coupon ids -2, -1 and 0, or a missing coupon, show a grey zero
     * discount; any other id shows the coupon price in red. The wallet line shows canUseWallet in
     * red only when it is above zero and in use, and a grey zero otherwise. A non-blank rebate is
     * rendered as HTML and replaces the divider view v.
     */
    private void bindTotal(TotalHolder holder)
    {
        CouponBean coupon = orderInfo.getCoupon();
        switch (coupon != null ? coupon.getCoupon_id() : 0)
        {
            case -2:
            case -1:
            case 0:
                holder.tvDiscountPrice.setTextColor(context.getResources()
                                                           .getColor(R.color.warmGrey));
                holder.tvDiscountPrice.setText(StringFormat.formatFloatPriceWithOptions(orderInfo.getCurrencyUnits(), 0, true));
                break;
            default:
                holder.tvDiscountPrice.setText(StringFormat.formatFloatPriceWithOptions(currencyUnits, coupon.getCouponPrice(), true));
                holder.tvDiscountPrice.setTextColor(context.getResources()
                                                           .getColor(R.color.redPink));
                break;
        }

        OrderInfoBean.WalletInfo walletInfo = orderInfo.getWalletInfo();
        if (walletInfo != null && walletInfo.getCanUseWallet() > 0)
        {
            boolean isUse = walletInfo.isUse();
            holder.tvWbPrice.setTextColor(isUse ? context.getResources()
                                                         .getColor(R.color.redPink)
                    : context.getResources()
                             .getColor(R.color.warmGrey));
            holder.tvWbPrice.setText(isUse ? StringFormat.formatFloatPriceWithOptions(orderInfo.getCurrencyUnits(), walletInfo.getCanUseWallet(), true)
                    : StringFormat.formatFloatPriceWithOptions(orderInfo.getCurrencyUnits(), 0, true));
        } else
        {
            holder.tvWbPrice.setTextColor(context.getResources()
                                                 .getColor(R.color.warmGrey));
            holder.tvWbPrice.setText(StringFormat.formatFloatPriceWithOptions(orderInfo.getCurrencyUnits(), 0, true));
        }

        holder.tvSubPrice.setText(StringFormat.formatFloatPrice(currencyUnits, orderTotal));

        if (StringFormat.isNotBlank(orderInfo.getRebate()))
        {
            holder.tvRebate.setVisibility(View.VISIBLE);
            holder.tvRebate.setText(Html.fromHtml(orderInfo.getRebate()));
            holder.v.setVisibility(View.GONE);
        } else
        {
            holder.tvRebate.setVisibility(View.GONE);
            holder.v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives a product whose quantity onPlusClicked has already set to the new clamped count.
     */
    protected abstract void onQuantityIncreased(CartListBean product, int quantity, int product_option_id, int product_id);

    /**
     * Reports the shared quantity, as the dialog's watcher last clamped it, then closes the
     * dialog.
     */
    private void confirmQuantity(QuantityCallback callback, Dialog dialog, View v)
    {
        callback.onConfirm(quantity);
        dialog.dismiss();
    }

    private void onAddressClicked(View view)
    {
        openAddressPage();
    }

    /**
     * Computes one less than the field's count, stores it on the product and reports it through
     * onQuantityDecreased; the field itself is not rewritten here. An empty field counts as 1, so
     * the step gives 0 and nothing happens, as with any result below 1. A result above the stock
     * or 50 is replaced by the stock; for example, text 12 with stock 10 gives 11, then 10.
     */
    private void onMinusClicked(ProductHolder holder,
                                TextWatcher countWatcher,
                                int productQuantity,
                                CartListBean argProduct,
                                int product_option_id,
                                int product_id,
                                View view)
    {

        // Attaches the row's watcher on first use, as onCountClicked does.
        if (holder.etCount.getTag() == null)
        {
            holder.etCount.setTag(countWatcher);
            holder.etCount.setTextColor(context.getResources()
                                               .getColor(R.color.black));
            holder.etCount.addTextChangedListener(countWatcher);
        }

        int productCountInt;
        String goodsCount = holder.etCount.getText()
                                          .toString();
        if ("".equals(goodsCount))
        {
            productCountInt = 1;
        } else
        {
            productCountInt = Integer.parseInt(goodsCount);
        }

        --productCountInt;

        if (productCountInt < 1)
        {
            return;
        }

        if (productCountInt > productQuantity || productCountInt > 50)
        {
            productCountInt = productQuantity;
        }

        argProduct.setQuantity(productCountInt);

        onQuantityDecreased(argProduct, productCountInt, product_option_id, product_id);
    }

    /**
     * Mirror of increaseQuantity; minus is disabled at 1, which keeps this step from going below
     * 1.
     */
    private void decreaseQuantity(EditText count, View v)
    {
        quantity--;
        count.setText(String.valueOf(quantity));
        count.setSelection(count.getText()
                                 .toString()
                                 .length());
    }

    /**
     * Walks the groups from position 4, each covering its product count plus 2 rows for the header
     * and payment row; for example, groups of 2 and 3 products cover positions 4 to 7 and 8 to 12.
     * A position outside every group gets a new empty Group rather than null.
     */
    private OrderInfoBean.Group findGroup(int position)
    {
        int startIndex = 4;
        for (int i = 0; i < groups.size(); i++)
        {
            int count = groups.get(i)
                              .getProducts()
                              .size() + 2;
            if (position >= startIndex && position < startIndex + count)
            {
                return groups.get(i);
            }
            startIndex += count;
        }
        return new OrderInfoBean.Group();
    }

    /**
     * Recomputes the start of the enclosing group and skips its header row. For example, with
     * groups of 2 and 3 products, position 10 lies in the second group, which starts at 8, so the
     * second group's product at index 1 is returned. Only meaningful for positions that
     * getItemViewType marks as product rows.
     */
    private CartListBean findProduct(int position)
    {
        OrderInfoBean.Group temp = findGroup(position);
        int index = groups.indexOf(temp);
        int startIndex = 4;
        for (int i = 0; i < index; i++)
        {
            startIndex += groups.get(i)
                                .getProducts()
                                .size() + 2;
        }
        return temp.getProducts()
                   .get(position - startIndex - 1);
    }

    /**
     * Adds each group's products plus one payment row, then one header per group; for example,
     * groups of 2 and 3 products give 3 + 4 + 2 = 9.
     */
    private int countRows()
    {
        int rows = 0;
        for (OrderInfoBean.Group group : groups)
        {
            rows += group.getProducts()
                         .size() + 1;
        }
        return rows + groups.size();
    }

    /**
     * Position 4 is the first header. After that, startIndex advances to each group's payment row,
     * and the row right after it is the next header; for example, groups of 2 and 3 products put
     * headers at 4 and 8. Groups with no products do not advance startIndex.
     */
    private boolean isGroupHeader(int position)
    {
        if (position == 4)
        {
            return true;
        }
        int startIndex = 3;
        for (OrderInfoBean.Group group : groups)
        {
            if (group.getProducts()
                     .size() > 0)
            {
                startIndex += group.getProducts()
                                   .size() + 2;
            }
            if (position == startIndex + 1)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same walk as isGroupHeader but matches the last row of each group; with groups of 2
     * and 3 products, these are positions 7 and 12.
     */
    private boolean isPaymentRow(int position)
    {
        int startIndex = 3;
        for (OrderInfoBean.Group group : groups)
        {
            if (group.getProducts()
                     .size() > 0)
            {
                startIndex += group.getProducts()
                                   .size() + 2;
            }
            if (position == startIndex)
            {
                return true;
            }
        }
        return false;
    }

    private static void cancelQuantity(QuantityCallback callback, Dialog dialog, View v)
    {
        callback.onCancel();
        dialog.dismiss();
    }

    private static void onHideClick(View view)
    {

    }

    /**
     * Mirrors onMinusClicked upward. An empty field counts as 0, so the step gives 1. A result
     * above the stock or 50 is replaced by the stock; for example, text 5 with stock 5 gives 6,
     * then 5. The new count is stored on the product and passed to onQuantityIncreased, and the
     * field is not rewritten here.
     */
    private void onPlusClicked(ProductHolder holder,
                               TextWatcher watcher,
                               int productQuantity,
                               CartListBean argProduct,
                               int product_option_id,
                               int product_id,
                               View view)
    {
        if (holder.etCount.getTag() == null)
        {
            holder.etCount.setTag(watcher);
            holder.etCount.setTextColor(context.getResources()
                                               .getColor(R.color.black));
            holder.etCount.addTextChangedListener(watcher);
        }

        int productCountInt;
        String goodsCount = holder.etCount.getText()
                                          .toString();
        if ("".equals(goodsCount))
        {
            productCountInt = 0;
        } else
        {
            productCountInt = Integer.parseInt(goodsCount);
        }

        ++productCountInt;

        if (productCountInt > productQuantity || productCountInt > 50)
        {
            productCountInt = productQuantity;
        }

        argProduct.setQuantity(productCountInt);

        onQuantityIncreased(argProduct, productCountInt, product_option_id, product_id);
    }

    /**
     * Positions 0 to 3 are the address (100), payment-method (108), discount (102) and total (106)
     * rows. Positions 4 to 3 + countRows belong to groups and are a header (109), a payment row
     * (110) or otherwise a product (101). Any later position falls back to 106.
     */
    @Override
    public int getItemViewType(int position)
    {
        if (position == 0)
        {
            return 100;
        } else if (position == 1)
        {
            return 108;
        } else if (position == 2)
        {
            return 102;
        } else if (position == 3)
        {
            return 106;
        } else if (position > 3 && position <= 3 + countRows())
        {
            if (isGroupHeader(position))
            {
                return 109;
            } else if (isPaymentRow(position))
            {
                return 110;
            }
            return 101;
        } else
        {
            return 106;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

    /**
     * Result of the quantity dialog: onConfirm receives the accepted count, and onCancel runs when
     * the cancel button closes the dialog.
     */
    interface QuantityCallback
    {
        void onConfirm(int quantity);

        void onCancel();
    }

    /**
     * Returns the adapter's own list, so changes made through it shift row positions without
     * notifying the adapter.
     */
    public List<OrderInfoBean.Group> getGroups()
    {
        if (groups == null)
        {
            return new ArrayList<>();
        }
        return groups;
    }

    /**
     * Called on any tap on the address row.
     */
    protected abstract void openAddressPage();

    /**
     * Called from a warehouse-1 group header whose group charges shipping.
     */
    protected abstract void openAddAddress();

    /**
     * Receives the wallet switch's new state; it is not called while bindDiscount sets the switch.
     */
    protected abstract void setWalletUsed(boolean used);

    /**
     * Receives the bound coupon id, which may be -2, -1 or 0.
     */
    protected abstract void openCoupon(int cid);

    /**
     * Called after the dialog confirms; the product's quantity already holds the confirmed value.
     */
    protected abstract void onQuantitySet(CartListBean product, int quantity, int option_id, int product_id);

    /**
     * Called by onMinusClicked with the decremented count already stored on the product.
     */
    protected abstract void onQuantityDecreased(CartListBean product, int quantity, int option_id, int product_id);

    /**
     * Views of one product row, bound from the item view by ButterKnife in the constructor; the
     * tag of etCount holds the attached TextWatcher, if there is one.
     */
    static class ProductHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.iv_image)
        ImageView    ivImage;
        @BindView(R.id.tv_desc)
        TextView     tvDesc;
        @BindView(R.id.tv_quantity_left)
        TextView     tvQuantityLeft;
        @BindView(R.id.tv_price)
        TextView     tvPrice;
        @BindView(R.id.tv_special)
        TextView     tvSpecial;
        @BindView(R.id.tv_error_msg)
        TextView     tvErrorMsg;
        @BindView(R.id.et_count)
        EditText     etCount;
        @BindView(R.id.tv_minus)
        ImageView    tvMinus;
        @BindView(R.id.tv_plus)
        ImageView    tvPlus;
        @BindView(R.id.tv_option)
        TextView tvOption;

        ProductHolder(View v)
        {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Views of the address row; bindAddress shows rlAddress and rlAddAddressContainer alternately.
     */
    static class AddressViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_name)
        TextView       tvName;
        @BindView(R.id.tv_phone_number)
        TextView       tvPhoneNumber;
        @BindView(R.id.iv_more)
        ImageView      ivMore;
        @BindView(R.id.tv_address)
        TextView       tvAddress;
        @BindView(R.id.rl_address_container)
        RelativeLayout rlAddressContainer;
        @BindView(R.id.tv_add_address)
        TextView       tvAddAddress;
        @BindView(R.id.tv_add_address_btn)
        TextView       tvAddAddressBtn;
        @BindView(R.id.rl_address)
        RelativeLayout rlAddress;
        @BindView(R.id.rl_add_address_container)
        RelativeLayout rlAddAddressContainer;

        AddressViewHolder(View v)
        {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Views of the coupon and wallet row; vWallet is hidden together with rlWalletContainer.
     */
    static class DiscountHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.iv_more)
        ImageView      ivMore;
        @BindView(R.id.tv_use_code)
        TextView       tvUseCode;
        @BindView(R.id.rl_discount_container)
        RelativeLayout rlDiscountContainer;
        @BindView(R.id.v_wallet)
        View vWallet;
        @BindView(R.id.tv_wallet_title)
        TextView       tvWalletTitle;
        @BindView(R.id.s_check)
        Switch         sCheck;
        @BindView(R.id.rl_wallet_container)
        RelativeLayout rlWalletContainer;

        DiscountHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of a group header; rlHideContainer holds either the notice in tvHide or the shipping
     * alert in tvAddMore and tvShip.
     */
    static class GroupHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_ware_house)
        TextView       tvWareHouse;
        @BindView(R.id.tv_ware_desc)
        TextView       tvWareDesc;
        @BindView(R.id.iv_ware_icon)
        ImageView      ivWareIcon;
        @BindView(R.id.tv_hide)
        TextView       tvHide;
        @BindView(R.id.rl_hide_container)
        RelativeLayout rlHideContainer;
        @BindView(R.id.tv_add_more)
        TextView       tvAddMore;
        @BindView(R.id.tv_ship)
        TextView       tvShip;

        GroupHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Three icon slots, which bindPayMethod fills in the order iv3, iv2, iv1.
     */
    static class PayMethodHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.tv_cod_tip)
        TextView tvYouCodTip;
        @BindView(R.id.iv_1)
        ImageView        iv1;
        @BindView(R.id.iv_2)
        ImageView        iv2;
        @BindView(R.id.iv_3)
        ImageView        iv3;
        @BindView(R.id.ll_icons)
        LinearLayout     llIcons;

        PayMethodHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of the totals row; v is the divider that a rebate line replaces.
     */
    static class TotalHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_sub_total)
        TextView       tvSubTotal;
        @BindView(R.id.tv_sub_price)
        TextView       tvSubPrice;
        @BindView(R.id.tv_discount)
        TextView       tvDiscount;
        @BindView(R.id.tv_discount_price)
        TextView       tvDiscountPrice;
        @BindView(R.id.tv_wb)
        TextView       tvWb;
        @BindView(R.id.tv_wb_price)
        TextView       tvWbPrice;
        @BindView(R.id.rl_sub_total_container)
        LinearLayout   rlSubTotalContainer;
        @BindView(R.id.tv_rebate)
        TextView       tvRebate;
        @BindView(R.id.v)
        View v;
        TotalHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of a group's payment summary; the fee, discount and tax containers are shown or hidden
     * according to their amounts.
     */
    static class PaymentHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.rl_fee_container)
        RelativeLayout rlFeeContainer;
        @BindView(R.id.tv_fee)
        TextView       tvFee;
        @BindView(R.id.tv_fee_price)
        TextView       tvFeePrice;
        @BindView(R.id.rl_discount_container)
        RelativeLayout rlDiscountContainer;
        @BindView(R.id.tv_discount)
        TextView       tvDiscount;
        @BindView(R.id.tv_discount_price)
        TextView       tvDiscountPrice;
        @BindView(R.id.rl_tax_container)
        RelativeLayout rlTaxContainer;
        @BindView(R.id.tv_tax)
        TextView       tvTax;
        @BindView(R.id.tv_tax_price)
        TextView       tvTaxPrice;

        @BindView(R.id.r_shipping_charge_container)
        RelativeLayout rShippingChargeContainer;
        @BindView(R.id.tv_shipping_charge)
        TextView       tvShippingCharge;
        @BindView(R.id.tv_shipping_charge_price)
        TextView       tvShippingChargePrice;
        @BindView(R.id.ll_charge_container)
        LinearLayout   llChargeContainer;
        @BindView(R.id.iv_more)
        ImageView      ivMore;
        @BindView(R.id.rl_total_container)
        RelativeLayout rlTotalContainer;
        @BindView(R.id.tv_total)
        TextView       tvTotal;
        @BindView(R.id.tv_total_price)
        TextView       tvTotalPrice;

        PaymentHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Stops the gift countdown if one exists; the reference is kept, so a second call only cancels
     * the same timer again.
     */
    public void cancelTimer()
    {
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
    }

    /**
     * Replaces all displayed data: the groups list is refilled in place, the address, subtotal and
     * currency are copied, and every row is rebound. orderInfo and its cart list must be non-null,
     * since both are dereferenced here. The gift countdown is left running.
     */
    public void setOrderInfo(OrderInfoBean orderInfo)
    {
        this.orderInfo = orderInfo;

        groups.clear();
        groups.addAll(orderInfo.getCartList());

        addressInfo = orderInfo.getAddressInfo();
        orderTotal = orderInfo.getOrderTotal();
        currencyUnits = orderInfo.getCurrencyUnits();
        notifyDataSetChanged();
    }

    static class TitleHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.v_line)
        View     vLine;

        protected TitleHolder()
        {
            super(null);
        }
    }

    static class ShipmentHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        protected ShipmentHolder()
        {
            super(null);
        }
    }
}
