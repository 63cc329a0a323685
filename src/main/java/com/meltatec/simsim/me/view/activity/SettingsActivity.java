/*
 * A settings menu that opens the currency and language screens and shows the privacy and terms
 * pages in WebShowActivity. It also appends a version string to tvVersion. The two page handlers
 * pick one of two addresses by checking whether the user's language setting equals "3".
 */
package com.meltatec.simsim.me.view.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltatec.base.BaseActivity;
import com.meltatec.core.AppConfig;
import com.meltatec.momshop.R;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @OnClick
    public void onRlCurrencyClicked() {
        CurrencyActivity.start(this);
    }

    @OnClick
    public void onRlLanguageClicked() {
        LanguageActivity.start(this);
    }

    @OnClick
    public void onRlPrivacyPolicyClicked() {
        final String baseUrl;
        // Any language value other than "3" gets the second address.
        if (AppConfig.getUserLanguage().equals("3")) {
            baseUrl = "http://pages.store.example/privacy/ar-privacy.html";
        } else {
            baseUrl = "http://pages.store.example/privacy/en-privacy.html";
        }
        WebShowActivity.start(this, getString(R.string.OM_20_01_03), baseUrl);
    }

    @OnClick
    public void onRlTermsAndConditionsClicked() {
        final String baseUrl;
        if (AppConfig.getUserLanguage().equals("3")) {
            baseUrl = "http://pages.store.example/privacy/ar-argeement.html";
        } else {
            baseUrl = "http://pages.store.example/privacy/en-argeement.html";
        }
        WebShowActivity.start(this, getString(R.string.OM_20_01_04), baseUrl);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initViews() {
        setTitle(R.string.OM_12_03_03);
        // append adds to whatever text the layout already puts in tvVersion.
        tvVersion.append("2.2.0");
    }
}
