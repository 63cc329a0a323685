/*
 * A screen with two actions: opening FeedbackActivity and handing off to AppRater.rateApp.
 * initViews titles the bound TitleBar and makes its back button finish the activity.
 */
package com.meltatec.simsim.me.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltatec.base.BaseActivity;
import com.meltatec.momshop.R;
import com.meltatec.util.AppRater;
import com.meltatec.widget.TitleBar;

public class RateUsAndFeedbackActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RateUsAndFeedbackActivity.class));
    }

    /**
     * Back listener for the title bar; the view argument is unused.
     */
    private void onBackClicked(View v) {
        finish();
    }

    @OnClick
    public void onTvFeedbackClicked() {
        FeedbackActivity.start(this);
    }


    @OnClick
    public void onTvRateUsClicked() {
        AppRater.rateApp(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rate_us_and_feedback;
    }

    @Override
    public void initViews() {
        titleBar.setTitle(R.string.OM_12_03_08);
        titleBar.setBackListener(this::onBackClicked);
    }

}
