/*
 * Last step of a password reset: collects a new password twice, checks it locally and sends it
 * with the customer id from the arguments to setupPassword. initViews reads customer_id before
 * bindViews looks up the views in the shared layout. bindViews then registers this fragment as
 * click listener and sets up both fields as masked inputs with space filters and watchers. The
 * submit button and the keyboard action on the second field both call submitNewPassword, and a
 * successful response finishes the hosting activity. Show/hide labels switch each field between
 * masked and visible input by comparing their current text with a string resource.
 */
package com.meltatec.simsim.app.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.meltatec.base.BaseFragment;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultObserver;
import com.meltatec.momshop.R;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.StringFormat;
import com.meltatec.util.Toaster;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EnterNewPasswordFragment extends BaseFragment implements android.view.View.OnClickListener{
    TextView tvTitle;

    TextView tvDesc;

    EditText etEmail;

    ImageView ivClearEmail;

    TextView tvWarnEmail;

    EditText etPassword;

    TextView tvShowPassword;

    ImageView ivClearPassword;

    TextView tvWarn;

    TextView tvForgetPassword;

    TextView tvSignUp;

    NestedScrollView nsvDownContainer;

    RelativeLayout rlPasswordContainer;

    TextView tvShowEmail;

    TextView tvTitleDown;

    TextView tvTitleDownDesc;

    /**
     * Customer id from the customer_id argument; Bundle.getInt gives 0 when it is absent, and that
     * value is what submitNewPassword sends.
     */
    private int customerId;

    /**
     * Drops an insertion only when the whole inserted text is a single space, returning ""; null
     * for anything else leaves the text as typed, so "ab cd" pasted at once is kept.
     */
    private static CharSequence filterSpaces(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        final String blockCharacterSet = " ";
        if (source.toString().equals(blockCharacterSet)) {
            return "";
        }
        return null;
    }

    /**
     * Keyboard action handler on the second password field: IME_ACTION_GO hides the soft keyboard
     * when the input method is active and submits with the stored customerId, returning true; any
     * other action returns false.
     */
    private boolean handleEditorAction(TextView arg0, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            InputMethodManager imm = (InputMethodManager) arg0.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(
                        arg0.getApplicationWindowToken(), 0);
            }
            submitNewPassword(customerId);  //提交修改密码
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
        if(getArguments() != null) {
            customerId = getArguments().getInt("customer_id");
        }
        bindViews(view);
    }

    private void bindViews(View view) {
        etEmail = view.findViewById(R.id.et_email);
        tvSignUp = view.findViewById(R.id.tv_sign_up);
        tvForgetPassword = view.findViewById(R.id.tv_forget_password);
        ivClearEmail = view.findViewById(R.id.iv_clear_email);
        tvWarn = view.findViewById(R.id.tv_warn);
        tvTitle = view.findViewById(R.id.tv_title);
        tvDesc = view.findViewById(R.id.tv_desc);
        nsvDownContainer = view.findViewById(R.id.nsv_down_container);
        rlPasswordContainer = view.findViewById(R.id.rl_password_container);
        tvShowPassword = view.findViewById(R.id.tv_show_password);
        tvShowEmail = view.findViewById(R.id.tv_show_email);
        ivClearPassword = view.findViewById(R.id.iv_clear_password);
        etPassword = view.findViewById(R.id.et_password);
        tvTitleDown = view.findViewById(R.id.tv_title_down);
        tvTitleDownDesc = view.findViewById(R.id.tv_title_down_desc);
        tvWarnEmail = view.findViewById(R.id.tv_warn_email);

        tvShowPassword.setOnClickListener(this);  //切换密码显示状态
        tvShowEmail.setOnClickListener(this);  //切换邮件显示状态
        ivClearPassword.setOnClickListener(this); //清空密码
        tvSignUp.setOnClickListener(this); //submitNewPassword
        tvForgetPassword.setOnClickListener(this); // goToForgetPassword
        ivClearEmail.setOnClickListener(this); //清空邮箱
        // The shared layout is set up for this step: title hidden, description, lower container
        // and password row shown, and the forget-password link made INVISIBLE.
        nsvDownContainer.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.GONE);
        tvDesc.setVisibility(View.VISIBLE);
        tvDesc.setTextColor(activity.getResources().getColor(R.color.brownishGrey));
        tvDesc.setText(R.string.OM_06_03_01);
        tvSignUp.setText(getString(R.string.OM_00_01_12));
        rlPasswordContainer.setVisibility(View.VISIBLE);
        nsvDownContainer.setVisibility(View.VISIBLE);
        etEmail.setHint(R.string.OM_06_03_02);
        // Both fields get the same masked text input type; etEmail's text is later compared with
        // etPassword's.
        etEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPassword.setHint(R.string.OM_06_03_03);
        tvTitleDown.setText(R.string.OM_06_03_09);
        tvTitleDownDesc.setText(R.string.OM_06_03_10);
        tvForgetPassword.setVisibility(View.INVISIBLE);
        InputFilter filter = (source, start, end, dest, dstart, dend) -> filterSpaces(source, start, end, dest, dstart, dend);
        // The same filter instance is set on both fields, each as its only filter.
        etEmail.setFilters(new InputFilter[]{filter});
        etPassword.setFilters(new InputFilter[]{filter});
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-blank text shows the show/hide label and clear icon; emptying the field
                // hides them and also the tvWarnEmail warning.
                if (StringFormat.isNotBlank(s.toString())) {
                    tvShowEmail.setVisibility(View.VISIBLE);
                    ivClearEmail.setVisibility(View.VISIBLE);
                } else {
                    tvShowEmail.setVisibility(View.GONE);
                    ivClearEmail.setVisibility(View.INVISIBLE);
                    tvWarnEmail.setVisibility(View.INVISIBLE);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern for the second field: when blank the clear icon goes GONE, the
                // label INVISIBLE, and tvWarn is hidden too.
                if (StringFormat.isNotBlank(s.toString())) {
                    ivClearPassword.setVisibility(View.VISIBLE);
                    tvShowPassword.setVisibility(View.VISIBLE);
                }else {
                    ivClearPassword.setVisibility(View.GONE);
                    tvShowPassword.setVisibility(View.INVISIBLE);
                    tvWarn.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Only the second field forwards editor actions to handleEditorAction.
        etPassword.setOnEditorActionListener(this::handleEditorAction);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.tv_show_password, R.id.tv_forget_password, R.id.tv_sign_up, R.id.iv_clear_password, R.id.iv_clear_email,R.id.tv_show_email})
    public void onViewClicked(View view) {
        // Same dispatch as onClick, which is the listener bindViews registers.
        switch (view.getId()) {
            case R.id.tv_show_password:
                togglePasswordVisibility(); //切换密码显示状态
                break;
            case R.id.tv_show_email:
                toggleEmailVisibility(); //切换邮箱显示状态
                break;
            case R.id.iv_clear_email:
                etEmail.setText("");
                break;
            case R.id.iv_clear_password:
                etPassword.setText("");
                break;
            case R.id.tv_forget_password:
                // Opens a new ForgotPasswordActivity on top of the current one.
                Intent intent = new Intent(getActivity(), ForgotPasswordActivity.class);
                startActivity(intent); //忘记密码
                break;
            case R.id.tv_sign_up:
                submitNewPassword(customerId);  //提交修改密码
                break;
        }
    }

    private void togglePasswordVisibility() {//切换密码显示状态
        // State is read from the label itself: when it shows the OM_04_01_08 text the field
        // becomes visible and the label switches to OM_04_01_07; otherwise the field is masked
        // again and the label goes back. Each branch moves the cursor to the end of the text after
        // the input type changes.
        if (getString(R.string.OM_04_01_08).equals(tvShowPassword.getText().toString())) {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPassword.setSelection(etPassword.getText().toString().length());
            tvShowPassword.setText(R.string.OM_04_01_07);
        } else {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPassword.setSelection(etPassword.getText().toString().length());
            tvShowPassword.setText(R.string.OM_04_01_08);
        }
    }

    private void toggleEmailVisibility() {//切换邮箱显示状态
        // Same toggle for etEmail, driven by the text of the tvShowEmail label.
        if (getString(R.string.OM_04_01_08).equals(tvShowEmail.getText().toString())) {
            etEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etEmail.setSelection(etEmail.getText().toString().length());
            tvShowEmail.setText(R.string.OM_04_01_07);
        } else {
            etEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etEmail.setSelection(etEmail.getText().toString().length());
            tvShowEmail.setText(R.string.OM_04_01_08);
        }
    }

    //提交新密码
    public void submitNewPassword(int customer_id) {
        // Both texts are trimmed before the checks, so surrounding spaces neither count toward
        // length nor reach the server.
        String email = etEmail.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (StringFormat.isBlank(email)) {
            Toaster.showToast(R.string.OM_06_03_04);
            return;
        }
        // Length must be 6 to 20 characters inclusive: 5 characters fails, 6 and 20 pass, 21
        // fails; the second field gets the same range.
        if (email.length() < 6 || email.length() > 20) {
            Toaster.showToast(R.string.OM_06_03_05);
            return;
        }
        if (StringFormat.isBlank(password)) {
            Toaster.showToast(R.string.OM_06_03_06);
            return;
        }
        if (password.length() < 6 || password.length() > 20) {
            Toaster.showToast(R.string.OM_06_03_07);
            return;
        }
        // Both fields must match exactly after trimming; a mismatch shows the same toast as the
        // second field's length check and sends nothing.
        if (!(email.equals(password))) {
            Toaster.showToast(R.string.OM_06_03_07);
            return;
        }

        // Success only finishes the host activity, when one is attached; the response content is
        // not read.
        ResultObserver observer = new ResultObserver<Object>() {
            @Override
            public void onSuccess(Object response) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
            }
            @Override
            public void onCodeError(int errorCode) {
                // After the superclass handling, codes 5003 and 4002 each add a toast; other codes
                // add nothing here.
                super.onCodeError(errorCode);
                switch(errorCode) {
                    case 5003:
                        Toaster.showToast(R.string.OM_00_01_06);
                        break;
                    case 4002:
                        Toaster.showToast(R.string.OM_06_01_06);
                        break;
                }
            }
        };
        DialogUtil.showDefaultWaitDialog(getActivity());
        // The request sends the customer id and both trimmed texts, runs on the io scheduler and
        // calls the observer on the main thread after the wait dialog opens.
        ApiServiceHolder.getApiService().setupPassword(customer_id, email, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }



    /**
     * Registered by bindViews for every clickable view: the two toggles, both clear icons, the
     * forget link and submit.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_show_password:
                togglePasswordVisibility(); //切换密码显示状态
                break;
            case R.id.tv_show_email:
                toggleEmailVisibility(); //切换邮箱显示状态
                break;
            case R.id.iv_clear_email:
                etEmail.setText("");
                break;
            case R.id.iv_clear_password:
                etPassword.setText("");
                break;
            case R.id.tv_forget_password:
                Intent intent = new Intent(getActivity(), ForgotPasswordActivity.class);
                startActivity(intent); //忘记密码
                break;
            case R.id.tv_sign_up:
                submitNewPassword(customerId);  //提交修改密码
                break;
        }

    }
}
