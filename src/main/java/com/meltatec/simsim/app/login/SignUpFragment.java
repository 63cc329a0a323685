/*
 * Runs the email/password sign-up screen. initViews binds the views with ButterKnife and sets up
 * hints, space filters, text watchers and the keyboard Go action. Taps on the sign-up text, or Go
 * on the password field, lead to attemptSignUp. It checks network mode and input, then calls the
 * register API. On success it stores the user in UserSession, optionally opens the coupon screen,
 * sets a result and finishes the host activity. onDestroyView releases the bindings.
 */
package com.meltatec.simsim.app.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltatec.analytics2.EventTracker;
import com.meltatec.base.BaseFragment;
import com.meltatec.core.AppConfig;
import com.meltatec.core.UserSession;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultObserver;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.LoginBean;
import com.meltatec.simsim.me.view.activity.MyCouponActivity;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.NetworkUtils;
import com.meltatec.util.StringFormat;
import com.meltatec.util.Toaster;

/**
 * A login screen that offers sign up via email/password.
 */
public class SignUpFragment extends BaseFragment {

    @BindView(R.id.iv_clear_email)
    ImageView ivClear;
    @BindView(R.id.et_email)
    EditText etAddress;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_show_password)
    TextView tvShowPassword;
    @BindView(R.id.tv_sign_up)
    TextView tvSignUp;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    /**
     * Holds the result of ButterKnife.bind from initViews; it is used once, in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Analytics source label passed to both sign-up tracking events, filled in setupViews.
     */
    String sourceType;

    /**
     * Only IME_ACTION_GO is consumed, by returning true; other actions return false so the default
     * editor handling still runs.
     */
    private boolean onEditorAction(TextView view, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_GO) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {//如果开启
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0); //强制隐藏键盘
            }
            attemptSignUp();
            return true;
        }
        return false;
    }

    /**
     * Under the InputFilter contract, returning "" drops the inserted text and null accepts it
     * unchanged. Only an insertion that is exactly one space is dropped, so pasted text such as "a
     * b" is kept whole.
     */
    private static CharSequence filterSpaces(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.toString().equals(" ")) {
            return "";
        } else {
            return null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_log_in_sign_up;
    }

    @Override
    protected void initViews(View parentView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, parentView);
        setupViews();
    }

    private void setupViews() {
        tvSignUp.setText(getString(R.string.OM_04_01_03));
        etAddress.setHint(R.string.OM_04_01_05);
        etPassword.setHint(R.string.OM_04_01_06);
        InputFilter inputFilter =
                (CharSequence source, int start, int end, Spanned dest1, int dstart, int dend) -> filterSpaces(source, start, end, dest1, dstart, dend);

        // Both fields share one filter instance; setFilters replaces any filters the layout
        // declared.
        etAddress.setFilters(new InputFilter[]{inputFilter});
        etPassword.setFilters(new InputFilter[]{inputFilter});
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The email is trimmed, so an input of only spaces counts as blank and hides the
                // clear icon.
                if (StringFormat.isNotBlank(editable.toString().trim())) {
                    ivClear.setVisibility(View.VISIBLE);
                    // Past 95 characters a toast appears on every later edit, but nothing is cut
                    // off. attemptSignUp enforces the limit again.
                    if (editable.length() > 95) {
                        Toaster.showToast(R.string.OM_04_01_14);
                    }
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The password text is not trimmed here, unlike the email.
                if (StringFormat.isNotBlank(editable.toString())) {
                    tvShowPassword.setVisibility(View.VISIBLE);
                } else {
                    tvShowPassword.setVisibility(View.INVISIBLE);
                }
            }
        });
        etPassword.setOnEditorActionListener((view, i, keyEvent) -> onEditorAction(view, i, keyEvent));
        // Falls back to "2" when no host activity is set; otherwise the host is cast to
        // LoginActivity.
        sourceType = null != activity ? ((LoginActivity) activity).goBack() : "2";
    }

    /**
     * This is called through the debounced listeners set up by the unbinder, one for each of the
     * three ids.
     */
    @OnClick({R.id.tv_show_password, R.id.iv_clear_email, R.id.tv_sign_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_email:
                etAddress.setText("");
                break;
            case R.id.tv_show_password:
                togglePasswordVisibility();
                break;
            case R.id.tv_sign_up:
                attemptSignUp();
                break;
        }

    }

    private void togglePasswordVisibility() {
        // The label text itself holds the toggle state: showing OM_04_01_08 means the password is
        // hidden and the next tap reveals it.
        if (getString(R.string.OM_04_01_08).equals(tvShowPassword.getText().toString())) {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Moves the cursor back to the end of the text after the input type changes.
            etPassword.setSelection(etPassword.getText().toString().length());
            tvShowPassword.setText(R.string.OM_04_01_07);
        } else {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPassword.setSelection(etPassword.getText().toString().length());
            tvShowPassword.setText(R.string.OM_04_01_08);
        }
    }

    public void attemptSignUp() {

        // When the mode is -1, it is refreshed and the tap ends after a toast, so the user must
        // tap again to sign up.
        if (-1 == AppConfig.mode) {
            Toaster.showToast(R.string.OM_00_01_06);
            AppConfig.mode = NetworkUtils.getNetworkState(getActivity());
            return;
        }
        // Both values are trimmed before every check. For example, "  abcde  " becomes 5
        // characters and fails the 6–20 rule.
        String email = etAddress.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (StringFormat.isBlank(email)) {
            Toaster.showToast(R.string.OM_04_01_12);
            return;
        }
        if (!StringFormat.isEmail(email)) {
            Toaster.showToast(R.string.OM_04_01_13);
            return;
        }
        // Length is checked after format, so an over-long address that isn't valid reports the
        // format error first.
        if (email.length() > 95) {
            Toaster.showToast(R.string.OM_04_01_14);
            return;
        }
        if (StringFormat.isBlank(password)) {
            Toaster.showToast(R.string.OM_04_01_16);
            return;
        }
        // Lengths 6 to 20 pass. For example, 5 characters or 21 characters both show OM_04_01_17.
        if (password.length() < 6 || password.length() > 20) {
            Toaster.showToast(R.string.OM_04_01_17);
            return;
        }

        //埋点-注册提交
        EventTracker.trackRegTap("1", sourceType, "0");

        // A wait dialog is shown before the request; the fragment's ioTransformer sets the threads
        // for the call.
        DialogUtil.showDefaultWaitDialog(getActivity());
        ApiServiceHolder.getApiService().register(AppConfig.retryLimit, email, password, "", "")
                .compose(this.ioTransformer()).subscribe(new ResultObserver<LoginBean>() {
            @Override
            public void onCodeError(int code) {
                // Error code 4005 gets its own toast after the base handling; 4001 gets nothing
                // beyond the base handling.
                super.onCodeError(code);
                switch (code) {
                    case 4005:
                        Toaster.showToast(R.string.OM_04_01_15);
                        break;
                    case 4001:
                        break;
                }
            }

            @Override
            public void onSuccess(LoginBean baseNetEntity) {
                // The session takes the user, then the token, then the email from the returned
                // user.
                UserSession.getInstance().setUser(baseNetEntity.getUser());
                UserSession.getInstance().setToken(baseNetEntity.getToken());
                UserSession.getInstance().setEmail(baseNetEntity.getUser().getEmail());
                // The coupon screen is started before this activity finishes, so it opens on top
                // of whatever lies underneath.
                if ("coupon".equals(((LoginActivity) activity).redirectTarget)) { //需要跳到优惠券页面
                    MyCouponActivity.start(activity);
                }
                if (getActivity() != null) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("register", baseNetEntity.getCoupon());
                    // registerRequestCode from LoginActivity is passed as the result code, and the
                    // coupon from the response goes in the "register" extra.
                    getActivity().setResult(((LoginActivity) getActivity()).registerRequestCode, resultIntent);
                    getActivity().finish();
                }
                //埋点-注册成功
                EventTracker.trackRegSuccess("1", sourceType);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed drops the fragment's references to its old views.
        unbinder.unbind();
    }
}
