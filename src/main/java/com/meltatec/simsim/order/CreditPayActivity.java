/*
 * Runs the card-payment step for one order. initViews reads orderId from the intent, shows the
 * loading layout and calls goBack, which asks the API for the order's card payment. On success,
 * goBack stores redirectUrl and posts its load into the JavaScript-enabled WebView. Every
 * navigation the WebView offers to the client goes through handleUrl. When the URL's scheme starts
 * with the app's scheme string, handleUrl sets an activity result from the URL's status and
 * finishes. The chrome client drives the progress bar and hides the overlay once loading
 * completes, and the refresh listener repeats the fetch.
 */
package com.meltatec.simsim.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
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

import butterknife.BindView;

import com.meltatec.base.BaseActivity;
import com.meltatec.core.Logger;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.SubscriberCallback;
import com.meltatec.momshop.R;
import com.meltatec.widget.LoadingHandlerLayout;

import java.util.Map;

public class CreditPayActivity extends BaseActivity {
    @BindView(R.id.loading_handler) LoadingHandlerLayout loadingHandler;
    @BindView(R.id.wv_pay) WebView wvPay;
    @BindView(R.id.pb) ProgressBar pb;
    @BindView(R.id.rl_loading) RelativeLayout rlLoading;
    /**
     * Written only by the goBack success callback and read later by loadRedirectUrl, which runs
     * from a post on the WebView.
     */
    String redirectUrl;
    /**
     * Taken from the "orderId" extra, or 0 when the extra is absent, and sent unchanged with every
     * getCardPayment request.
     */
    private int orderId;

    class CreditPayWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // A finished page whose URL contains neither "http" nor the app scheme brings back the
            // loading state and the overlay. onProgressChanged hides the overlay again once
            // progress reaches 100.
            if (!url.contains("http") && !url.contains(getString(R.string.scheme))) {
                loadingHandler.showLoadingDefault();
                rlLoading.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logger.log("12345", "onReceivedError = " + error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from navigating by itself. handleUrl either loads
            // the URL explicitly or ends the activity.
            handleUrl(view, url);
            return true;
        }
    }

    class CreditPayWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            pb.setProgress(newProgress);
            // The overlay is hidden only at full progress. Partial progress updates just move the
            // bar.
            if (newProgress == 100 && rlLoading.getVisibility() == View.VISIBLE) {
                rlLoading.setVisibility(View.GONE);
            }
            Logger.log("onProgressChanged", "newProgress = " + newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
                                             WebStorage.QuotaUpdater quotaUpdater) {
            super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
            // Grants twice the storage requested. For example, a request for 1 MB gets a 2 MB
            // quota.
            quotaUpdater.updateQuota(2 * requiredStorage);
        }
    }

    private void onBackClicked(View view) {
        loadingHandler.showLoading();
        goBack();
    }

    /**
     * Started for a result with request code 10007. The caller receives the result codes that
     * handleUrl sets.
     */
    public static void start(BaseActivity context, int orderId) {
        Intent intent = new Intent(context, CreditPayActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivityForResult(intent, 10007);
    }

    /**
     * On failure this shows the default loading state, whose refresh listener calls onBackClicked
     * to run this request again.
     */
    private void goBack() {
        ApiServiceHolder.getApiService()
                .getCardPayment(orderId)
                .compose(resultTransformer())
                .subscribe(new SubscriberCallback<Map<String, String>>() {
                    @Override public void onSuccess(Map<String, String> map) {
                        redirectUrl = map.get("redirectUrl");
                        scheduleLoadUrl();
                        loadingHandler.hideAll();
                    }

                    @Override public void onFailure(Throwable e) {
                        loadingHandler.showLoadingDefault();
                    }

                });
    }

    private void scheduleLoadUrl() {
        // Posting queues the load on the WebView's own message queue instead of loading it
        // straight from the callback.
        wvPay.post(() -> loadRedirectUrl());
    }

    private void loadRedirectUrl() {
        // Only a non-null URL beginning with "http" is loaded. Otherwise the WebView stays as it
        // is, and the loading state has already been hidden by onSuccess.
        if (redirectUrl != null && redirectUrl.startsWith("http")) {
            wvPay.loadUrl(redirectUrl);
        }
    }

    protected void handleUrl(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = getString(R.string.scheme);
        if (uri.getScheme() != null && uri.getScheme().startsWith(scheme)) {
            String order_id = uri.getQueryParameter("orderID");
            Logger.logDebug("order_id = " + order_id);

            // The status is found by substring search over the whole URL, not by reading a query
            // parameter.
            if (url.contains("status=success")) {
                Intent intent = new Intent();
                intent.putExtra("orderId", Integer.parseInt(order_id));
                setResult(8789, intent);
            } else {
                int result = 8767;
                // A cancel status gives 8765, and any other status, or none, gives 8767. No intent
                // is attached in either case.
                if (url.contains("status=cancel")) {
                    result = 8765;
                }
                setResult(result);
            }

            finish();
        } else {
            // URLs that don't match the scheme keep navigating inside the same WebView.
            view.loadUrl(url);
        }
    }

    @Override public void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and the field is cleared.
        wvPay.destroy();
        wvPay = null;
        super.onDestroy();
    }

    @Override public int getLayoutId() {
        return R.layout.activity_credit_pay;
    }

    @Override @SuppressLint("SetJavaScriptEnabled") public void initViews() {
        setTitle(R.string.OM_11_04_04);
        orderId = getIntent().getIntExtra("orderId", 0);

        loadingHandler.showLoading();
        // The refresh listener shows the loading state and repeats the payment fetch.
        loadingHandler.setRefreshListener(v -> onBackClicked(v));
        goBack();

        WebSettings settings = wvPay.getSettings();

        settings.setJavaScriptEnabled(true);

        CreditPayWebViewClient output = new CreditPayWebViewClient();
        wvPay.setWebViewClient(output);

        CreditPayWebChromeClient chromeClient = new CreditPayWebChromeClient();
        wvPay.setWebChromeClient(chromeClient);

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
    }

}
