/*
 * Lets the user pick the app language from radio buttons that stand for the codes "1", "2" and "3"
 * stored through AppConfig. initViews checks the button for the saved code and sets click
 * listeners. A click sets languageCode, unchecks the other buttons and opens a dialog; the
 * dialog's onCancel callback saves the code and restarts MainActivity with the new language.
 */
package com.meltatec.simsim.me.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.meltatec.base.BaseActivity;
import com.meltatec.core.AppConfig;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.MainActivity;
import com.meltatec.util.DialogUtil;

public class LanguageActivity extends BaseActivity {

    /**
     * Holds the code from the most recent click. It is read only in the dialog callback, so the
     * last click before confirming wins.
     */
    private String languageCode;

    @BindView(R.id.english)
    RadioButton english;
    @BindView(R.id.ar)
    RadioButton ar;
    @BindView(R.id.cn_container)
    RelativeLayout cnContainer;
    @BindView(R.id.cn)
    RadioButton cn;

    public static void start(Context context) {
        Intent intent = new Intent(context, LanguageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Maps "1" to english, "3" to ar and "2" to cn. Any other saved code leaves every button
     * unchecked.
     */
    private void updateSelection() {
        RadioButton target;
        String language = AppConfig.getUserLanguage();
        if (language.equals("1")) {
            target = english;
        } else if (language.equals("3")) {
            target = ar;
        } else if (language.equals("2")) {
            target = cn;
        } else {
            return;
        }
        target.setChecked(true);
    }

    private void onEnglishClicked(View view) {
        languageCode = "1";
        uncheckOthers(view);
        showConfirmDialog();
    }

    private void onArabicClicked(View view) {
        languageCode = "3";
        uncheckOthers(view);
        showConfirmDialog();
    }

    /**
     * Does the exclusivity by hand: each of the three buttons that is not the clicked view is
     * unchecked.
     */
    void uncheckOthers(View active) {
        for (RadioButton rb : new RadioButton[] { english, ar, cn }) {
            if (rb != active) {
                rb.setChecked(false);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    public void initViews() {
        setTitle(R.string.OM_20_01_01);
        updateSelection();
        english.setOnClickListener(this::onEnglishClicked);
        ar.setOnClickListener(this::onArabicClicked);
    }

    public void showConfirmDialog() {
        DialogUtil.showTwoChoicesDialog(this, "", getString(R.string.OM_20_02_01), 
                getString(R.string.OM_12_03_06), getString(R.string.OM_05_01_05),
                new DialogUtil.ConfirmCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // The code is saved before the restart so that MainActivity starts with the new
                // setting.
                AppConfig.setUserLanguage(languageCode);
                MainActivity.startMainWithLanguage(LanguageActivity.this, true);
            }
        });
    }

}
