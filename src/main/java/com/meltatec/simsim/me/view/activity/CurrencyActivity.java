/*
 * Lets the user pick a display currency from seven radio buttons. On open, the button matching
 * AppConfig's current code is checked. A tap records the code in selectedCurrency, unchecks every
 * other button by hand and opens a two-choice dialog. AppConfig is updated, and MainActivity
 * restarted through startMainWithLanguage, only from the dialog's onCancel callback, while
 * onConfirm does nothing.
 */
package com.meltatec.simsim.me.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltatec.base.BaseActivity;
import com.meltatec.core.AppConfig;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.MainActivity;
import com.meltatec.util.DialogUtil;

public class CurrencyActivity extends BaseActivity {

    @BindView(R.id.rb_sar) RadioButton rbSar;
    @BindView(R.id.rb_aed) RadioButton rbAed;
    @BindView(R.id.rb_usd) RadioButton rbUsd;
    @BindView(R.id.rb_bhd) RadioButton rbBhd;
    @BindView(R.id.rb_kwd) RadioButton rbKwd;
    @BindView(R.id.rb_omr) RadioButton rbOmr;
    @BindView(R.id.rb_qar) RadioButton rbQar;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CurrencyActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_currency;
    }

    @Override
    public void initViews() {
        this.setTitle(R.string.OM_20_01_02);
        checkCurrentCurrency();
    }

    private void checkCurrentCurrency() {
        RadioButton rb = null;

        // A code outside these seven leaves rb null, so no button is checked.
        switch (AppConfig.getCurrencyCode()) {
            case "SAR":
                rb = rbSar;
                break;

            case "AED":
                rb = rbAed;
                break;

            case "USD":
                rb = rbUsd;
                break;

            case "BHD":
                rb = rbBhd;
                break;

            case "KWD":
                rb = rbKwd;
                break;

            case "QAR":
                rb = rbQar;
                break;

            case "OMR":
                rb = rbOmr;
                break;
        }

        if (rb != null) {
            rb.setChecked(true);
        }
    }

    /**
     * Unchecks every button except the one passed in, so only the tapped currency stays checked.
     */
    void onBackClicked(View everyButButton) {
        RadioButton[] rbs = {rbSar, rbAed, rbUsd, rbBhd, rbKwd, rbOmr, rbQar};
        for (RadioButton rb : rbs) {
            if (rb == everyButButton) {
                continue;
            }
            rb.setChecked(false);
        }
    }

    /**
     * Null until a button is tapped, and read only when the dialog's onCancel applies it.
     */
    private String  selectedCurrency;
    @OnClick({R.id.rb_sar, R.id.rb_aed, R.id.rb_usd, R.id.rb_bhd, R.id.rb_kwd, R.id.rb_omr, R.id.rb_qar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_sar:
                selectedCurrency = "SAR";
                break;

            case R.id.rb_aed:
                selectedCurrency = "AED";
                break;

            case R.id.rb_usd:
                selectedCurrency = "USD";
                break;

            case R.id.rb_bhd:
                selectedCurrency = "BHD";
                break;

            case R.id.rb_kwd:
                selectedCurrency = "KWD";
                break;

            case R.id.rb_omr:
                selectedCurrency = "OMR";
                break;

            case R.id.rb_qar:
                selectedCurrency = "QAR";
                break;
            default:
                break;
        }
        // The other buttons are unchecked before the dialog opens, so the tapped choice already
        // appears selected while the dialog is showing.
        onBackClicked(view);
        goBack();
    }

    public void goBack() {
            // Only onCancel stores selectedCurrency through AppConfig and restarts MainActivity
            // with true; onConfirm leaves the saved currency and the checked button as they are.
            DialogUtil.showTwoChoicesDialog(CurrencyActivity.this, "", getString(R.string.OM_20_02_02), getString(R.string.OM_12_03_06),
                    getString(R.string.OM_05_01_05), new DialogUtil.ConfirmCallback() {

                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                            AppConfig.setCurrencyCode(selectedCurrency);
                            MainActivity.startMainWithLanguage(CurrencyActivity.this, true);
                        }
                    });
    }
}
