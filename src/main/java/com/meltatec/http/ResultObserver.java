/*
 * Base RxJava 1 observer for calls that emit a Result envelope: each emission is cast and split on
 * its code into onSuccess or the error path, and results and terminal events first release the
 * shared dialog. Subclasses supply onSuccess.
 */
package com.meltatec.http;

import com.meltatec.util.DialogUtil;
import com.meltatec.util.Toaster;
import com.meltatec.core.Logger;
import com.meltatec.http.bean.Result;
import com.meltatec.momshop.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import rx.Observer;

public abstract class ResultObserver<T> implements Observer {
    public void onApiError(int code, String msg) {
        // Only codes 801 through 999 show the message as a toast, so 900 toasts but 1001 does not;
        // onCodeError runs for every code.
        if (code > 800 && code < 1000) {
            Toaster.showToast(msg);
        }
        onCodeError(code);
    }

    public abstract void onSuccess(T t);

    public void onFailure(Throwable e) {
        e.printStackTrace();
    }

    public void onCodeError(int code) {
    }

    private void onDone() {
    }

    public void handleResult(Result<T> result) {
        DialogUtil.release();
        // Any nonzero code is an error; 0 hands the data, which may be null, to onSuccess.
        if (result.getCode() != 0) {
            onResultError(result);
        } else {
            onSuccess(result.getData());
        }
    }

    public void onResultError(Result<T> result) {
        onApiError(result.getCode(), result.getMessage());
    }

    @Override
    public void onCompleted() {
        DialogUtil.release();
        Logger.logDebug("onCompleted");
        onDone();
    }

    @Override
    public void onError(Throwable throwable) {
        DialogUtil.release();
        Logger.logDebug("onError");

        if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException
                || throwable instanceof ConnectException) {
            Toaster.showToast(R.string.OM_00_01_06);
        } else {
            Toaster.showToast(R.string.OM_00_01_06);
        }

        onFailure(throwable);
    }

    @Override
    public void onNext(Object object) {
        // An emission that is not a Result fails this cast with ClassCastException.
        handleResult((Result<T>) object);
    }

}
