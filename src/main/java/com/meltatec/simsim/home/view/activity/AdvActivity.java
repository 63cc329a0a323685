/*
 * Shows a full-screen advert from activity_adv and opens the main screen when a three-second
 * RxJava timer fires. initViews starts the timer and onDestroy cancels it. The back button is
 * ignored, so the user cannot leave this screen by pressing back.
 */
package com.meltatec.simsim.home.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltatec.base.BaseActivity;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.MainActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class AdvActivity extends BaseActivity {


    @BindView(R.id.iv_adv)
    ImageView ivAdv;
    @BindView(R.id.skip)
    View skip;

    private Subscription timerSubscription;

    /**
     * Does not call super, so a back press has no effect here.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_adv;
    }

    @Override
    public void initViews() {
        // Observable.timer emits once after 3 seconds. The subscription is kept so onDestroy can
        // cancel it if the activity goes away first, which stops goToMain from running for a
        // destroyed screen.
        timerSubscription = Observable.timer(3L, TimeUnit.SECONDS)
                .subscribe(aLong -> goToMain(aLong), Throwable::printStackTrace);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the activity being destroyed before initViews has assigned the
        // subscription.
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void goToMain(Long aLong) {
        MainActivity.startMain(this);
    }


    @OnClick({R.id.iv_adv, R.id.skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_adv:
                break;
            case R.id.skip:
                break;
        }
    }
}
