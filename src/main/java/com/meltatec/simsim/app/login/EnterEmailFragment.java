/*
 * First step of a password reset: reads an email address, validates it and calls forgetPassword
 * with it. ButterKnife injects the views in initViews before initEmailView configures them, and
 * onDestroyView releases them through the stored Unbinder. The submit button and the keyboard's Go
 * action both lead to submitEmail. Its success hands the returned UserBean to the hosting
 * ForgotPasswordActivity to show the code step.
 */
package com.meltatec.simsim.app.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltatec.base.BaseFragment;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultObserver;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.UserBean;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.StringFormat;
import com.meltatec.util.Toaster;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 输入邮箱
 */
public class EnterEmailFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.et_email)
    EditText etAddress;

    @BindView(R.id.iv_clear_email)
    ImageView ivClear;

    @BindView(R.id.tv_warn)
    TextView tvWarn;

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.tv_show_password)
    TextView tvShowPassword;

    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;

    @BindView(R.id.tv_sign_up)
    TextView tvSignUp;

    @BindView(R.id.nsv_down_container)
    NestedScrollView nsvDownContainer;

    @BindView(R.id.rl_password_container)
    RelativeLayout rlPasswordContainer;

    @BindView(R.id.tv_title_down)
    TextView tvTitleDown;

    @BindView(R.id.tv_title_down_desc)
    TextView tvTitleDownDesc;

    @BindView(R.id.rl_email_container)
    RelativeLayout rlEmailContainer;

    /**
     * Handle returned by ButterKnife.bind; unbinding it in onDestroyView drops the injected view
     * references once the view is gone.
     */
    Unbinder unbinder;

    /**
     * Rejects an insertion only when the whole inserted text is one space, returning "" so nothing
     * is added; any other text, even "a b" pasted at once, gets null and stays.
     */
    private static CharSequence filterSpaces(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        final String blockCharacterSet = " ";
        if (source.toString().equals(blockCharacterSet)) {
            return "";
        }
        return null;
    }

    /**
     * Editor action handler for the email field: on IME_ACTION_GO it hides the soft keyboard if
     * the input method is active, submits, and returns true to consume the action; other actions
     * return false and keep their default handling.
     */
    private boolean handleEditorAction(TextView arg0, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            InputMethodManager imm = (InputMethodManager) arg0.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(
                        arg0.getApplicationWindowToken(), 0);
            }
            submitEmail();
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_sign_up;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Binding must come before initEmailView, which dereferences the injected fields.
        unbinder = ButterKnife.bind(this, view);
        initEmailView();
    }

    private void initEmailView() {
        // The shared layout is set up for the email step: the lower container is shown, the
        // password row hidden, and the email field gets its hint, space filter, clear-icon watcher
        // and Go action.
        nsvDownContainer.setVisibility(View.VISIBLE);
        tvDesc.setVisibility(View.VISIBLE);
        tvDesc.setTextColor(activity.getResources().getColor(R.color.brownishGrey));
        tvSignUp.setText(getString(R.string.OM_00_01_12));
        rlPasswordContainer.setVisibility(View.GONE);
        nsvDownContainer.setVisibility(View.VISIBLE);
        etAddress.setHint(R.string.OM_06_01_03);
        tvTitleDown.setText(R.string.OM_06_01_07);
        tvTitleDownDesc.setText(R.string.OM_06_01_08);
        InputFilter filter = (source, start, end, dest, dstart, dend) -> filterSpaces(source, start, end, dest, dstart, dend);
        etAddress.setFilters(new InputFilter[]{filter});
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringFormat.isNotBlank(s.toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        // IME_ACTION_GO makes the keyboard offer the Go action that handleEditorAction listens
        // for.
        etAddress.setImeOptions(EditorInfo.IME_ACTION_GO);
        etAddress.setOnEditorActionListener(this::handleEditorAction);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_sign_up, R.id.tv_forget_password, R.id.iv_clear_email})
    public void onViewClicked(View view) {
        // Submit goes to submitEmail; the clear icon empties the field, and the watcher then hides
        // the icon again.
        switch (view.getId()) {
            case R.id.tv_sign_up:
                submitEmail();
                break;
            case R.id.iv_clear_email:
                etAddress.setText("");
                break;
        }
    }

    public void submitEmail() {
        // The trimmed email is checked twice before any request: blank input shows one toast, text
        // that StringFormat.isEmail rejects shows another, and in both cases nothing is sent.
        String email = etAddress.getText().toString().trim();
        if (StringFormat.isBlank(email)) {
            Toaster.showToast(R.string.OM_06_01_04);
            return;
        }
        if (!StringFormat.isEmail(email)) {
            Toaster.showToast(R.string.OM_06_01_05);
            return;
        }
        ResultObserver observer = new ResultObserver<UserBean>() {
            @Override
            public void onSuccess(UserBean response) {
                // The host is cast to ForgotPasswordActivity, so this fragment must live there;
                // with no activity attached the result is dropped.
                if (getActivity() != null) {
                    ((ForgotPasswordActivity) getActivity()).showCodeFragment(response);
                }
            }

            @Override
            public void onCodeError(int errorCode) {
                // After the superclass handling, codes 5003, 4003 and 4002 each add their own
                // toast; other codes add nothing.
                super.onCodeError(errorCode);
                switch (errorCode) {
                    case 5003:
                        Toaster.showToast(R.string.OM_00_01_06);
                        break;
                    case 4003:
                        Toaster.showToast(R.string.OM_06_02_07);
                        break;
                    case 4002:
                        Toaster.showToast(R.string.OM_05_01_09);
                        break;
                }
            }
        };
        // The wait dialog opens before the request, which runs on the io scheduler with callbacks
        // on the main thread.
        DialogUtil.showDefaultWaitDialog(getActivity());
        ApiServiceHolder.getApiService().forgetPassword(email).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
