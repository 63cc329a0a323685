/*
 * Takes a PayPal payment for one order inside a WebView. It reads the order id and amounts from
 * the intent that start builds. It asks the API for the order's redirect URL and loads it. It
 * watches each navigation for a URL with the app's own scheme, then finishes with a result code
 * taken from its status parameter. The amounts also feed a breakdown list that appears in a dialog
 * when the payment row is tapped. The caller receives the outcome under request code 10006.
 */
package com.meltatec.simsim.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltatec.base.BaseActivity;
import com.meltatec.core.Logger;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.SubscriberCallback;
import com.meltatec.momshop.R;
import com.meltatec.simsim.details.bean.CommodityDetailBean;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.StringFormat;
import com.meltatec.widget.LoadingHandlerLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaypalPayActivity extends BaseActivity {

    @BindView(R.id.wv_pay)
    WebView wvPay;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.loading_handler)
    LoadingHandlerLayout loadingHandler;
    @BindView(R.id.tv_payment_price)
    TextView tvPaymentPrice;

    /**
     * Filled from the "redirectUrl" entry of the API response, and loaded only when it starts with
     * "http".
     */
    private String payUrl;
    private List<CommodityDetailBean.AttributesBean> attributes = new ArrayList<>();
    private int orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_paypal_pay;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {

        setTitle(R.string.paypal);
        // Missing extras read as 0, and the order id as -1, so the fetch below then asks for order
        // -1.
        float orderTotal = getIntent().getFloatExtra("orderTotal", 0);
        float productTotal = getIntent().getFloatExtra("productTotal", 0);
        float discount = getIntent().getFloatExtra("discount", 0);
        float wallet = getIntent().getFloatExtra("wallet", 0);
        float vat = getIntent().getFloatExtra("vat", 0);
        float commodityInspectionFee = getIntent().getFloatExtra("commodityInspectionFee", 0);
        float businessTax = getIntent().getFloatExtra("businessTax", 0);
        float shippingCharge = getIntent().getFloatExtra("shippingCharge", 0);
        String currencyUnit = getIntent().getStringExtra("currencyUnit");
        orderId = getIntent().getIntExtra("orderId", -1);

        loadingHandler.showLoading();
        loadingHandler.setRefreshListener(view -> onBackClicked(view));
        // The fetch starts before the WebView is configured. Its success callback posts the page
        // load to the WebView, so the load runs on the UI thread after initViews has set both
        // clients.
        goBack();

        WebSettings webSettings = wvPay.getSettings();
        webSettings.setJavaScriptEnabled(true);
        WebViewClient webViewClient = new PayWebViewClient();

        tvPaymentPrice.setText(StringFormat.formatFloatPrice(currencyUnit, orderTotal));

        wvPay.setWebViewClient(webViewClient);
        wvPay.setWebChromeClient(new PayChromeClient());

        attributes.add(new CommodityDetailBean.AttributesBean(getString(R.string.OM_09_01_09), StringFormat.formatFloatPrice(currencyUnit, productTotal)));
        // Optional rows appear only when nonzero, and discount and wallet use their absolute
        // value. From PaymentActivity every optional amount is 0, leaving product total, shipping
        // and order total.
        if (discount != 0) {
            attributes.add(new CommodityDetailBean.AttributesBean(getString(R.string.OM_09_01_11), StringFormat.formatFloatPriceWithOptions(currencyUnit, Math.abs(discount), true)));
        }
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
        attributes.add(new CommodityDetailBean.AttributesBean(getString(R.string.OM_26_01_04), StringFormat.formatFloatPrice(currencyUnit, orderTotal)));
        int sdkInt = Build.VERSION.SDK_INT;
    }

    private void onBackClicked(View view) {
        loadingHandler.showLoading();
        goBack();
    }

    /**
     * The shipping fee is stored under "shippingCharge", the key initViews reads. The request code
     * 10006 is the one PaymentActivity tracks as type "0".
     */
    public static void start(BaseActivity activity, int orderId, float productTotal, float discount, float vat, float shippingFee, float orderTotal, float wallet, float commodityInspectionFee, float businessTax, String currencyUnit) {
        Intent intent = new Intent(activity, PaypalPayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("productTotal", productTotal);
        intent.putExtra("shippingCharge", shippingFee);
        intent.putExtra("discount", discount);
        intent.putExtra("vat", vat);
        intent.putExtra("commodityInspectionFee", commodityInspectionFee);
        intent.putExtra("businessTax", businessTax);
        intent.putExtra("orderTotal", orderTotal);
        intent.putExtra("wallet", wallet);
        intent.putExtra("currencyUnit", currencyUnit);
        activity.startActivityForResult(intent, 10006);
    }

    private void goBack() {
        // On failure the loading layout shows its default state, and its refresh listener runs
        // this fetch again.
        ApiServiceHolder.getApiService().getPaypalExpressPayment(orderId).compose(resultTransformer()).subscribe(new SubscriberCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> stringStringMap) {
                payUrl = stringStringMap.get("redirectUrl");
                loadPageWhenReady();
                loadingHandler.hideAll();
            }

            @Override
            public void onFailure(Throwable e) {
                loadingHandler.showLoadingDefault();
            }
        });
    }

    private void loadPageWhenReady() {
        wvPay.post(this::loadPage);
    }

    private void loadPage() {
        // A null or non-http URL is skipped, which leaves the WebView blank.
        if (payUrl != null && payUrl.startsWith("http")) {
            wvPay.loadUrl(payUrl);
        }
    }

    protected void handleUrl(WebView view, String payUrl) {
        // A URL in the app's scheme ends the screen with a result code. A URL containing
        // "status=success" yields 8789, "status=cancel" yields 8765, and anything else yields
        // 8767. Every other URL is loaded in the same WebView.
        if(payUrl.startsWith (getString(R.string.scheme) + "://")){
            int paymentResult;
            if (payUrl.contains("status=success")) {
                paymentResult = 8789;
            } else if (payUrl.contains("status=cancel")) {
                paymentResult = 8765;
            } else {
                paymentResult = 8767;
            }
            setResult(paymentResult);
            finish();
        } else {
            view.loadUrl(payUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("onActivityResult", "requestCode = " + requestCode + "----- resultCode = " + resultCode);
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy so it is released while the activity
        // still exists.
        wvPay.destroy();
        wvPay = null;
        super.onDestroy();
    }

    class PayChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            pb.setProgress(newProgress);
            // The overlay is hidden the first time progress reaches 100, and it is not shown again
            // on later loads.
            if (newProgress == 100 && rlLoading.getVisibility() == View.VISIBLE) {
                rlLoading.setVisibility(View.GONE);
            }
            Logger.log("onProgressChanged", "newProgress = " + newProgress);
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            super.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
            //设置WebView本地缓存大小
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }

    class PayWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logger.log("12345", "onReceivedError = " + error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            handleUrl(view, url);
            // Returning true means the WebView never navigates by itself, so every link goes
            // through handleUrl.
            return true;
        }
    }

    @OnClick(R.id.rl_payment_container)
    public void onViewClicked() {
        // Shows the breakdown rows that initViews built from the intent amounts.
        DialogUtil.showAttributesDialog(this, attributes);
    }
}
