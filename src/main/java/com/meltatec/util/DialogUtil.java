/*
 * Builds, shows and tears down the app's dialogs: a bottom sheet with a web view for a URL or
 * inline HTML, a one- or two-button prompt, a bottom list of product attributes, a bottom wheel
 * picker, a centred free shipping promotion, and a non-cancelable loading spinner. Each kind of
 * dialog is kept in a static field. A show call builds it only while that field is null, and
 * otherwise shows the cached instance again. Each dialog's dismiss listener sets its field back to
 * null, so the next call builds it again with fresh arguments. Until that happens, a repeated call
 * keeps the content from the first build; only the prompt re-inflates its content on every call.
 * The URL and HTML variants share one field, so while either is cached, a call to the other only
 * re-shows the existing dialog.
 */
package com.meltatec.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.net.http.SslError;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltatec.analytics2.EventTracker;
import com.meltatec.core.Logger;
import com.meltatec.core.AppConfig;
import com.meltatec.momshop.R;
import com.meltatec.simsim.details.bean.CommodityDetailBean;
import com.meltatec.simsim.home.view.activity.ActivitiesActivity;
import com.meltatec.simsim.order.adapter.OrderTotalAdapter;
import com.meltatec.simsim.order.bean.CouponItemBean;
import com.meltatec.widget.WheelView;
import com.meltatec.widget.progressbar.CircleImageView;

import java.util.List;

public class DialogUtil {

    /**
     * A dialog field is null until its show method builds it, and that dialog's dismiss listener
     * sets it back to null. A non-null field therefore means the dialog was built and has not yet
     * been dismissed.
     */
    private static Dialog waitDialog;
    private static Dialog alertDialog;
    private static Dialog tipDialog;

    private static Dialog couponDialog;
    private static Dialog webDialog;
    private static Dialog orderInfoDialog;
    private static Dialog areaCodeDialog;
    public static int[] loadingResIds;

    private static Dialog choiceDialog;
    private static Dialog freeShippingDialog;

    /**
     * Closes the loading dialog if one exists. The dismiss listener registered in showWaitDialog
     * then clears the field, so the next showWaitDialog call builds a new one.
     */
    public static void release() {
        Logger.log("DialogUtil", "release");
        if (waitDialog != null) {
            Logger.log("DialogUtil", "dialog != null");
            waitDialog.dismiss();
        } else {
            Logger.log("DialogUtil", "dialog = null");
        }
    }

    public static void init(Context context) {
    }

    /**
     * Everything inside this block runs only on the first call after the last dismissal. A second
     * call with another URL while the dialog is still cached only re-shows the page already
     * loaded.
     */
    public static void showWebDialog(Context context, String url, String title) {
        if (webDialog == null) {
            webDialog = new Dialog(context, R.style.BottomDialog);
            webDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            webDialog.setCancelable(true);
            View v = createWebView(context);
            webDialog.setContentView(v);

            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = context.getResources().getDisplayMetrics().widthPixels;
            // The multiplication comes before the division so integer rounding happens only once.
            // For example, a 1001 px tall screen gives 2002 / 3 = 667, where 1001 / 3 * 2 would
            // give 666.
            params.height = context.getResources().getDisplayMetrics().heightPixels * 2 / 3;
            v.setLayoutParams(params);

            Window dialogWindow = webDialog.getWindow();
            // getWindow can be null, so the bottom gravity and slide animation are applied only
            // when a window exists.
            if(dialogWindow != null){
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
            }


            ProgressBar pb = v.findViewById(R.id.pb);
            WebView web = v.findViewById(R.id.web);
            View tvClose = v.findViewById(R.id.tv_close);
            // Dismissing through the close button runs the dismiss listener set below, which
            // destroys the WebView and clears the cached dialog.
            tvClose.setOnClickListener(view -> dismissWebDialogOnClick(view));
            ((TextView)v.findViewById(R.id.tv_title)).setText(title);

            WebSettings webSettings = web.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setLoadWithOverviewMode(true);

            // Each override only calls the WebViewClient default. Load errors are therefore
            // handled the same way as in a plain WebView, and returning the default result lets
            // the WebView follow links itself instead of handing them to another app.
            web.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);

                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);

                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);

                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // the default handling cancels loading on certificate errors
                    super.onReceivedSslError(view, handler, error);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return super.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });

            // The bar stays visible while progress is below 100 and is hidden at 100. A report of
            // 60 shows the bar at 60%.
            web.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress){
                    pb.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
                    pb.setProgress(progress);
                }
            });



            // These settings are applied before loadUrl, so the first page already loads with
            // JavaScript on, the cache bypassed and wide-viewport zoom on.
            webSettings.supportMultipleWindows();
            webSettings.setAllowFileAccess(true);  //设置可以访问文件
            webSettings.setJavaScriptEnabled(true);  //是否允许执行js
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //支持通过JS打开新窗口
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);  //提高渲染的优先级
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置适应屏幕
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //加载模式，不适用缓存
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);  //缩放至屏幕的大小
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件
            webSettings.setDisplayZoomControls(false);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setDefaultTextEncodingName("utf-8");  //设置编码格式

            // Loading starts here, once per built dialog, not each time the dialog is shown.
            web.loadUrl(url);

            webDialog.setCanceledOnTouchOutside(true);

            // The WebView is destroyed only when the dialog is dismissed, and the same step clears
            // the field, so a dismissed dialog is never shown again.
            webDialog.setOnDismissListener(dialog -> releaseWebDialog(web, dialog));
        }
        // show is called only when the dialog is not already on screen, so repeated calls do not
        // stack.
        if (webDialog != null && !webDialog.isShowing()) {


            webDialog.show();
        }
    }

    /**
     * Builds the same bottom sheet as showWebDialog but renders a given HTML string. It uses the
     * same cached field, so an existing URL dialog blocks this one until it is dismissed.
     */
    public static void showHtmlDialog(Context context, String html, String title) {
        if (webDialog == null) {
            webDialog = new Dialog(context, R.style.BottomDialog);
            webDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            webDialog.setCancelable(true);
            View v = createWebView(context);
            webDialog.setContentView(v);

            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = context.getResources().getDisplayMetrics().widthPixels;
            params.height = context.getResources().getDisplayMetrics().heightPixels * 2 / 3;
            v.setLayoutParams(params);

            Window dialogWindow = webDialog.getWindow();
            if(dialogWindow != null){
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
            }

            // The views are looked up on the inflated root, which createWebView returns without
            // attaching it to its throwaway parent.
            ProgressBar pb = v.findViewById(R.id.pb);
            WebView web = v.findViewById(R.id.web);
            View tvClose = v.findViewById(R.id.tv_close);
            tvClose.setOnClickListener(view -> dismissWebDialog(view));
            ((TextView)v.findViewById(R.id.tv_title)).setText(title);

            WebSettings webSettings = web.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setLoadWithOverviewMode(true);

            web.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // the default handling cancels loading on certificate errors
                    super.onReceivedSslError(view, handler, error);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return super.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });

            web.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress){
                    pb.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
                    pb.setProgress(progress);
                }
            });

            webSettings.supportMultipleWindows();
            webSettings.setAllowFileAccess(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setDefaultTextEncodingName("utf-8");

            // the content is an HTML document, not a URL
            web.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

            webDialog.setCanceledOnTouchOutside(true);

            // As with the URL variant, dismissal destroys this WebView and clears the shared
            // field.
            webDialog.setOnDismissListener(dialog -> clearWebDialog(web, dialog));
        }
        if (webDialog != null && !webDialog.isShowing()) {
            webDialog.show();
        }
    }

    /**
     * Passing null as the first hint hides that button and its divider, which leaves a
     * single-button prompt.
     */
    public static void showChoiceDialog(Context context, String title, String remind, String confirmHint, ConfirmCallback confirmCallback) {
        DialogUtil.showTwoChoicesDialog(context, title, remind, null, confirmHint, confirmCallback);
    }

    /**
     * The Dialog object is reused while it is cached, but its layout is inflated again on every
     * call. New text and listeners therefore always replace the previous ones, unlike the other
     * dialogs in this class.
     */
    public static void showTwoChoicesDialog(Context context, String title, String remind, String hint1, String hint2, ConfirmCallback confirmCallback) {
        if (choiceDialog == null) {
            choiceDialog = new Dialog(context, R.style.dialog3);
            choiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_two_choices_and_title, null);
        choiceDialog.setContentView(view);
        // The width can only be set after setContentView, because the layout is inflated with no
        // parent and gets its layout params when it is attached.
        view.getLayoutParams().width = context.getResources().getDimensionPixelOffset(R.dimen.base260dp);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        View vVertical = view.findViewById(R.id.v_vertical);
        TextView tvHint1 = view.findViewById(R.id.tv_cancel);
        TextView tvHint2 = view.findViewById(R.id.tv_confirm);
        TextView tvRemind = view.findViewById(R.id.tv_remind);
        // The title is hidden when StringFormat.isBlank reports it as blank, and is shown
        // otherwise.
        if (StringFormat.isBlank(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        // Without a first hint, the prompt shows one button, and the remind text switches to the
        // warmGrey colour. Because the view is freshly inflated each call, the other branch keeps
        // the layout's own colour.
        if (StringFormat.isBlank(hint1)) {
            tvHint1.setVisibility(View.GONE);
            vVertical.setVisibility(View.GONE);
            tvRemind.setTextColor(context.getResources().getColor(R.color.warmGrey));
        } else {
            tvHint1.setVisibility(View.VISIBLE);
            vVertical.setVisibility(View.VISIBLE);
            tvHint1.setText(hint1);
        }
        tvHint2.setText(hint2);

        // The remind line is hidden only when it is null or empty; a string of spaces is still
        // shown, unlike the title check above.
        if (TextUtils.isEmpty(remind)) {
            tvRemind.setVisibility(View.GONE);
        } else {
            tvRemind.setVisibility(View.VISIBLE);
            tvRemind.setText(remind);
        }
        // The listeners are attached after show and replace any from an earlier call. Each one
        // runs the caller's callback and then dismisses the dialog.
        choiceDialog.show();
        tvHint2.setOnClickListener(v -> onChoiceCancelled(confirmCallback, v));
        tvHint1.setOnClickListener(v -> onChoiceConfirmed(confirmCallback, v));

        // Dismissal clears the field, so the next call creates a new Dialog object as well as a
        // new layout.
        choiceDialog.setOnDismissListener(DialogUtil::clearTwoChoicesDialog);
    }

    private static View createWebView(Context context) {
        // attachToRoot is false, so the layout's own root is returned, and the throwaway
        // LinearLayout only serves as the parent that the layout params are resolved against.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_web_view, new LinearLayout(context), false);
        return view;
    }

    /**
     * The attribute list is given to the adapter only when the dialog is built. While the dialog
     * stays cached, a later call shows the first list again.
     */
    public static void showAttributesDialog(Context context, List<CommodityDetailBean.AttributesBean> attr) {
        if (orderInfoDialog == null) {
            orderInfoDialog = new Dialog(context, R.style.BottomDialog);
            orderInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            orderInfoDialog.setCancelable(true);
            orderInfoDialog.setCanceledOnTouchOutside(true);

            View v = createOrderInfoView(context);
            orderInfoDialog.setContentView(v);

            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = context.getResources().getDisplayMetrics().widthPixels;
            // The sheet takes one third of the screen height. For example, a 1920 px screen gives
            // 640 px.
            params.height = context.getResources().getDisplayMetrics().heightPixels / 3;
            v.setLayoutParams(params);

            Window dialogWindow = orderInfoDialog.getWindow();
            if(dialogWindow != null){
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
            }

            orderInfoDialog.setOnDismissListener(dialog -> clearOrderInfoDialog(dialog));

            // Closing through this icon runs the dismiss listener above, which clears the field
            // for the next build.
            v.findViewById(R.id.iv_close).setOnClickListener(view -> dismissOrderInfoDialog(view));
            RecyclerView rvDesc = v.findViewById(R.id.rv_desc);
            rvDesc.setLayoutManager(new LinearLayoutManager(context));
            rvDesc.setAdapter(new OrderTotalAdapter(context, attr));
        }
        if (orderInfoDialog != null && !orderInfoDialog.isShowing()) {
            orderInfoDialog.show();
        }
    }

    private static View createOrderInfoView(Context context) {
        // With a non-null root and no attachToRoot flag, inflate attaches the layout and returns
        // the new LinearLayout that wraps it. Callers therefore resize the wrapper and search for
        // child views through it.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_info, new LinearLayout(context));
        return view;
    }

    public static void showCouponDialog(Context context, List<CouponItemBean> list, int all) {
    }
    /**
     * label supplies the text the wheel shows for each item, and select receives the item chosen
     * with Done.
     */
    public interface WheelCallback<T> {
        void select(T item);
        String label(T item);
    }

    /**
     * The items and callback from the first build are captured by the adapter and the Done
     * listener. They stay in use until the dialog is dismissed and its field is cleared.
     */
    public static <T> void showWheelDialog(Context context, List<T> items, WheelCallback<T> callback) {
        if (areaCodeDialog == null) {
            areaCodeDialog = new Dialog(context, R.style.BottomDialog);
            View v = createAreaCodeView(context);

            areaCodeDialog.setContentView(v);

            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = context.getResources().getDisplayMetrics().widthPixels;
            params.height = context.getResources().getDisplayMetrics().heightPixels / 3;
            v.setLayoutParams(params);

            WheelView wv = v.findViewById(R.id.wv);
            // The wheel does not wrap around, so scrolling stops at the first and last items.
            wv.setCyclic(false);
            WheelView.WheelAdapter adapter = new WheelView.WheelAdapter<T>() {

                @Override
                public int getItemsCount() {
                    return items.size();
                }

                @Override
                public String getItem(int index) {
                    // Labels are computed on demand for each visible index, so the callback's
                    // label method runs again as the wheel scrolls.
                    return callback.label(items.get(index));
                }
            };

            Window dialogWindow = areaCodeDialog.getWindow();
            if(dialogWindow != null){
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
            }

            TextView tvCancel = v.findViewById(R.id.tv_cancel);
            TextView tvDone = v.findViewById(R.id.tv_done);
            tvCancel.setOnClickListener(view -> dismissAreaCodeDialog(view));
            // Done looks up the item at the wheel's current index, so the list must not be empty
            // when Done is tapped.
            tvDone.setOnClickListener(view -> onWheelConfirmed(callback, items, wv, view));
            areaCodeDialog.setOnDismissListener(DialogUtil::clearAreaCodeDialog);

            wv.setAdapter(adapter);
        }
        // Unlike the other dialogs, show is called without an isShowing check.
        areaCodeDialog.show();
    }

    private static View createAreaCodeView(Context context) {
        // As in createOrderInfoView, the returned view is the attached LinearLayout wrapper, not
        // the layout's root.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_area_code, new LinearLayout(context));
        return view;
    }

    /**
     * Shows a centred promotion with a pulsing button. Tapping the button opens the promotion
     * page, and tapping close only dismisses the dialog; both record an event first.
     */
    public static void showFreeShippingDialog(Context context) {
        if (freeShippingDialog == null) {
            freeShippingDialog = new Dialog(context, R.style.BottomDialog);
            freeShippingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            freeShippingDialog.setCancelable(true);

            View v = createFreeShippingView(context);
            freeShippingDialog.setContentView(v);

            Window dialogWindow = freeShippingDialog.getWindow();
            if(dialogWindow != null){
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.setWindowAnimations(R.style.TopDialog_Animation);
            }

            freeShippingDialog.setOnDismissListener(DialogUtil::clearFreeShippingDialog);
            // The button scales down to 90% around its centre over 320 ms and back again, so one
            // full pulse takes 640 ms and repeats until the view is gone.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            scaleAnimation.setDuration(320);
            v.findViewById(R.id.iv_got_it).startAnimation(scaleAnimation);

            // Only the width is forced to the screen width; the height comes from the layout.
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = context.getResources().getDisplayMetrics().widthPixels;
            v.setLayoutParams(params);

        }

        if (freeShippingDialog != null && !freeShippingDialog.isShowing()) {
            freeShippingDialog.show();
        }
    }


    /**
     * Click handlers are attached here, before the view is placed in the dialog. Each handler
     * reaches the dialog through the static field, which is already set when a click can happen.
     */
    private static View createFreeShippingView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_for_free_shipping, new LinearLayout(context), false);
        View ivGot = view.findViewById(R.id.iv_got_it);
        View ivClose = view.findViewById(R.id.iv_close);

        ivGot.setOnClickListener(v -> openFreeShippingActivity(context, v));
        ivClose.setOnClickListener(v -> onFreeShippingDismissed(v));
        return view;
    }

    private static void clearAreaCodeDialog(DialogInterface dialog) {
        areaCodeDialog = null;
    }

    private static void dismissAreaCodeDialog(View view) {
        areaCodeDialog.dismiss();
    }


    private static void dismissOrderInfoDialog(View view) {
        orderInfoDialog.dismiss();
    }

    private static void clearOrderInfoDialog(DialogInterface dialog) {
        orderInfoDialog = null;
    }

    /**
     * The dialog is not cancelable, so the back key cannot close it, and release() is the way to
     * dismiss it. As with the others, it is built once and re-shown until it is dismissed.
     */
    public static void showWaitDialog(final Context context, String object ) {
        if (waitDialog == null) {
            waitDialog = new Dialog(context, R.style.dialog);
            waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            waitDialog.setCancelable(false);
            View v = createWaitView(context);
            waitDialog.setContentView(v);
            waitDialog.setOnDismissListener(DialogUtil::clearWaitDialog);

        }
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public static void showDefaultWaitDialog(Context context) {
        showWaitDialog(context, "");
    }

    /**
     * The callback runs before dismiss, so it can still rely on choiceDialog being set. The
     * dismissal then triggers clearTwoChoicesDialog.
     */
    private static void onChoiceCancelled(ConfirmCallback confirmCallback, View view) {
        confirmCallback.onCancel();
        choiceDialog.dismiss();
    }

    private static void onChoiceConfirmed(ConfirmCallback confirmCallback, View view) {
        confirmCallback.onConfirm();
        choiceDialog.dismiss();
    }

    /**
     * The item is read by the wheel's current index at the moment Done is tapped. The dismissal
     * then clears the cached picker.
     */
    private static void onWheelConfirmed(WheelCallback confirmCallback, List items, WheelView wv, View view) {
        confirmCallback.select(items.get(wv.getCurrentItem()));
        areaCodeDialog.dismiss();
    }

    /**
     * Records event "2" before closing the promotion.
     */
    private static void onFreeShippingDismissed(View view) {
        EventTracker.trackWindow("2");
        freeShippingDialog.dismiss();
    }

    /**
     * Opens the free shipping page with the user's language and currency appended as they are. For
     * example, "en" and "USD" give lang=en&currencycode=USD&activity_id=8&title=FreeShipping.
     */
    private static void openFreeShippingActivity(Context context, View view) {
        String language = AppConfig.getLanguage();
        String currencyCode = AppConfig.getCurrencyCode();
        String url = "http://activity.store.example/#/freeShippingActivity?lang=";

        url = url.concat(language)
                .concat("&currencycode=")
                .concat(currencyCode)
                .concat("&activity_id=8")
                .concat("&title=FreeShipping");


        // Opens the promotion page titled with the OM_07_04_04 string, then records event "1" and
        // closes the dialog.
        ActivitiesActivity.Launcher.launch(context, context.getString(R.string.OM_07_04_04), url);
        EventTracker.trackWindow("1");
        freeShippingDialog.dismiss();
    }

    private static void clearFreeShippingDialog(DialogInterface dialog) {
        freeShippingDialog = null;
    }

    private static void clearTwoChoicesDialog(DialogInterface dialog) {
        choiceDialog = null;
    }

    private static void dismissWebDialogOnClick(View view) {
        webDialog.dismiss();
    }

    /**
     * Destroying the WebView on dismiss frees it, because the dialog that holds it is dropped at
     * the same time by clearing the field.
     */
    private static void releaseWebDialog(WebView web, DialogInterface dialog) {
        web.destroy();
        webDialog = null;
    }

    private static void clearWaitDialog(DialogInterface dialog) {
        waitDialog = null;
    }

    private static void dismissWebDialog(View view) {
        webDialog.dismiss();
    }

    private static void clearWebDialog(WebView web, DialogInterface dialog) {
        web.destroy();
        webDialog = null;
    }

    /**
     * Builds the loading view: a circle with the colour 0xFFFAFAFA, sized base38dp square, holding
     * a spinning redPink progress ring, added on top of rl_content. The circle grows in from zero
     * size while the ring starts spinning.
     */
    public static View createWaitView(Context context){
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_wait, null);

        RelativeLayout rlContent = view.findViewById(R.id.rl_content);
        final int circleColor = 0xFFFAFAFA;


        CircleImageView progressBar = new CircleImageView(context, circleColor);
        // The measurement is only used for the debug log line below; the real size comes from the
        // layout params.
        progressBar.measure(0, 0);  // 0 is for no limitation
        Logger.logDebug("width = " + progressBar.getMeasuredWidth() + " --- height = " + progressBar.getMeasuredHeight());


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.base38dp),
                (int) context.getResources().getDimension(R.dimen.base38dp));
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);


        android.support.v4.widget.CircularProgressDrawable mProgress = new android.support.v4.widget.CircularProgressDrawable(context);
        mProgress.setColorSchemeColors(new int[]{
                context.getResources().getColor(R.color.redPink)});
        mProgress.setStyle(android.support.v4.widget.CircularProgressDrawable.DEFAULT);

        progressBar.setImageDrawable(mProgress);
        rlContent.addView(progressBar);
        // Raises the circle above the other children of rl_content so it is not covered.
        progressBar.bringToFront();


        animateLoadingAlpha(mProgress, progressBar);
        animateLoadingIn(progressBar, mProgress);
        // The ring starts spinning after the entrance animations are set up.
        mProgress.start();


        return view;
    }

    public static View createSecondaryWaitView(Context context){
        return LayoutInflater.from(context).inflate(
                R.layout.dialog_wait_2, null);
    }

    /**
     * Reads the loading array into plain resource ids, with -1 for any entry that is not a
     * resource. For example, a three-entry array gives an int[3].
     */
    public static int[] getLoadingResourceIds(Context context) {
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.loading);
        int length = typedArray.length();
        int[] res = new int[length];
        for(int i = 0; i < length; i++){
            res[i] = typedArray.getResourceId(i, -1);
        }
        // Recycling returns the TypedArray to the system once its ids have been copied out, so it
        // must not be read after this.
        typedArray.recycle();
        return res;
    }

    private static Animation startPulseAnimation(int start, int end, CircleImageView progressBar) {

        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {

            }
        };

        animation.setDuration(300);
        progressBar.setAnimationListener(null);
        progressBar.clearAnimation();
        progressBar.startAnimation(animation);
        return animation;
    }
    private static void animateLoadingAlpha(android.support.v4.widget.CircularProgressDrawable mProgress, CircleImageView progressBar) {
        final int LOADING_RING_ALPHA = 0x4c;

        startPulseAnimation(mProgress.getAlpha(), LOADING_RING_ALPHA, progressBar);
    }



        /**
         * Makes the view visible and grows it from scale 0 to 1 over 400 ms. With the default
         * interpolator, it is at half size after 200 ms.
         */
        private static void animateLoadingIn(final View target, android.support.v4.widget.CircularProgressDrawable mProgress) {
        final int INITIAL_ALPHA = 0xFF;
        target.setVisibility(View.VISIBLE);
        // setAlpha on the drawable is applied only from API 17 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mProgress.setAlpha(INITIAL_ALPHA);
        }
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                setViewScale(interpolatedTime, target);
            }
        };
        animation.setDuration(400);
        target.clearAnimation();
        target.startAnimation(animation);
    }

    /**
     * The scale is written straight to the view, so the final value of 1 stays after the animation
     * ends.
     */
    private static void setViewScale(float scale, View target) {
        target.setScaleX(scale);
        target.setScaleY(scale);

    }


    /**
     * onConfirm and onCancel are each called just before the prompt is dismissed.
     */
    public interface ConfirmCallback {
        void onConfirm();
        void onCancel();
    }
}
