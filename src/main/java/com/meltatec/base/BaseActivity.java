/*
 * Base for the app's activities: onCreate registers the activity with ActivityManager, sets the
 * default locale from the stored user language, locks portrait, inflates the subclass layout,
 * binds ButterKnife, sets up the optional TitleBar and then calls initViews, and onDestroy
 * unregisters the activity. A connectivity receiver is registered on each onResume and removed on
 * each onPause. Both transformers move Rx work to the io scheduler, end it at DESTROY and deliver
 * results on the main thread, and resultTransformer also unwraps each Result. getResources resets
 * the configuration to defaults on each call.
 */
package com.meltatec.base;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.meltatec.core.ActivityManager;
import com.meltatec.core.AppConfig;
import com.meltatec.core.Logger;
import com.meltatec.http.bean.Result;
import com.meltatec.momshop.R;
import com.meltatec.simsim.broadcast.NetBroadcastReceiver;
import com.meltatec.util.DialogUtil;
import com.meltatec.widget.TitleBar;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseActivity extends RxAppCompatActivity {
    protected TitleBar titleBar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so ActivityManager's tracking follows the
        // activity's lifetime.
        ActivityManager.getInstance().addActivity(this);
        String language;

        // Maps the stored code to a language tag: "1" gives en, "3" gives ar, and any other code
        // gives zh. It runs before setContentView, so the default locale is already set when the
        // layout is inflated.
        switch (AppConfig.getUserLanguage()) {
            case "1"://英文
                language = "en";
                break;
            case "3"://阿拉伯文
                language = "ar";
                break;
            default:
                language = "zh";
                break;
        }
        Locale.setDefault(new Locale(language));
        // Called before setContentView; a subclass can override lockPortrait to keep another
        // orientation.
        lockPortrait();
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        // A subclass that returns false from hasTitleBar skips the lookup, which leaves titleBar
        // null.
        if (hasTitleBar()) {
            initTitleBar();
        }

        // initViews runs last, after ButterKnife has bound the views and the title bar is set up.
        initViews();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    NetBroadcastReceiver netChangedReceeiver = new NetBroadcastReceiver();

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log("LogManager","onPause = "+getClass());
        if (netChangedReceeiver != null) {
            try {
                // Unregistering a receiver that is not registered throws, which is why the call is
                // caught; it undoes the registration made in onResume.
                unregisterReceiver(netChangedReceeiver);
                Logger.log("networkChangedReceeiver", "networkChangedReceiver" + netChangedReceeiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("LogManager","onResume = "+getClass());
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered again on every resume and removed in onPause, so the receiver listens for
        // connectivity changes between resume and pause.
        registerReceiver(netChangedReceeiver, filter);
    }


    protected void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public abstract int getLayoutId();

    protected boolean hasTitleBar() {
        return true;
    }

    protected void initTitleBar() {
        // A layout without a view of id titleBar leaves the field null, and setTitleText then does
        // nothing.
        titleBar = findViewById(R.id.titleBar);
        if (titleBar == null) {
            return;
        }

        titleBar.setBackListener(this::onBackClicked);
    }

    public void setTitleText(String title) {
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Sends the string to the TitleBar instead of calling super, so the window title itself is
        // not set here.
        setTitleText(getString(titleId));
    }

    private void onBackClicked(View view) {
        goBack();
    }

    private void goBack() {
        onBackPressed();
    }

    public <T extends Result<D>, D> Observable.Transformer<T, D>
    resultTransformer() {
        // Subscription happens on the io scheduler and the stream stops when the activity reaches
        // DESTROY. Each Result goes through checkCode and then its data is emitted, and
        // subscribers receive it on the main thread.
        return observable -> (Observable<D>) observable
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map(BaseActivity::extractData)
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    @SuppressWarnings("unchecked")
    public <T> Observable.Transformer<T, T>
    ioTransformer() {
        return observable -> (Observable<T>) observable
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    private static Object extractData(Result result) {
        // checkCode runs before getData, so whatever it does with the code happens before any data
        // reaches the subscriber.
        result.checkCode();
        return result.getData();
    }

    public void showDialog(String title, String contentStr,String cancelStr,DialogUtil.ConfirmCallback confirmCallback){
        // Passes an empty string ahead of the title; the other arguments go through unchanged.
        DialogUtil.showTwoChoicesDialog(this,"",title,contentStr,cancelStr,confirmCallback);
    }

    public abstract void initViews();

    @Override
    public Resources getResources() {
        Resources resource = super.getResources();
        // Each call builds a fresh default Configuration and applies it to the resources before
        // returning them.
        Configuration config = new Configuration();
        config.setToDefaults();
        resource.updateConfiguration(config, resource.getDisplayMetrics());
        return resource;
    }
}
