/*
 * Builds rx Observable.Transformer instances that run network calls on the io scheduler and
 * deliver results on the Android main thread. Some of them also end the stream when a BaseActivity
 * or BaseFragment reaches DESTROY, and some unwrap a Result into its data. Unwrapping calls
 * checkCode before getData, so anything checkCode throws travels down the stream. doOnError then
 * hands that error to ErrorUtil.handleErrorCode before subscribers receive it. handleError turns
 * an error into a toast and reports whether the caller still has to deal with it.
 */
package com.meltatec.http;

import android.text.TextUtils;

import com.meltatec.base.BaseActivity;
import com.meltatec.base.BaseFragment;
import com.meltatec.http.bean.Result;
import com.meltatec.momshop.R;
import com.meltatec.util.Toaster;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.FragmentEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResultTransformers {

    /**
     * The three unwrap helpers have identical bodies. map calls one of them for each item, and if
     * checkCode throws, getData is never reached and the throw becomes the stream's onError.
     */
    private static Object unwrapFragmentResult(Result result) {
        result.checkCode();
        return result.getData();
    }

    private static Object unwrapActivityResult(Result result) {
        result.checkCode();
        return result.getData();
    }

    private static Object unwrapResult(Result result) {
        result.checkCode();
        return result.getData();
    }

    public static void showNetworkError() {
        Toaster.showToast(R.string.OM_00_01_06);
    }

    /**
     * Turns an Observable of Result<D> into an Observable of D; for example, a Result<User> stream
     * emits User objects.
     */
    public static <T extends Result<D>, D> Observable.Transformer<T, D> unwrapTransformer() {
        return ResultTransformers::applyUnwrapWithError;
    }

    public static <T> Observable.Transformer<T, T> ioMainTransformer() {
        return ResultTransformers::applyIoMain;
    }

    public static <T> Observable.Transformer<T, T> activityIoMainTransformer(BaseActivity activity) {
        return (observable) -> applyActivityIoMain(activity, observable);
    }


    public static <T extends Result<D>, D> Observable.Transformer<T, D> activityUnwrapTransformer(BaseActivity activity) {
        return (observable) -> applyActivityUnwrapWithError(activity, observable);
    }

    public static <T extends Result<D>, D> Observable.Transformer<T, D> fragmentUnwrapTransformer(BaseFragment fragment) {
        return (observable) -> applyFragmentUnwrapWithError(fragment, observable);
    }

    public static <T> Observable.Transformer<T, T> fragmentIoMainTransformer(BaseFragment fragment) {
        return (observable) -> applyFragmentIoMain(fragment, observable);
    }

    private static Observable applyIoMain(Observable observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * doOnError sits before observeOn, so handleErrorCode runs on the thread that raised the
     * error, ahead of the switch to the main thread. doOnError does not swallow the error, so the
     * subscriber still receives it afterwards.
     */
    private static Observable applyUnwrapWithError(Observable observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .map(result -> unwrapResult((Result) result))
                .doOnError(error -> ErrorUtil.handleErrorCode((Throwable) error))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static Observable applyActivityIoMain(BaseActivity activity, Observable observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * bindUntilEvent is composed ahead of map, so once DESTROY fires, no further Result is
     * unwrapped and nothing reaches the subscriber.
     */
    private static Observable applyActivityUnwrapWithError(BaseActivity activity, Observable observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .map(result -> unwrapActivityResult((Result) result))
                .doOnError(error -> ErrorUtil.handleErrorCode((Throwable) error))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static Observable applyFragmentIoMain(BaseFragment fragment, Observable observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static Observable applyFragmentUnwrapWithError(BaseFragment fragment, Observable observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                .map(result -> unwrapFragmentResult((Result) result))
                .doOnError(error -> ErrorUtil.handleErrorCode((Throwable) error))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns false once a toast has been shown. It returns true only when no message could be
     * found, which leaves the reaction to the caller.
     */
    public static boolean handleError(Throwable error) {
        // For a CodeStateException, hashCode returns its code, so code 850 takes the first branch
        // and toasts the exception's own message. Both bounds are exclusive, so 800 and 1000 fall
        // through to the else branch.
        int code = error.hashCode();
        // codes between 800 and 1000 carry a message meant for the user
        if (code > 800 && code < 1000) {
            Toaster.showToast(error.getMessage());
            return false;
        } else {
            String errorMsg = ErrorUtil.getErrorMessage(error);
            // This exact comparison maps ErrorUtil's network message to the localized string that
            // showNetworkError also uses.
            if ("Network error".equals(errorMsg)) {
                Toaster.showToast(R.string.OM_00_01_06);
                return false;
            } else {
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toaster.showToast(errorMsg);
                    return false;
                } else {
                    // Reached for a null or empty message, since TextUtils.isEmpty treats both the
                    // same.
                    return true;
                }
            }
        }
    }
}
