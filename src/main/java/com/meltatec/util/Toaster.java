/*
 * Shows messages through one shared Toast that is built lazily, centered, with a drawable
 * background and bold white text. showToast sets the text, shows it once and cancels any repeat
 * timer. showToastWithDuration instead re-shows the toast every 500 ms on the main thread until
 * onToastTick stops the timer. The static toast and hideSubscription are shared by all calls, so a
 * timed message is dropped while a timer is still running.
 */
package com.meltatec.util;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltatec.core.AppContext;
import com.meltatec.core.Logger;
import com.meltatec.momshop.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Toaster {
    private static Toast toast;
    private static Subscription hideSubscription;

    public static void showToast(int resId) {
        showToast(AppContext.getApplication().getResources().getString(resId));
    }

    public static void showToastFor(int resId, int duration) {
        showToastWithDuration(AppContext.getApplication().getString(resId), duration);
    }

    /**
     * The timer stops at tick duration*2-5, and the toast is still shown on that tick. At 500 ms
     * per tick, duration 10 stops at tick 15, about 7.5 s after the first show; duration 2 or less
     * stops at tick 0.
     */
    private static void onToastTick(int duration, Long aLong) {
        if (((duration * 2) - 5) <= aLong) {
            Logger.logDebug("unsubscribe ");
            hideSubscription.unsubscribe();
        }
        Logger.logDebug("aLong = " + aLong);
        toast.show();
    }

    public static void showToast(String message) {
        // Empty or null messages are ignored and leave any running timer alone.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (toast == null) {
            createToast(message);
        } else {
            toast.setText(message);
        }
        // Cancels a running repeat so the timer no longer keeps re-showing the toast.
        if(hideSubscription != null) {
            hideSubscription.unsubscribe();
        }
        toast.show();
    }

    public static void showToastWithDuration(String message, int duration) {
        // While a timer is active the new message is dropped entirely, and the toast text is not
        // changed.
        if (hideSubscription != null && !hideSubscription.isUnsubscribed()) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (toast == null) {
            createToast(message);
        } else {
            toast.setText(message);
        }
        if (hideSubscription == null || hideSubscription.isUnsubscribed()) {
            // The interval fires immediately and then every 500 ms; observeOn runs each tick on
            // the main thread, where the toast is shown.
            hideSubscription = Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> onToastTick(duration, aLong));
        }
    }

    @SuppressLint("ShowToast")
    private static void createToast(String message) {
        createStyledToast(message, Toast.LENGTH_SHORT);
    }

    @SuppressLint("ShowToast")
    private static void createStyledToast(String message, int duration) {
        // Built on the application context; both create paths pass LENGTH_SHORT.
        toast = Toast.makeText(AppContext.getApplication(), message, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The default toast view is cast to LinearLayout and its frame background removed, so that
        // only the TextView's drawable shows.
        LinearLayout toastView = ((LinearLayout) toast.getView());
        toastView.setBackground(null);
        TextView messageTextView = toastView.findViewById(android.R.id.message);
        messageTextView.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);
        messageTextView.setTypeface(Typeface.SANS_SERIF);
        messageTextView.setBackgroundResource(R.drawable.toast_bg);
        // Horizontal padding uses base19dp and vertical padding uses base15dp.
        messageTextView.setPadding(AppContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.base19dp), AppContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.base15dp), AppContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.base19dp), AppContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.base15dp));
        messageTextView.setGravity(Gravity.CENTER);
        // setTextSize(float) takes scaled pixels, so the text is 15 sp.
        messageTextView.setTextSize(15f);
        messageTextView.setTextColor(0xffffffff);
    }
}
