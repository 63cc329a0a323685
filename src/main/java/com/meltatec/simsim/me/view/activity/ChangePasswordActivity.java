/*
 * Changes the account password using two fields, each watched by a PasswordWatcher that strips
 * spaces and shows its show and clear controls only while text is present. The show controls
 * switch a field between hidden and visible input, and the clear controls empty it. The
 * no-argument click handler checks both fields and calls resetPassword. On success the token and
 * user are removed from UserSession, the screen closes and the login screen opens, while errors
 * are printed and turned into a toast.
 */
package com.meltatec.simsim.me.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltatec.base.BaseActivity;
import com.meltatec.core.UserSession;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultTransformers;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.login.LoginActivity;
import com.meltatec.util.Toaster;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.tv_show_password) TextView tvShowPassword;
    @BindView(R.id.iv_clear_password) ImageView ivClearPassword;
    @BindView(R.id.et_password) EditText etPassword;
    @BindView(R.id.tv_show_new_password) TextView tvShowNewPassword;
    @BindView(R.id.iv_clear_new_password) ImageView ivClearNewPassword;
    @BindView(R.id.et_new_password) EditText etNewPassword;
    @BindView(R.id.tv_save) TextView tvSave;

    /**
     * There is one watcher per field, and it edits the field it was given; its own setText
     * re-enters onTextChanged, now with text that has no spaces.
     */
    class PasswordWatcher implements TextWatcher {
        EditText editText;
        TextView toggleView;
        ImageView clearView;

        public PasswordWatcher(EditText editText, TextView showView, ImageView clearView) {
            this.editText = editText;
            this.toggleView = showView;
            this.clearView = clearView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every space is removed by splitting on it and joining the pieces, so "ab c" becomes
            // "abc"; the cursor is then set to start, where the change began.
            if (s.toString().contains(" ")) {
                String[] str = s.toString().split(" ");
                StringBuffer sb = new StringBuffer();
                for (String aStr : str) {
                    sb.append(aStr);
                }
                editText.setText(sb.toString());
                editText.setSelection(start);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both controls hide when the field is empty, so show and clear can only be used while
            // text is present.
            int state = s.length() > 0 ? View.VISIBLE : View.GONE;
            toggleView.setVisibility(state);
            clearView.setVisibility(state);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangePasswordActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initViews() {
        setTitle(R.string.OM_19_01_01);
        etPassword.addTextChangedListener(new PasswordWatcher(etPassword, tvShowPassword, ivClearPassword));
        etNewPassword.addTextChangedListener(new PasswordWatcher(etNewPassword, tvShowNewPassword, ivClearNewPassword));
    }

    @OnClick({R.id.tv_show_password, R.id.iv_clear_password, R.id.tv_show_new_password, R.id.iv_clear_new_password, R.id.tv_save})
    public void onViewClicked() {
        // The passwords are not trimmed, because the watcher has already stripped spaces from
        // them.
        String orignPwd = etPassword.getText().toString();
        String newPwd = etNewPassword.getText().toString();
        if (TextUtils.isEmpty(orignPwd)) {
            Toaster.showToast(R.string.OM_19_01_05);
        } else if (TextUtils.isEmpty(newPwd)) {
            Toaster.showToast(R.string.OM_19_01_07);
        } else if (newPwd.length() < 6) {
            Toaster.showToast(R.string.OM_19_01_08);
        } else {
            ApiServiceHolder.getApiService().resetPassword(orignPwd, newPwd)
                            .compose(resultTransformer())
                            .subscribe(this::onPasswordChanged, ChangePasswordActivity::handleChangeError);
        }
    }

    private void onPasswordChanged(Object data) {
        Toaster.showToast(R.string.OM_05_01_11);

        // The token and user are cleared before login opens, so the user must sign in again.
        UserSession.getInstance().clearToken();
        UserSession.getInstance().clearUser();
        finish();

        LoginActivity.start(this, "2", 0, 0, 1);
    }

    /**
     * Prints the error. When ResultTransformers.handleError returns true, it shows the error's own
     * message if the hashCode is 4003, and the generic network error otherwise.
     */
    private static void handleChangeError(Throwable error) {
        error.printStackTrace();

        if (ResultTransformers.handleError(error)) {
            switch (error.hashCode()) {
                case 4003:
                    Toaster.showToast(error.getMessage());
                    break;
                default:
                    ResultTransformers.showNetworkError();
            }
        }
    }

    @OnClick({R.id.tv_show_password, R.id.iv_clear_password, R.id.tv_show_new_password, R.id.iv_clear_new_password, R.id.tv_save})
    public void onViewClicked(View view) {
        // Handles the show and clear controls for either field; tv_save has no case here, so this
        // method does nothing for it.
        switch (view.getId()) {
            case R.id.tv_show_password:
                toggleVisibility(tvShowPassword, etPassword);
                break;
            case R.id.iv_clear_password:
                etPassword.setText("");
                break;
            case R.id.tv_show_new_password:
                toggleVisibility(tvShowNewPassword, etNewPassword);
                break;
            case R.id.iv_clear_new_password:
                etNewPassword.setText("");
                break;
        }
    }

    /**
     * The toggle's label holds the state: if it reads the OM_04_01_08 text, the input becomes
     * visible and the label changes to OM_04_01_07, and any other label hides the input again.
     */
    private void toggleVisibility(TextView toggleView, EditText textView) {
        String burden = toggleView.getText().toString();
        if (getString(R.string.OM_04_01_08).equals(burden)) {
            textView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            toggleView.setText(R.string.OM_04_01_07);
        } else {
            textView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            toggleView.setText(R.string.OM_04_01_08);
        }
        // The cursor is placed at the end after the input type changes.
        textView.setSelection(textView.getText().length());
    }
}
