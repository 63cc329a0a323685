/*
 * Base RxJava 1 subscriber that passes items to onSuccess; on error it releases the dialog, runs
 * ErrorUtil.handleErrorCode, calls the overridable handleError only when
 * ResultTransformers.handleError(e) returns true, and always ends with onFailure.
 */
package com.meltatec.http;

import com.meltatec.util.DialogUtil;

import rx.Subscriber;

public abstract class SubscriberCallback<T> extends Subscriber<T> {
    public abstract void onSuccess(T t);

    protected void handleError(Throwable e) {
        ResultTransformers.showNetworkError();
    }

    public abstract void onFailure(Throwable e);

    @Override
    public void onCompleted() {
        DialogUtil.release();
    }

    @Override
    public void onError(Throwable e) {
        DialogUtil.release();
        e.printStackTrace();
        ErrorUtil.handleErrorCode(e);
        if (ResultTransformers.handleError(e)) {
            handleError(e);
        }
        onFailure(e);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }
}
