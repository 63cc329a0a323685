/*
 * Shows an order's checkout screen: it fetches pay info for the order id passed in the intent,
 * fills the address, product strip, totals and rebate, and shows each payment row the server
 * returns. Cost lines from the response are kept in fields so that the chosen payment screen can
 * be started with the full breakdown. Tapping a row records the choice in selectedPayment and
 * highlights it, and a row the server marks as selected is clicked in code while loading. The pay
 * button starts the COD, PayPal or card screen, and results for request codes 10005 to 10007
 * arrive in onActivityResult, which routes to the orders or failure screen and logs per-product
 * events. Back opens a leave dialog instead of closing.
 */
package com.meltatec.simsim.order;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltatec.base.BaseActivity;
import com.meltatec.core.Logger;
import com.meltatec.analytics2.EventTracker;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultObserver;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.view.activity.MyOrdersActivity;
import com.meltatec.simsim.order.adapter.ProductAdapter;
import com.meltatec.simsim.order.bean.OrderDetailInfo;
import com.meltatec.simsim.order.bean.PayInfo;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.StringFormat;
import com.meltatec.util.Toaster;

import java.text.MessageFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 订单确认页
 */

public class PayActivity extends BaseActivity {
    @BindView(R.id.tv_ship_to)
    TextView tvShipTo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rv_products)
    RecyclerView rvProducts;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_cod_container)
    RelativeLayout rlCodContainer;
    @BindView(R.id.tv_cod_cost)
    TextView tvCodCost;
    @BindView(R.id.tv_cod_tip)
    TextView tvCodTip;
    @BindView(R.id.rl_credit_container)
    RelativeLayout rlCreditContainer;
    @BindView(R.id.rl_pp_container)
    RelativeLayout rlPpContainer;
    @BindView(R.id.tv_paypal_desc)
    TextView tvPaypalDesc;
    @BindView(R.id.tv_paypal_discount)
    TextView tvPaypalDiscount;
    @BindView(R.id.ll_pay_discount_container)
    LinearLayout llPayDiscountContainer;
    @BindView(R.id.ll_credit_discount_container)
    LinearLayout llCreditDiscountContainer;
    @BindView(R.id.tv_order_total)
    TextView tvOrderTotal;
    @BindView(R.id.tv_rebate)
    TextView tvRebate;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.rl_order_info_container)
    RelativeLayout rlOrderInfoContainer;
    @BindView(R.id.rl_order_review_container)
    RelativeLayout rlOrderReviewContainer;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.iv_cod_more)
    ImageView ivCodMore;
    @BindView(R.id.iv_paypal_more)
    ImageView ivPaypalMore;
    @BindView(R.id.iv_credit_more)
    ImageView ivCreditMore;
    @BindView(R.id.iv_reload)
    ImageView ivReload;
    /**
     * Read from the intent in initViews; -1 means it was absent, and the screen closes before any
     * request is made.
     */
    private int orderId;
    /**
     * Null until a payment row is clicked, then "cod", "card" or "pp"; it drives both the pay
     * button's enabled state and the dispatch in onViewClicked.
     */
    private String selectedPayment;
    /**
     * This and the other cost fields below are filled by loadPayInfo and passed to the payment
     * screens. They are not reset before a reload, so a cost code missing from a later response
     * keeps its earlier value.
     */
    private float productPriceTotal;
    private float couponDiscount;
    private CountDownTimer countDownTimer;
    private float shippingFee;
    /**
     * Total for the PayPal row, passed by goBack; the COD row's total is kept separately in
     * codOrderTotal, and the card screen gets only the order id.
     */
    private float paypalOrderTotal;
    /**
     * Shown in the header total only; no payment screen receives it.
     */
    private float orderTotal;
    private float vatAmount;
    private float codOrderTotal;
    /**
     * Set by bindOrderInfo; trackOrderProducts iterates it, so it has to be loaded before a
     * payment result is tracked.
     */
    private List<OrderDetailInfo.ProductsBean> products;
    private float walletAmount;
    /**
     * Default sign until loadPayInfo replaces it with the order's currency units; every price
     * formatted after that uses the server value.
     */
    private String currencyUnit = "$";
    private float inspectionFee;
    private float businessTax;
    private List<OrderDetailInfo.CostDetailBean> costDetails;
    private float codCost;

    /**
     * Click handler for the reload icon, set in initViews; it re-fetches pay info rather than
     * navigating.
     */
    private void onBackClicked(View view) {
        loadPayInfo();
    }

    /**
     * Fills the shipping block and product strip from the order; it runs on each successful load,
     * so it creates a new layout manager and adapter every time.
     */
    private void bindOrderInfo(OrderDetailInfo orderInfo) {
        tvShipTo.setText(MessageFormat.format(getString(R.string.OM_11_01_07), ""));

        String shippingFirstName = orderInfo.getShippingFirstName();
        String shippingLastName = orderInfo.getShippingLastName();
        String fullName = shippingFirstName
                .concat(" ")
                .concat(shippingLastName);
        // Names over 20 characters are cut to the first 20 and suffixed with "...", so a
        // 25-character name shows as 23 characters.
        if (fullName.length() > 20) {
            fullName = fullName.substring(0, 20).concat("...");
            tvName.setText(fullName);
        } else {
            tvName.setText(fullName);
        }

        String telephone = orderInfo.getTelephone();
        tvPhoneNumber.setText(telephone);

        // Each non-blank part is followed by a comma, except the country, which gets a space:
        // parts "A", "B", a blank zone and "D" give "A,B,D ". A blank country leaves a trailing
        // comma.
        String fullAddress = "";
        String shippingAddress1 = orderInfo.getShippingAddress1();
        String shippingCity = orderInfo.getShippingCity();
        String shippingZone = orderInfo.getShippingZone();
        String shippingCountry = orderInfo.getShippingCountry();

        if (StringFormat.isNotBlank(shippingAddress1)) {
            fullAddress = fullAddress.concat(shippingAddress1).concat(",");
        }

        if (StringFormat.isNotBlank(shippingCity)) {
            fullAddress = fullAddress.concat(shippingCity).concat(",");
        }

        if (StringFormat.isNotBlank(shippingZone)) {
            fullAddress = fullAddress.concat(shippingZone).concat(",");
        }

        if (StringFormat.isNotBlank(shippingCountry)) {
            fullAddress = fullAddress.concat(shippingCountry).concat(" ");
        }

        tvAddress.setText(fullAddress);


        // Horizontal, non-reversed list of the order's products.
        rvProducts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        products = orderInfo.getProducts();
        ProductAdapter adapter = new ProductAdapter(this, products);
        rvProducts.setAdapter(adapter);
    }

    /**
     * Shows the card row; when the server marks it selected, performClick runs onViewClicked, so
     * selectedPayment becomes "card" and its mark is highlighted.
     */
    private void showCreditPayment(PayInfo.PaymentBean payment) {
        rlCreditContainer.setVisibility(View.VISIBLE);

        float orderTotal = payment.getOrderTotal();

        boolean selected = payment.isSelected();
        if (selected) {
            rlCreditContainer.performClick();
        }
    }

    /**
     * Subscriber for the delayed collapse in onViewClicked; the emitted value is only logged.
     */
    private void hideOrderInfo(Integer refreshComplete) {
        Log.e("onDragEnd", "refreshComplete = ".concat(String.valueOf(refreshComplete)));
        rlOrderInfoContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the PayPal row and stores its total for goBack.
     */
    private void showPaypalPayment(PayInfo.PaymentBean paypalPayment) {
        rlPpContainer.setVisibility(View.VISIBLE);

        paypalOrderTotal = paypalPayment.getOrderTotal();

        String specialType = paypalPayment.getSpecialType();
        // Special type "2" appends the description, formatted with the discount value, to whatever
        // text the view already holds; any other type replaces the text with the description
        // formatted with an empty argument.
        if ("2".equals(specialType)) {
            tvPaypalDesc.append(MessageFormat.format(getString(R.string.OM_11_01_09), paypalPayment.getDiscountValue()));
        } else {
            tvPaypalDesc.setText(MessageFormat.format(getString(R.string.OM_11_01_09), ""));
        }

        float paypalDiscount = paypalPayment.getSpecial();
        // The discount line is hidden only when the special amount is exactly 0.
        if (paypalDiscount == 0) {
            llPayDiscountContainer.setVisibility(View.GONE);
        } else {
            llPayDiscountContainer.setVisibility(View.VISIBLE);
            tvPaypalDiscount.setText(StringFormat.formatFloatPriceWithOptions(currencyUnit, paypalPayment.getSpecial(), true));
        }

        boolean selected = paypalPayment.isSelected();
        // callOnClick invokes the bound click listener directly, so the row is selected as if it
        // had been tapped.
        if (selected) {
            rlPpContainer.callOnClick();
        }
    }

    /**
     * Subscriber for the delayed expand in onViewClicked; the emitted value is only logged.
     */
    private void showOrderInfo(Integer refreshComplete) {
        Log.e("onDragEnd", "refreshComplete = ".concat(String.valueOf(refreshComplete)));
        rlOrderInfoContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the COD row and keeps its total and cost for startCodPay; the label is the localized
     * prefix, a space, and the cost formatted in currencyUnit.
     */
    private void showCodPayment(PayInfo.PaymentBean codPayment) {
        rlCodContainer.setVisibility(View.VISIBLE);
        codOrderTotal = codPayment.getOrderTotal();
        codCost = codPayment.getCost();

        tvCodCost.setText(getString(R.string.OM_14_01_23).concat(" ").concat(StringFormat.formatFloatPrice(currencyUnit, codCost)));
        boolean valid = codPayment.isValid();
        // An invalid COD option stays visible but is disabled, dimmed to half opacity, and shows
        // the server's cost alert as the reason.
        if (valid) {
            rlCodContainer.setEnabled(true);
        } else {
            rlCodContainer.setEnabled(false);
            rlCodContainer.setAlpha(0.5f);
            tvCodTip.setVisibility(View.VISIBLE);
            tvCodTip.setText(codPayment.getCostAlert());
        }


        boolean selected = codPayment.isSelected();
        // Same preselection as the other rows, here setting selectedPayment to "cod".
        if (selected) {
            rlCodContainer.performClick();
        }
    }

    /**
     * Fetches pay info for orderId after showing the wait dialog; it runs from initViews and again
     * from the reload icon.
     */
    private void loadPayInfo() {
        DialogUtil.showDefaultWaitDialog(this);

        ApiServiceHolder.getApiService().getPayInfo(orderId)
                .compose(ioTransformer())
                .subscribe(new ResultObserver<PayInfo>() {
                    @Override
                    public void onSuccess(PayInfo payInfo) {

                        //填充产品信息
                        OrderDetailInfo orderInfo = payInfo.getOrderInfo();
                        // Cost lines and currency are read first because currencyUnit is used by
                        // the header total and by every payment row below.
                        costDetails = orderInfo.getCostDetail();
                        currencyUnit = orderInfo.getCurrencyUnits();

                        // Only five cost codes are kept. Other codes are ignored, and if a code
                        // repeats, its last value wins.
                        for (OrderDetailInfo.CostDetailBean costDetail : costDetails) {
                            String code = costDetail.getCode();
                            switch (code) {
                                case "shipping":
                                    shippingFee = costDetail.getValue();
                                    break;
                                case "coupon":
                                    couponDiscount = costDetail.getValue();
                                    break;
                                case "vat":
                                    vatAmount = costDetail.getValue();
                                    break;
                                case "commodity_inspection_fee":
                                    inspectionFee = costDetail.getValue();
                                    break;
                                case "business_tax":
                                    businessTax = costDetail.getValue();
                                    break;
                            }
                        }

                        orderTotal = payInfo.getOrderInfo().getTotal();
                        productPriceTotal = payInfo.getOrderInfo().getOrderProductPriceTotalNum();

                        tvOrderTotal.setText(MessageFormat.format(getString(R.string.OM_11_01_05), StringFormat.formatFloatPriceNoSign(currencyUnit, orderTotal)));

                        // Without a wallet entry the earlier walletAmount is kept, which is 0 on
                        // the first load.
                        if (payInfo.getUseWallet() != null) {
                            walletAmount = payInfo.getUseWallet().getPrice();
                        }

                        // The rebate text is rendered as HTML only when it is present and
                        // non-blank; otherwise its view is hidden.
                        if (payInfo.getRebate() != null
                                && StringFormat.isNotBlank(payInfo.getRebate().getDescription())) {
                            tvRebate.setVisibility(View.VISIBLE);
                            tvRebate.setText(Html.fromHtml(payInfo.getRebate().getDescription()));
                        } else {
                            tvRebate.setVisibility(View.GONE);
                        }

                        bindOrderInfo(orderInfo);

                        //显示支持的支付方式
                        List<PayInfo.PaymentBean> payment = payInfo.getPayment();
                        // Only rows whose codes arrive here are made visible, and unknown codes
                        // are skipped. A row marked selected clicks itself during this loop, which
                        // is why the pay button is enabled only afterwards.
                        for (PayInfo.PaymentBean paymentBean : payment) {
                            String code = paymentBean.getCode();
                            switch (code) {
                                case "pp_standard":
                                    showPaypalPayment(paymentBean);
                                    break;
                                case "cod":
                                    showCodPayment(paymentBean);
                                    break;
                                case "credit_standard":
                                    showCreditPayment(paymentBean);
                                    break;
                            }
                        }

                        tvPay.setEnabled(StringFormat.isNotBlank(selectedPayment));

                        ivReload.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        ivReload.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * The card screen receives only the order id.
     */
    private void startCreditPay() {
        CreditPayActivity.start(this, orderId);
    }

    /**
     * Passes the COD-specific cost and total together with the shared breakdown and the currency.
     */
    private void startCodPay() {
        CODCheckPhoneActivity.start(this, orderId, productPriceTotal, codCost, couponDiscount, vatAmount,
                shippingFee, codOrderTotal, walletAmount, inspectionFee, businessTax, currencyUnit);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("onActivityResult", "requestCode = ".concat(String.valueOf(requestCode)).concat("----- resultCode = ").concat(String.valueOf(resultCode)));
        // 8767: payment failed, 8789: payment succeeded
        String result = "0";
        // Failures open CheckoutFailedActivity with 1, 2 or 3 for the three request codes and
        // return before tracking. Success opens MyOrdersActivity with 0, finishes, and falls
        // through to trackOrderProducts with "1", "0" or "2"; finish() does not end the method, so
        // tracking still runs.
        switch (requestCode) {
            case 10005:
                switch (resultCode) {
                    case 8767:
                        CheckoutFailedActivity.start(this, 1);
                        finish();
                        return;
                    case 8789:
                        MyOrdersActivity.start(this, 0);
                        finish();
                        result = "1";
                        break;
                    default:
                        return;
                }
                break;
            case 10006:
                switch (resultCode) {
                    case 8767:
                        CheckoutFailedActivity.start(this, 2);
                        finish();
                        return;
                    case 8789:
                        MyOrdersActivity.start(this, 0);
                        finish();
                        result = "0";
                        break;
                    default:
                        return;
                }
                break;
            case 10007:
                switch (resultCode) {
                    case 8767:
                        CheckoutFailedActivity.start(this, 3);
                        finish();
                        return;

                    case 8789:
                        MyOrdersActivity.start(this, 0);
                        finish();
                        result = "2";
                        break;
                    default:
                        return;
                }
                break;
            default:
                return;
        }
        trackOrderProducts(result);
    }

    /**
     * Back press shows this dialog instead of closing. onConfirm only records event 7 and leaves
     * the screen open, while onCancel records 6, opens MyOrdersActivity with 1 and finishes.
     */
    private void confirmLeave() {
        EventTracker.trackPayment("5");
        showDialog(getString(R.string.OM_11_04_08), getString(R.string.OM_11_04_09), getString(R.string.OM_11_04_10), new DialogUtil.ConfirmCallback() {
            @Override
            public void onConfirm() {
                EventTracker.trackPayment("7");
            }

            @Override
            public void onCancel() {
                EventTracker.trackPayment("6");
                MyOrdersActivity.start(PayActivity.this, 1);
                finish();
            }
        });
    }

    /**
     * Sends one pay event per product with the order id, option id, price, quantity, the product's
     * currency units, the result from onActivityResult and a fixed "0".
     */
    void trackOrderProducts(String result) {
        for (OrderDetailInfo.ProductsBean product : products) {
            EventTracker.trackPayFrom(String.valueOf(orderId), String.valueOf(product.getProductOptionId()),
                    String.valueOf(product.getPrice()), String.valueOf(product.getQuantity()), product.getCurrencyUnits(), result, "0");
        }
    }

    @Override
    public void onBackPressed() {
        confirmLeave();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onStart() {
        // Runs on every start, so coming back to this screen after it was stopped records the
        // arrival again.
        super.onStart();
        EventTracker.trackArrivePage("6");
    }

    /**
     * Each payment row sets selectedPayment, records its own event and swaps the marks so that
     * only the chosen row uses icon_coupon_mark_s.
     */
    @OnClick({R.id.rl_cod_container, R.id.rl_credit_container, R.id.rl_pp_container, R.id.rl_order_review_container, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_cod_container:
                selectedPayment = "cod";
                EventTracker.trackPayment("3");
                ivCodMore.setImageResource(R.drawable.icon_coupon_mark_s);
                ivCreditMore.setImageResource(R.drawable.icon_coupon_mark);
                ivPaypalMore.setImageResource(R.drawable.icon_coupon_mark);
                break;
            case R.id.rl_credit_container:
                selectedPayment = "card";
                EventTracker.trackPayment("8");
                ivCodMore.setImageResource(R.drawable.icon_coupon_mark);
                ivCreditMore.setImageResource(R.drawable.icon_coupon_mark_s);
                ivPaypalMore.setImageResource(R.drawable.icon_coupon_mark);
                break;
            case R.id.rl_pp_container:
                selectedPayment = "pp";
                EventTracker.trackPayment("2");
                ivCodMore.setImageResource(R.drawable.icon_coupon_mark);
                ivCreditMore.setImageResource(R.drawable.icon_coupon_mark);
                ivPaypalMore.setImageResource(R.drawable.icon_coupon_mark_s);
                break;
            case R.id.rl_order_review_container:
                EventTracker.trackPayment("1");
                // While this animation runs the header is disabled, which blocks a second tap
                // mid-toggle; it is only started in the expand branch.
                Animation upTurnAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_rotate_turn_down);
                upTurnAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        rlOrderReviewContainer.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rlOrderReviewContainer.setEnabled(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // GONE means collapsed. Expanding starts the arrow first and shows the info 200 ms
                // later, while collapsing schedules the hide first and then starts the other arrow
                // animation.
                if (rlOrderInfoContainer.getVisibility() == View.GONE) {
                    ivMore.startAnimation(upTurnAnim);
                    Observable.just(1)
                            .delay(200, TimeUnit.MILLISECONDS)
                            .compose(ioTransformer())
                            .subscribe(this::showOrderInfo);
                } else {
                    Animation downTurnAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_rotate_turn_right);
                    Observable.just(1)
                            .delay(200, TimeUnit.MILLISECONDS)
                            .compose(ioTransformer())
                            .subscribe(this::hideOrderInfo);
                    ivMore.startAnimation(downTurnAnim);
                }
                break;
            case R.id.tv_pay:
                EventTracker.trackPayment("4");
                // Switching on a null String throws NullPointerException, so this branch needs
                // selectedPayment set; after loading, the button is disabled while it is blank.
                switch (selectedPayment) {
                    case "cod":
                        startCodPay();
                        break;
                    case "pp":
                        // goBack starts the PayPal screen with the PayPal total.
                        goBack();
                        break;
                    case "card":
                        startCreditPay();
                        break;
                }
                break;
        }
        // A picked method enables pay, as a preselected one does after loading.
        tvPay.setEnabled(StringFormat.isNotBlank(selectedPayment));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initViews() {
        setTitle(R.string.OM_11_01_01);
        // -1 marks a missing extra; the screen then shows a toast, finishes and returns, so no
        // request is made with it.
        orderId = getIntent().getIntExtra("orderId", -1);

        if (orderId == -1) {
            Toaster.showToast(R.string.OM_00_01_06);
            finish();
            return;
        }

        loadPayInfo();

        ivReload.setOnClickListener(this::onBackClicked);
    }

    /**
     * Starts PaypalPayActivity with paypalOrderTotal and the shared cost breakdown; this screen is
     * not finished here.
     */
    public void goBack() {
        PaypalPayActivity.start(this, orderId, productPriceTotal, couponDiscount, vatAmount, shippingFee, paypalOrderTotal, walletAmount, inspectionFee, businessTax, currencyUnit);
    }
}
