/*
 * Second step of a password reset: shows a numeric code field for the email passed in the
 * arguments, checks the entry locally and sends it with the customer id to checkVerificationCode.
 * Arguments are read in initViews before bindViews uses the email in the description, so that
 * order matters. A successful check passes the returned UserBean to the hosting
 * ForgotPasswordActivity. The resend link calls forgetPassword again and replaces the stored email
 * and customerId with the server's values, so later checks use the new id. Both requests run on
 * the io scheduler and deliver results on the main thread, where the views are touched.
 */
package com.meltatec.simsim.app.login;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltatec.base.BaseFragment;
import com.meltatec.core.Logger;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.ResultObserver;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.UserBean;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.StringFormat;
import com.meltatec.util.Toaster;

import java.text.MessageFormat;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EnterCodeFragment extends BaseFragment implements android.view.View.OnClickListener {
    TextView tvTitle;

    TextView tvDesc;

    ImageView ivClearEmail;

    TextView tvForgetPassword;

    EditText etAddress;

    TextView tvWarn;

    TextView tvSignUp;

    NestedScrollView nsvDownContainer;

    RelativeLayout rlPasswordContainer;

    /**
     * Email and customer id start from the fragment arguments and are overwritten by a successful
     * resend; Bundle.getInt leaves customerId at 0 when the key is missing.
     */
    private String email;
    private int customerId;

    /**
     * Input filter that drops an insertion only when the whole inserted text is a single space:
     * typing " " returns "" so nothing is added, while pasting "12 34" does not match and null
     * keeps it unchanged.
     */
    private static CharSequence filterSpaces(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        final String blockCharacterSet = " ";
        if (source.toString().equals(blockCharacterSet)) {
            return "";
        }
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_sign_up;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Without arguments, email stays null and customerId stays 0.
        if (getArguments() != null) {
            email = getArguments().getString("email");
            customerId = getArguments().getInt("customer_id");
        }
        bindViews(view);
    }

    private void bindViews(View view) {
        etAddress = view.findViewById(R.id.et_email);
        tvSignUp = view.findViewById(R.id.tv_sign_up);
        tvForgetPassword = view.findViewById(R.id.tv_forget_password);
        ivClearEmail = view.findViewById(R.id.iv_clear_email);
        tvWarn = view.findViewById(R.id.tv_warn);
        tvTitle = view.findViewById(R.id.tv_title);
        tvDesc = view.findViewById(R.id.tv_desc);
        nsvDownContainer = view.findViewById(R.id.nsv_down_container);
        rlPasswordContainer = view.findViewById(R.id.rl_password_container);

        tvSignUp.setOnClickListener(this); // submitCode
        tvForgetPassword.setOnClickListener(this); // resendCode
        ivClearEmail.setOnClickListener(this);
        // The layout is shared with the other reset steps, so this screen hides the lower scroll
        // container and the password row and uses the email field for the code.
        nsvDownContainer.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvDesc.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.OM_06_02_01);
        // MessageFormat substitutes the email into the resource pattern, which is why the
        // arguments must be read before this runs.
        tvDesc.setText(MessageFormat.format(getString(R.string.OM_06_02_02), email));
        tvSignUp.setText(getString(R.string.OM_00_01_12));
        rlPasswordContainer.setVisibility(View.GONE);
        etAddress.setHint(R.string.OM_06_02_03);
        tvForgetPassword.setVisibility(View.VISIBLE);
        tvForgetPassword.setTextColor(activity.getResources().getColor(R.color.main_black_4));
        tvForgetPassword.setText(R.string.OM_06_02_04);
        tvWarn.setText(R.string.OM_06_02_05);
        tvWarn.setTextColor(getResources().getColor(R.color.main_color));
        // A numeric input type brings up a number keyboard for the code; the space filter is then
        // set as the field's only filter.
        etAddress.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter filter = (source, start, end, dest, dstart, dend) -> EnterCodeFragment.filterSpaces(source, start, end, dest, dstart, dend);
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
                // The clear icon shows only while the field has non-blank text and becomes
                // INVISIBLE, keeping its space in the layout, once the text is blank.
                if (StringFormat.isNotBlank(s.toString())) {
                    ivClearEmail.setVisibility(View.VISIBLE);
                } else {
                    ivClearEmail.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    /**
     * The lifecycle overrides from here through onDestroyView only call the superclass and log the
     * event under the EnterCode tag.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log("EnterCode", "onViewCreated");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("EnterCode", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("EnterCode", "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.log("EnterCode", "onDetach");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log("EnterCode", "onDestroyView");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sign_up:
                // The code is trimmed and must be exactly six characters: "12345" or an empty
                // field shows the error toast and sends nothing, while "123456" goes to verifyCode
                // with the current customerId.
                String code = etAddress.getText().toString().trim();
                if (StringFormat.isBlank(code) || code.trim().length() != 6) {
                    Toaster.showToast(R.string.OM_06_02_06);
                    return;
                }
                verifyCode(code, customerId);
                break;
            case R.id.tv_forget_password:
                sendCodeToEmail(email);  //重新发送验证码
                break;
            case R.id.iv_clear_email:
                etAddress.setText("");
                break;
        }
    }

    //验证邮件验证码
    public void verifyCode(String code, int customer_id) {
        // The success path casts the host to ForgotPasswordActivity, so this fragment works only
        // inside that activity; when no activity is attached the result is ignored.
        ResultObserver observer = new ResultObserver<UserBean>() {
            @Override
            public void onSuccess(UserBean response) {
                Log.e("tag", "onNext" + response);
                if (getActivity() != null) {
                    ((ForgotPasswordActivity) getActivity()).showNewPasswordFragment(response);
                }
            }

            @Override
            public void onCodeError(int errorCode) {
                // The superclass handles the error first; code 4008 then also shows the same toast
                // as the local length check, and other codes get no extra message here.
                super.onCodeError(errorCode);
                switch (errorCode) {
                    case 4008:
                        Toaster.showToast(R.string.OM_06_02_06);
                        break;
                }
            }
        };
        // The wait dialog opens before subscribing; the request runs on the io scheduler and the
        // observer is called on the main thread.
        DialogUtil.showDefaultWaitDialog(getActivity());
        ApiServiceHolder.getApiService().checkVerificationCode(code, customer_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    //发送邮件验证码
    public void sendCodeToEmail(String email) {
        ResultObserver observer2 = new ResultObserver<UserBean>() {
            @Override
            public void onSuccess(UserBean response) {
                Log.e("tag", "onNext" + response);
                // A successful resend stores the server's customer id and email, so the next
                // verifyCode and any further resend use them, and it makes the warning text
                // visible.
                customerId = response.getCustomerId();
                Toaster.showToast(R.string.OM_06_02_05);
                tvWarn.setVisibility(View.VISIBLE);
                customerId = response.getCustomerId();
                EnterCodeFragment.this.email = response.getEmail(); //保存邮件
            }

            @Override
            public void onCodeError(int errorCode) {
                super.onCodeError(errorCode);
                // Codes 5003, 4003 and 4002 each map to their own toast after the superclass
                // handling; any other code gets only the superclass handling.
                switch (errorCode) {
                    case 5003:
                        Toaster.showToast(R.string.OM_00_01_06);
                        break;
                    case 4003:
                        Toaster.showToast(R.string.OM_06_02_07);
                        break;
                    case 4002:
                        Toaster.showToast(R.string.OM_06_01_06);
                        break;
                }
            }
        };
        DialogUtil.showDefaultWaitDialog(getActivity());
        ApiServiceHolder.getApiService().forgetPassword(email).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer2);

    }


}
