/*
 * Shows the account settings screen, including profile details, gender, push notification state
 * and cache size, and sends the user on to other screens for currency, language, password, name
 * and legal pages. Each onResume first fills the profile views from the cached UserSession, then
 * fetches the user from the server and fills them again when the fetch succeeds. It also re-reads
 * the system notification setting each time, and onRlPushClicked acts on that value. Cache
 * clearing and logout each go through a two-button dialog whose onCancel callback does the work,
 * while onConfirm is left empty.
 */
package com.meltatec.simsim.me.view.activity;

import android.content.DialogInterface;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltatec.base.BaseActivity;
import com.meltatec.core.AppConfig;
import com.meltatec.core.CacheUtils;
import com.meltatec.core.UserSession;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultObserver;
import com.meltatec.http.bean.Result;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.SimApplication;
import com.meltatec.simsim.me.model.javabean.User;
import com.meltatec.util.AppRater;
import com.meltatec.util.DialogUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountSettingActivity extends BaseActivity {

    /**
     * Stays null until the first gender click builds it, and is then reused; onGenderSelected
     * indexes into it with the dialog's chosen position.
     */
    private String[] genderOptions;
    /**
     * Set in onResume from the system notification setting, so after the user comes back from the
     * notification settings screen it matches the new state.
     */
    private boolean pushEnabled;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_info;
    }

    /**
     * Updates the label at once, before the server call returns, so the screen shows the choice
     * even if the request later fails. For example, picking position 1 shows genderOptions[1] and
     * passes it to UserSession.updateGender, whose int result is sent by updateGender.
     */
    private void onGenderSelected(DialogInterface dialog, int whichButton) {
        String gender = genderOptions[whichButton];
        tvGender.setText(gender);
        updateGender(UserSession.getInstance().updateGender(gender));
        dialog.dismiss();
    }

    private static void extractData(Result result) {

    }

    private void onCacheClearSuccess(Object o) {
        DialogUtil.release();
        tvCacheSize.setText(R.string.kb);
    }

    private void onCacheClearError(Throwable throwable) {
        DialogUtil.release();
        tvCacheSize.setText(R.string.kb);
    }

    private void clearCacheFiles(Object o) {
        CacheUtils.clearCache(this);
    }

    private void updateGender(int gender) {
        // a gender of 0 is sent to the server as 3
        int realGender = gender == 0 ? 3 : gender;
        // Both subscribeOn and observeOn use the io scheduler, so the result and error handlers
        // run off the main thread, and no view may be touched in them.
        ApiServiceHolder.getApiService()
                .editCustomer(null, realGender)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(AccountSettingActivity::extractData, Throwable::printStackTrace);
    }

    private void refreshProfile() {
        com.meltatec.common.glide.ImageLoader.load(ivAvatar, UserSession.getInstance().getHeadImageUrl(), R.drawable.img_default);
        String email = UserSession.getInstance().getEmail();
        tvEmail.setText(email);
        tvName.setText(UserSession.getInstance().getDisplayName());
        tvGender.setText(UserSession.getInstance().getGenderLabel());
    }

    /**
     * Shows a wait dialog, deletes the cache files on a background thread, waits 500 ms and then
     * switches to the main thread. The success and error paths both release the dialog and reset
     * the size label, so a failed clear still closes the dialog.
     */
    public void goBack() {
        DialogUtil.showDefaultWaitDialog(this);
        Observable.just(null)
                .subscribeOn(Schedulers.io())
                .compose(ioTransformer())
                .doOnNext(this::clearCacheFiles)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCacheClearSuccess, this::onCacheClearError);
    }

    @Override
    public void initViews() {
        setTitle(R.string.OM_12_05_01);
    }

    @OnClick
    public void onRlPrivacyPolicyClicked() {
        String policyUrl;
        String lang = AppConfig.getUserLanguage();
        // A language code of "3" selects the ar- page and any other value selects the en- page;
        // the terms link below uses the same rule.
        if (lang.equals("3")) {
            policyUrl = "http://pages.store.example/privacy/ar-privacy.html";
        } else {
            policyUrl = "http://pages.store.example/privacy/en-privacy.html";
        }
        WebShowActivity.start(this, getString(R.string.OM_20_01_03), policyUrl);
    }

    @OnClick
    public void onRlTermsAndConditionsClicked() {
        String url;
        String lang = AppConfig.getUserLanguage();
        if (lang.equals("3")) {
            url = "http://pages.store.example/privacy/ar-argeement.html";
        } else {
            url = "http://pages.store.example/privacy/en-argeement.html";
        }
        WebShowActivity.start(this, getString(R.string.OM_20_01_04), url);
    }

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @OnClick
    public void onRlProfileClicked() {
    }

    @OnClick
    public void onRlEmailClicked() {
    }

    @OnClick
    public void onRlCurrencyClicked() {
        CurrencyActivity.start(this);
    }

    @OnClick
    public void onRlLanguageClicked() {
        LanguageActivity.start(this);
    }

    @OnClick
    public void onRlPushClicked() {
        // Opens the system notification settings only while notifications are off; when they are
        // on, the click does nothing.
        if (!pushEnabled) {
            AppRater.openNotificationSettings(this);
        }
    }

    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @OnClick
    public void onRlCacheClicked() {
        showDialog(getString(R.string.OM_12_05_06),
                getString(R.string.OM_12_05_08), getString(R.string.OM_12_05_07), new DialogUtil.ConfirmCallback() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        // Runs the cache clear from the dialog's cancel callback, because
                        // onConfirm is empty.
                        goBack();
                    }
                });
    }

    @OnClick
    public void onRlPasswordClicked() {
        ChangePasswordActivity.start(this);
    }

    @OnClick
    public void onRlNameClicked() {
        ChangeNameActivity.start(AccountSettingActivity.this);
    }

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @OnClick
    public void onRlGenderClicked() {
        // Builds the three localized options on the first click only, since getString needs a live
        // activity context.
        if (genderOptions == null) {
            genderOptions = new String[]{getString(R.string.OM_17_01_09), getString(R.string.OM_17_01_10), getString(R.string.OM_17_01_11)};
        }
        String gender = UserSession.getInstance().getGenderLabel();
        // Stays at 0 when the session label matches no option; if it matches, the last matching
        // index wins. For example, a label equal to the third option gives checkedItem 2, which
        // preselects that row.
        int checkedItem = 0;
        for (int i = 0; i < genderOptions.length; i++) {
            if (gender.equals(genderOptions[i])) {
                checkedItem = i;
            }
        }
        new AlertDialog.Builder(this, R.style.AlertDialogTheme).setTitle(R.string.OM_17_01_08)
                .setSingleChoiceItems(genderOptions, checkedItem, this::onGenderSelected)
                .create().show();
    }

    @OnClick
    public void onTvLogoutClicked() {
        showDialog(getString(R.string.OM_12_05_10),
                getString(R.string.OM_12_05_08), getString(R.string.OM_12_05_07), new DialogUtil.ConfirmCallback() {

                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        // Clears both the token and the user before finish, so the caller handling
                        // the result code already sees a logged-out session.
                        UserSession.getInstance().clearToken();
                        UserSession.getInstance().clearUser();
                        // result code telling the caller that the user logged out
                        setResult(8770);
                        AccountSettingActivity.this.finish();
                    }
                });
    }

    @BindView(R.id.iv_push_arrow)
    View pushArrow;
    @BindView(R.id.tv_push_state)
    TextView tvPushState;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the dialog held by DialogUtil in case the activity closes while goBack's wait
        // dialog is still showing.
        DialogUtil.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The server copy replaces the session user, and the views are redrawn only on success; a
        // failed fetch leaves the cached values shown.
        ApiServiceHolder.getApiService().getUser()
                .compose(this.ioTransformer())
                .subscribe(new ResultObserver<User>() {
                    @Override
                    public void onSuccess(User user) {
                        UserSession.getInstance().setUser(user);
                        refreshProfile();
                    }
                });
        // Fills the views at once from the cached session so they are not blank while the request
        // is pending, which means refreshProfile can run twice per resume.
        refreshProfile();
        pushEnabled = NotificationManagerCompat.from(SimApplication.getInstance().getApplicationContext()).areNotificationsEnabled();
        if (pushEnabled) {
            tvPushState.setText(R.string.OM_12_05_04);
            pushArrow.setVisibility(View.GONE);
            // With the arrow hidden the end padding is 16dp, and with the arrow shown below it is
            // 37dp, which leaves room for the arrow beside the text.
            tvPushState.setPaddingRelative(tvPushState.getPaddingStart(), tvPushState.getPaddingTop(), getResources().getDimensionPixelSize(R.dimen.base16dp), tvPushState.getPaddingBottom());
        } else {
            tvPushState.setText(R.string.OM_12_05_03);
            pushArrow.setVisibility(View.VISIBLE);
            tvPushState.setPaddingRelative(tvPushState.getPaddingStart(), tvPushState.getPaddingTop(), getResources().getDimensionPixelSize(R.dimen.base37dp), tvPushState.getPaddingBottom());
        }
        // The cache size is recomputed on every resume, so the label is correct again after goBack
        // had set it to the fixed kb string.
        tvCacheSize.setText(CacheUtils.getFormattedCacheSize(this));
    }
}
