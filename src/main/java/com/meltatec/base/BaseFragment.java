/*
 * Base for the app's fragments: the root view is inflated once from getLayoutId and kept, so later
 * onCreateView calls return the same View. initViews runs on the first onViewCreated and is
 * guarded by initialized. onVisible fires at that point if the page is already visible, and again
 * each time setUserVisibleHint turns true. The Rx transformers follow those of the activity base
 * but end at the fragment's DESTROY event.
 */
package com.meltatec.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltatec.core.Logger;
import com.meltatec.http.bean.Result;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseFragment extends RxFragment {
    protected FragmentActivity activity;
    protected View rootView;

    private boolean initialized = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Later onCreateView calls reuse the first inflated view instead of inflating again, which
        // keeps whatever initViews set on it.
        if (rootView == null) {
            rootView = createView(inflater, container, savedInstanceState);
        }

        return rootView;
    }

    protected abstract int getLayoutId();

    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialized stays true for the life of the fragment object, so a recreated view does not
        // run initViews again.
        if (!initialized) {
            initViews(view, savedInstanceState);
            initialized = true;
            // Covers a page that was already visible before its views existed: setUserVisibleHint
            // skipped onVisible then, because initialized was still false.
            if (getUserVisibleHint()) {
                onVisible();
            }
        }
    }

    /**
     * A pager tells its page when it becomes the one the user sees; a page whose views exist then
     * hears onVisible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && initialized) {
            onVisible();
        }
    }

    /**
     * Called each time the fragment becomes visible to the user once its views exist: after
     * initViews when it is visible from the start, and each time a pager shows it again.
     */
    public void onVisible() {
    }

    // Hooks that pages may override.
    public void initData() {
    }

    public void loadData() {
    }

    public void onUserVisible() {
    }

    public void onUserInvisible() {
    }

    public void onPageResume() {
    }

    public void onPagePause() {
    }

    protected abstract void initViews(View rootView,
                                      Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is captured here, so it is null before onCreate has run.
        activity = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logDebug("onDestroy " + getClass().getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.logDebug("onDestroyView " + getClass().getName());
    }

    private static Object extractData(Result result) {
        result.checkCode();
        return result.getData();
    }

    public <T extends Result<D>, D> Observable.Transformer<T, D> resultTransformer() {
        // Same chain as BaseActivity.resultTransformer but bound to FragmentEvent.DESTROY, so the
        // stream stops when the fragment itself is destroyed, not when its view is.
        return o -> (Observable<D>) o
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .map(BaseFragment::extractData)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Moves subscription to the io scheduler and delivery to the main thread, and passes items
     * through unchanged.
     */
    public <T> Observable.Transformer<T, T> ioTransformer() {
        return o -> (Observable<T>) o
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
