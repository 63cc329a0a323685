/*
 * Shows the shared wait dialog when a subscription starts and releases it on the first item or on
 * an error. The item then goes to onSuccess, and the error goes to SubscriberCallback.
 */
package com.meltatec.http;

import android.content.Context;

import com.meltatec.util.DialogUtil;

public abstract class LoadingSubscriber<T> extends SubscriberCallback<T> {
    private final Context context;

    public LoadingSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onError(Throwable e) {
        DialogUtil.release();
        super.onError(e);
    }

    @Override
    public void onNext(T t) {
        DialogUtil.release();
        onSuccess(t);
    }

    @Override
    public void onStart() {
        DialogUtil.showDefaultWaitDialog(context);
    }

}
