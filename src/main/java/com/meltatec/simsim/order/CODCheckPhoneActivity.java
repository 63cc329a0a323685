/*
 * Runs the cash-on-delivery phone check for one order. It loads the saved number and area-code
 * rules from the server, lets the user verify the number by SMS code or pick another area code,
 * then confirms the order and returns its id to the caller. The verified, phone, areaCode,
 * rulerString, phoneLength and errorMessage fields are shared by the text watchers, the click
 * handler and the network callbacks, and refreshViews redraws the screen from them. A number the
 * server already reports as verified goes straight to submitOrder; otherwise sendCode, verifyCode
 * and submitOrder must run in that order. A 60-second countdown gates resending and is cancelled
 * whenever the views are redrawn or the screen is destroyed.
 */
package com.meltatec.simsim.order;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltatec.analytics2.EventTracker;
import com.meltatec.base.BaseActivity;
import com.meltatec.core.AppConfig;
import com.meltatec.core.Logger;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultObserver;
import com.meltatec.http.ResultTransformers;
import com.meltatec.http.SubscriberCallback;
import com.meltatec.momshop.R;
import com.meltatec.simsim.details.bean.CommodityDetailBean;
import com.meltatec.simsim.order.bean.AreaCodeBean;
import com.meltatec.simsim.order.bean.CodCheckBean;
import com.meltatec.simsim.order.bean.OrderIdBean;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.KeyboardUtil;
import com.meltatec.util.StringFormat;
import com.meltatec.util.Toaster;
import com.meltatec.widget.LoadingHandlerLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Needs the order id and the price breakdown from start(); without them orderId is -1 and every
 * amount shows as 0.
 */
public class CODCheckPhoneActivity extends BaseActivity {


    @BindView(R.id.tv_done)
    TextView tvDone;
    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.rl_payment_container)
    RelativeLayout rlPaymentContainer;
    /**
     * Order id from the launch intent, sent with every server call; -1 when the extra is absent.
     */
    private int orderId;
    private String currencyUnit;
    /**
     * Created in initViews but attached to etPhone only after loadCodCheck has prefilled the
     * number, so the prefill does not trigger a verification request.
     */
    private TextWatcher phoneWatcher;
    /**
     * Pattern the phone number must match together with phoneLength; both come from the server
     * reply or from the chosen area code and are always replaced together.
     */
    private String rulerString;
    /**
     * SMS code read from etCode when Done is pressed, then sent by verifyCode.
     */
    private String code;

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_payment_title)
    TextView tvPaymentTitle;
    @BindView(R.id.tv_payment_price)
    TextView tvPaymentPrice;
    @BindView(R.id.tv_warn)
    TextView tvWarn;
    @BindView(R.id.loading_handler)
    LoadingHandlerLayout loadingHandler;
    @BindView(R.id.iv_verified)
    ImageView ivVerified;
    @BindView(R.id.tv_verified)
    TextView tvVerified;
    @BindView(R.id.rl_sen_bt_container)
    RelativeLayout rlSenBtContainer;
    @BindView(R.id.rl_cod_container)
    RelativeLayout rlCodContainer;
    @BindView(R.id.rl_send_msg_container)
    RelativeLayout rlSendMsgContainer;
    @BindView(R.id.iv_cod)
    ImageView ivCod;
    @BindView(R.id.iv_cod_more)
    ImageView ivCodMore;
    @BindView(R.id.iv_paypal_more)
    ImageView ivPaypalMore;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_con)
    LinearLayout llCon;
    @BindView(R.id.v2)
    View v2;
    /**
     * Exact character count for the current area code; also the LengthFilter limit on etPhone, so
     * the user cannot type past it.
     */
    private int phoneLength;
    /**
     * Text toasted when a number of full length fails the pattern.
     */
    private String errorMessage;


    /**
     * Label and price rows for the payment-summary dialog; filled once in initViews.
     */
    private List<CommodityDetailBean.AttributesBean> attributes = new ArrayList<>();
    /**
     * True once the server has accepted the number. Any edit to etPhone clears it, and it decides
     * whether Done submits directly or checks the SMS code first.
     */
    private boolean verified;
    /**
     * Area codes offered in the wheel dialog; null until loadCodCheck succeeds, and the area-code
     * button does nothing until then.
     */
    private List<AreaCodeBean> areaCodes;
    /**
     * Area code sent with every phone-related request.
     */
    private String areaCode;
    /**
     * Non-null only while a resend countdown is running; goBack cancels and clears it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Whether the text in etPhone currently passes the pattern; starts true and gates enabling
     * Done in the code watcher.
     */
    private boolean phoneValid = true;
    /**
     * Number last sent to or loaded from the server; refreshViews and the verify and submit calls
     * use this field, not the live text of etPhone.
     */
    private String phone;

    /**
     * Launches the screen for a result with request code 10006, so only a BaseActivity can start
     * it; discount and wallet may be negative, since the summary shows their absolute value.
     */
    public static void start(BaseActivity context, int orderId, float productTotal, float codCost,
                             float discount, float vat, float shippingCharge, float orderTotal, float wallet, float commodityInspectionFee, float businessTax, String currencyUnit) {
        Intent intent = new Intent(context, CODCheckPhoneActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("productTotal", productTotal);
        intent.putExtra("codCost", codCost);
        intent.putExtra("shippingCharge", shippingCharge);
        intent.putExtra("vat", vat);
        intent.putExtra("commodityInspectionFee", commodityInspectionFee);
        intent.putExtra("businessTax", businessTax);
        intent.putExtra("discount", discount);
        intent.putExtra("orderTotal", orderTotal);
        intent.putExtra("wallet", wallet);
        intent.putExtra("currencyUnit", currencyUnit);
        context.startActivityForResult(intent, 10006);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cod_pay;
    }

    /**
     * Reads the launch extras, starts loading the order's phone data, sets up the two text
     * watchers and builds the price rows for the summary dialog. The loading view stays up until
     * loadCodCheck succeeds.
     */
    @Override
    public void initViews() {
        loadingHandler.showLoading();
        setTitle(R.string.OM_26_02_17);
        orderId = getIntent().getIntExtra("orderId", -1);

        float productTotal = getIntent().getFloatExtra("productTotal", 0.0f);
        float codCost = getIntent().getFloatExtra("codCost", 0.0f);
        float discount = getIntent().getFloatExtra("discount", 0.0f);
        float shippingCharge = getIntent().getFloatExtra("shippingCharge", 0.0f);
        float vat = getIntent().getFloatExtra("vat", 0.0f);
        //工商服务费
        float commodityInspectionFee = getIntent().getFloatExtra("commodityInspectionFee", 0.0f);
        //消费税
        float businessTax = getIntent().getFloatExtra("businessTax", 0.0f);
        float orderTotal = getIntent().getFloatExtra("orderTotal", 0.0f);
        float wallet = getIntent().getFloatExtra("wallet", 0.0f);

        currencyUnit = getIntent().getStringExtra("currencyUnit");
        loadCodCheck();

        tvPaymentPrice.setText(StringFormat.formatFloatPrice(currencyUnit, orderTotal));
        // Every edit first drops the verified state. A number matching the pattern at the right
        // length enables Send and asks the server at once whether it is already verified. Any
        // other text disables Send, redraws the unverified screen if the number was verified
        // before, and toasts errorMessage only at full length, so typing a partial number stays
        // quiet.
        phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = editable.toString();
                // Remembered so that editing a verified number into an invalid one redraws the
                // screen, while a number that was already invalid skips the redraw.
                boolean wasVerified = verified;
                verified = false;
                if (StringFormat.matchesPatternWithLength(phone, rulerString, phoneLength)) {
                    phoneValid = true;
                    tvSend.setEnabled(true);
                    checkVerified(phone);
                } else {
                    if (wasVerified) {
                        refreshViews();
                    }
                    phoneValid = false;
                    tvSend.setEnabled(false);
                    // Example: with phoneLength 9, eight characters give no toast, while nine that
                    // miss rulerString do.
                    if (phone.length() == phoneLength) {
                        Toaster.showToast(errorMessage);
                    }
                }
            }
        };
        // Enables Done only while the phone passes the pattern and StringFormat.isYear accepts the
        // code; on acceptance it also hides the keyboard and takes focus off the code field.
        TextWatcher codWatcher = new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                if (phoneValid && StringFormat.isYear(code)) {
                    KeyboardUtil.hideKeyboard(CODCheckPhoneActivity.this);
                    etCode.clearFocus();
                    tvDone.setEnabled(true);
                } else {
                    tvDone.setEnabled(false);
                }
            }
        };
        etCode.addTextChangedListener(codWatcher);
        // A failed load shows the retry state, and its refresh action reruns loadCodCheck.
        loadingHandler.setRefreshListener(this::onBackClicked);
        etPhone.setOnFocusChangeListener(this::onPhoneFocusChanged);
        // Product subtotal, COD cost, shipping and order total rows are always added; discount,
        // wallet, VAT, business tax and inspection fee rows only when non-zero.
        attributes.add(new CommodityDetailBean.AttributesBean(getString(R.string.OM_09_01_09), StringFormat.formatFloatPrice(currencyUnit, productTotal)));

        if (discount != 0) {
            // Shown as its absolute value with the extra formatting flag, so a discount of -5 is
            // listed as 5.
            attributes.add(new CommodityDetailBean.AttributesBean(getString(R.string.OM_09_01_11), StringFormat.formatFloatPriceWithOptions(currencyUnit, Math.abs(discount), true)));
        }
        attributes.add(new CommodityDetailBean.AttributesBean(getString(R.string.OM_26_02_12), StringFormat.formatFloatPrice(currencyUnit, codCost)));
        attributes.add(new CommodityDetailBean.AttributesBean(getString(R.string.OM_09_01_12), StringFormat.formatFloatPrice(currencyUnit, shippingCharge)));
        if (wallet != 0) {
            attributes.add(new CommodityDetailBean.AttributesBean(getString(R.string.OM_33_01_02), StringFormat.formatFloatPriceWithOptions(currencyUnit, Math.abs(wallet), true)));
        }
        if (vat != 0) {
            attributes.add(new CommodityDetailBean.AttributesBean(getString(R.string.OM_09_01_14), StringFormat.formatFloatPrice(currencyUnit, vat)));
        }
        if (businessTax != 0) {
            attributes.add(new CommodityDetailBean.AttributesBean(getString(R.string.OM_09_01_17), StringFormat.formatFloatPrice(currencyUnit, businessTax)));
        }
        if (commodityInspectionFee != 0) {
            attributes.add(new CommodityDetailBean.AttributesBean(getString(R.string.OM_09_01_16), StringFormat.formatFloatPrice(currencyUnit, commodityInspectionFee)));
        }
        // Added last, so the order total is the final row.
        attributes.add(new CommodityDetailBean.AttributesBean(getString(R.string.OM_26_01_04), StringFormat.formatFloatPrice(currencyUnit, orderTotal)));
    }

    private void onBackClicked(View view) {
        loadCodCheck();
    }

    /**
     * Skipped while verified so the success text in tvWarn stays. Otherwise the warning is hidden
     * while the field has focus or holds a valid number, and is shown with the alert background
     * only when focus leaves an invalid number.
     */
    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        if (verified) {
            return;
        }

        if (hasFocus || StringFormat.matchesPatternWithLength(etPhone.getText().toString(), rulerString, phoneLength)) {
            tvWarn.setVisibility(View.GONE);
            rlSendMsgContainer.setBackgroundResource(R.drawable.cod_msg_bg);
        } else {
            tvWarn.setVisibility(View.VISIBLE);
            rlSendMsgContainer.setBackgroundResource(R.drawable.tv_gold_bg_);
            tvWarn.setText(R.string.OM_26_02_09);
            tvWarn.setTextColor(this.getResources().getColor(R.color.main_color));
        }
    }

    /**
     * Stores the number and asks the server whether it is already verified for the current area
     * code. Success sets verified and redraws the verified screen; an API error clears it and
     * redraws the unverified one. The wait dialog is released in both callbacks.
     */
    private void checkVerified(String phone) {
        DialogUtil.showDefaultWaitDialog(this);
        this.phone = phone;
        ApiServiceHolder.getApiService().codCheckPhone(phone, areaCode)
                .compose(ResultTransformers.ioMainTransformer())
                .subscribe(new ResultObserver<Object>() {
                    @Override
                    public void onApiError(int errorCode, String message) {
                        // The base observer still receives the error in addition to the local
                        // reset.
                        super.onApiError(errorCode, message);
                        DialogUtil.release();
                        verified = false;
                        refreshViews();
                    }

                    @Override
                    public void onSuccess(Object bean) {
                        DialogUtil.release();
                        verified = true;
                        refreshViews();
                    }
                });

    }

    /**
     * Dispatches the five clickable views; Send and Done also log page events 1 and 2.
     */
    @OnClick({R.id.tv_send, R.id.tv_done, R.id.rl_cod_container, R.id.tv_area_code, R.id.rl_payment_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                EventTracker.trackCodPage("1");
                String phone = etPhone.getText().toString();
                // Checked again because Send can be enabled while the text is invalid, for example
                // when the countdown finishes.
                if (StringFormat.matchesPatternWithLength(phone, rulerString, phoneLength)) {
                    sendCode(phone);
                }
                break;
            case R.id.tv_done:
                EventTracker.trackCodPage("2");
                // A number already verified by the server skips the SMS code and confirms the
                // order directly.
                if (verified) {
                    submitOrder();
                } else {
                    code = etCode.getText().toString();
                    // A code that is not accepted only toasts; nothing is sent.
                    if (StringFormat.isYear(code)) {
                        verifyCode();
                    } else {
                        Toaster.showToast(R.string.OM_26_02_14);
                    }


                }

                break;
            case R.id.rl_cod_container:
                String url;
                // language "1" gets the English page, every other language the Arabic one
                switch (AppConfig.getUserLanguage()) {
                    case "1":
                        url = "http://pages.store.example/cod/en-codDesc.html";
                        break;
                    default:
                        url = "http://pages.store.example/cod/ar-codDesc.html";
                }

                DialogUtil.showWebDialog(this, url, "");

                break;
            case R.id.tv_area_code:
                // Area codes arrive with loadCodCheck, so the tap is ignored before that load
                // succeeds or when the list is empty.
                if (areaCodes == null || areaCodes.size() <= 0) {
                    return;
                }
                // The wheel labels each entry with its full area code, and picking one replaces
                // all the phone rules.
                DialogUtil.showWheelDialog(this, areaCodes, new DialogUtil.WheelCallback() {
                    @Override
                    public String label(Object item) {
                        return labelFor((AreaCodeBean) item);
                    }

                    @Override
                    public void select(Object areaCode) {
                        applyAreaCode((AreaCodeBean) areaCode);
                    }

                    public String labelFor(AreaCodeBean areaCode) {
                        return areaCode.getFull_area_code();
                    }

                    // A new area code brings a new pattern, length and error text, so the length
                    // filter is reset, the typed number is cleared and the verified state is
                    // dropped before redrawing.
                    public void applyAreaCode(AreaCodeBean areaCode) {
                        tvAreaCode.setText(areaCode.getFull_area_code());
                        CODCheckPhoneActivity.this.areaCode = areaCode.getArea_code();
                        rulerString = areaCode.getRulerString();
                        errorMessage = areaCode.getErrorMessage();
                        phoneLength = areaCode.getLength();
                        etPhone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(phoneLength)});
                        etPhone.setText("");
                        verified = false;
                        refreshViews();
                    }
                });
                break;
            case R.id.rl_payment_container:
                // Shows the rows built in initViews.
                DialogUtil.showAttributesDialog(this, attributes);
                break;
        }
    }

    /**
     * Redraws the screen from verified and the stored phone. Both branches cancel the resend
     * countdown through goBack, so any running countdown stops on each redraw. In the unverified
     * branch Send gets its normal label back, and the stored number, not the field text, decides
     * whether the warning shows and Send stays enabled.
     */
    private void refreshViews() {
        if (verified) {
            ivVerified.setVisibility(View.VISIBLE);
            tvVerified.setVisibility(View.VISIBLE);
            tvWarn.setVisibility(View.VISIBLE);
            tvSend.setVisibility(View.GONE);
            etCode.setVisibility(View.GONE);
            tvWarn.setTextColor(this.getResources().getColor(R.color.greenyBlue));
            tvWarn.setText(R.string.OM_26_02_04);
            tvDone.setText(R.string.OM_26_02_05);
            // Done is enabled without a code, because only submitOrder remains.
            tvDone.setEnabled(true);
            goBack();
        } else {
            tvWarn.setVisibility(View.GONE);
            ivVerified.setVisibility(View.GONE);
            tvVerified.setVisibility(View.GONE);
            tvSend.setVisibility(View.VISIBLE);
            tvSend.setText(R.string.OM_26_02_07);
            tvDone.setText(R.string.OM_26_02_15);
            etCode.setVisibility(View.VISIBLE);
            tvSend.setEnabled(true);
            tvDone.setEnabled(false);
            goBack();
            if (StringFormat.matchesPatternWithLength(phone, rulerString, phoneLength)) {
                tvWarn.setVisibility(View.GONE);
                rlSendMsgContainer.setBackgroundResource(R.drawable.cod_msg_bg);
                tvSend.setEnabled(true);
            } else {
                tvWarn.setVisibility(View.VISIBLE);
                rlSendMsgContainer.setBackgroundResource(R.drawable.tv_gold_bg_);
                tvWarn.setText(R.string.OM_26_02_09);
                tvWarn.setTextColor(this.getResources().getColor(R.color.main_color));
                tvSend.setEnabled(false);
            }
        }
    }

    /**
     * Confirms the COD order with the stored phone and area code. On success it returns result
     * code 8789 with the new order id and logs page event 3; on failure it returns 8767 with no
     * data. The screen closes either way.
     */
    private void submitOrder() {
        DialogUtil.showDefaultWaitDialog(this);
        ApiServiceHolder.getApiService().codFinish(orderId, String.valueOf(phone), String.valueOf(areaCode)).
                compose(resultTransformer()).
                subscribe(new SubscriberCallback<OrderIdBean>() {
                    @Override
                    public void onSuccess(OrderIdBean idBean) {
                        Intent intent = new Intent();
                        intent.putExtra("orderId", idBean.getOrderId());
                        setResult(8789, intent);
                        finish();
                        DialogUtil.release();
                        EventTracker.trackCodPage("3");
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        setResult(8767);
                        finish();
                        DialogUtil.release();
                    }
                });

    }

    /**
     * Checks the SMS code against the order, phone and area code. A match goes straight on to
     * submitOrder, which shows its own wait dialog; a mismatch releases the dialog and toasts the
     * same message as a code that is not accepted.
     */
    private void verifyCode() {
        DialogUtil.showDefaultWaitDialog(this);
        ApiServiceHolder.getApiService().codCheckSmsVerify(orderId, code, phone, areaCode).
                compose(resultTransformer()).
                subscribe(new SubscriberCallback<Object>() {
                    @Override
                    public void onSuccess(Object s) {
                        submitOrder();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        DialogUtil.release();
                        Toaster.showToast(R.string.OM_26_02_14);
                    }
                });

    }

    /**
     * Only logs the request and result codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("onActivityResult", "requestCode = " + requestCode + "----- resultCode = " + resultCode);

    }

    /**
     * Fetches the saved number, area codes and phone rules for the order, fills the form and
     * redraws it; the retry action reuses it.
     */
    private void loadCodCheck() {
        ApiServiceHolder.getApiService().codCheck(orderId)
                .compose(resultTransformer())
                .subscribe(new SubscriberCallback<CodCheckBean>() {
                    @Override
                    public void onSuccess(CodCheckBean codCheckBean) {

                        // The watcher is kept in the view tag so a reload can detach it before
                        // setText; otherwise the prefill would run checkVerified, and a second
                        // load would attach the same watcher twice.
                        if (etPhone.getTag() != null) {

                            etPhone.removeTextChangedListener((TextWatcher) etPhone.getTag());
                        }

                        phone = codCheckBean.getPhone_number();
                        etPhone.setText(phone);
                        // Moves the cursor to the end of the prefilled number.
                        etPhone.setSelection(phone.length());
                        areaCodes = codCheckBean.getAreaInfo();
                        areaCode = codCheckBean.getArea_code();

                        etPhone.addTextChangedListener(phoneWatcher);
                        etPhone.setTag(phoneWatcher);


                        tvAreaCode.setText(codCheckBean.getFull_area_code());
                        // The server can report the number as already verified, and refreshViews
                        // then shows the verified screen immediately.
                        verified = codCheckBean.isVerified();

                        rulerString = codCheckBean.getRulerString();
                        errorMessage = codCheckBean.getErrorMessage();
                        phoneLength = codCheckBean.getLength();
                        etPhone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(phoneLength)});
                        refreshViews();
                        loadingHandler.hideAll();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loadingHandler.showLoadingDefault();
                    }
                });
    }

    /**
     * Starts the 60-second countdown before the request, so Send stays disabled even if the
     * request fails, then stores the number and hides the keyboard. Success toasts that the code
     * was sent.
     */
    private void sendCode(String phone) {
        DialogUtil.showDefaultWaitDialog(this);
        startCountDown();
        etPhone.clearFocus();
        this.phone = phone;
        KeyboardUtil.hideKeyboard(this, etCode);
        ApiServiceHolder.getApiService().sendCodSms(phone, orderId, areaCode).
                compose(resultTransformer()).
                subscribe(new SubscriberCallback<Object>() {


                    @Override
                    public void onSuccess(Object o) {
                        Toaster.showToast(R.string.OM_26_02_10);
                        DialogUtil.release();

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        DialogUtil.release();
                    }
                });
    }

    /**
     * Disables Send for 60 seconds and relabels it each second with the remaining time; with
     * 42,500 ms left, the label shows 42 seconds. When the countdown finishes, Send is enabled
     * again with its normal label.
     */
    private void startCountDown() {
        tvSend.setEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSend.setText(MessageFormat.format(getString(R.string.OM_26_02_11), StringFormat.formatSeconds(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                tvSend.setEnabled(true);
                tvSend.setText(R.string.OM_26_02_07);
            }
        };
        countDownTimer.start();
    }

    /**
     * Cancels and drops any running countdown; with none running it does nothing, so every redraw
     * can call it.
     */
    private void goBack() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    /**
     * Stops the countdown so it does not keep updating the views after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        goBack();
    }
}
