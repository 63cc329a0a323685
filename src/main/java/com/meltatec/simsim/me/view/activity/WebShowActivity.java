/*
 * Opens a web page in a WebView: start puts the url and title into the intent, and initViews reads
 * them back, turns on JavaScript and DOM storage, fits a WebViewClient and drives a progress bar
 * from load progress. The back key steps back through the page history before leaving the
 * activity.
 */
package com.meltatec.simsim.me.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.meltatec.base.BaseActivity;
import com.meltatec.momshop.R;

/**
 * Shows the page at the "url" extra under the "title" extra. Subclasses may hand in their own
 * WebViewClient through createWebViewClient.
 */
public class WebShowActivity extends BaseActivity {

    @BindView(R.id.webView)
    protected WebView webView;
    @BindView(R.id.pb)
    protected ProgressBar pb;

    /**
     * Both extras go under the keys initViews reads; with a null url the activity opens but
     * nothing is loaded.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebShowActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_show;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        setTitleText(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A null from createWebViewClient falls back to a plain WebViewClient, which keeps link
        // taps inside this WebView instead of handing them to another app.
        WebViewClient client = createWebViewClient();
        webView.setWebViewClient(client != null ? client : new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again while a later page is
                // below 100.
                pb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Returning null here makes initViews use the plain client; a subclass overrides this to
     * supply its own.
     */
    protected WebViewClient createWebViewClient() {
        return null;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
