/*
 * Email login form: checks the email and password locally, calls the login API, and on success
 * stores the user, token and email in UserSession and finishes the host with result 8789. It
 * expects a LoginActivity host, which it casts to read the entry source and the redirect target.
 * initViews binds the views and then installs the listeners. Spaces are filtered from both fields,
 * the clear icon and the show/hide toggle appear only while their field has non-blank text, and
 * the keyboard's Go action submits.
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
import android.util.Log;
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

public class LoginFragment extends BaseFragment {


  /**
   * Set in initViews and released in onDestroyView.
   */
  Unbinder unbinder;
  @BindView(R.id.et_email) EditText etAddress;
  @BindView(R.id.et_password) EditText etPassword;
  @BindView(R.id.iv_clear_email) ImageView ivClear;
  @BindView(R.id.tv_sign_up) TextView tvSignUp;
  @BindView(R.id.tv_forget_password) TextView tvForgetPassword;
  @BindView(R.id.tv_show_password) TextView tvShowPassword;

  /**
   * The host's "from" extra, or "2" when no activity is attached; sent with every tracking event.
   */
  private String fromSource;

  /**
   * An InputFilter returning "" drops the inserted text and null keeps it; only an insert that is
   * exactly one space is dropped, so a pasted "a b" passes unchanged.
   */
  private static CharSequence filterSpaces(CharSequence source, int start, int end, Spanned dest,
      int dstart, int dend) {
    if (source.toString().equals(" ")) {
      return "";
    }
    return null;
  }

  /**
   * Consumes only IME_ACTION_GO by returning true; the keyboard is hidden before the form is
   * submitted.
   */
  private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_GO) {
      final InputMethodManager mgr =
          (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (mgr != null && mgr.isActive()) {
        mgr.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
      }
      submitLogin();

      return true;
    }
    return false;
  }

  private void initListeners() {
    tvForgetPassword.setVisibility(View.VISIBLE);
    InputFilter inputFilter = ((source, start, end, dest, dstart, dend) -> {
      //返回空格以外的字符
      return filterSpaces(source, start, end, dest, dstart, dend);
    });
    etAddress.setFilters(new InputFilter[] { inputFilter });
    etPassword.setFilters(new InputFilter[] { inputFilter });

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
    etPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (StringFormat.isNotBlank(s.toString())) {
          tvShowPassword.setVisibility(View.VISIBLE);
        } else {
          tvShowPassword.setVisibility(View.INVISIBLE);
        }
      }
    });

    etPassword.setOnEditorActionListener(this::handleEditorAction);
    // Prefills the saved email with all of it selected, so typing replaces it; setSelection needs
    // getSavedEmail to return a non-null string.
    String email = UserSession.getInstance().getSavedEmail();
    etAddress.setText(email);
    etAddress.setSelection(0, email.length());

    //判断是哪个入口过来的
    if (activity != null) {
      // Assumes the host is a LoginActivity.
      fromSource = ((LoginActivity) activity).goBack();
    } else {
      fromSource = "2";
    }
  }

  private void togglePasswordVisibility() {
    // The label's own text acts as the state: while it reads OM_04_01_08 the password is shown in
    // plain text and the label switches to OM_04_01_07, otherwise it is masked again. Changing the
    // input type moves the cursor, so it is put back at the end.
    if (getString(R.string.OM_04_01_08).equals(tvShowPassword.getText().toString())) {
      etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

      etPassword.setSelection(etPassword.getText()
          .toString()
          .length());//保持光标在末尾
      tvShowPassword.setText(R.string.OM_04_01_07);
    } else {
      etPassword.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      etPassword.setSelection(etPassword.getText()
          .toString()
          .length());//保持光标在末尾
      tvShowPassword.setText(R.string.OM_04_01_08);
    }
  }

  public void submitLogin() {
    // When mode is -1, nothing is sent; a toast appears and the network state is read into mode
    // again, so the next tap checks the new value.
    if (-1 == AppConfig.mode) {
      Toaster.showToast(R.string.OM_00_01_06);
      AppConfig.mode = NetworkUtils.getNetworkState(getActivity());
      return;
    }

    String user = etAddress.getText().toString().trim();
    String password = etPassword.getText().toString().trim();

    if (StringFormat.isBlank(user)) {
      Toaster.showToast(R.string.OM_04_01_12);
      return;
    }
    // Checks run in order, and the first failure shows its toast and stops.
    if (!StringFormat.isEmail(user)) {
      Toaster.showToast(R.string.OM_04_01_13);//邮箱格式错误
      return;
    } else if (user.length() > 95) {
      Toaster.showToast(R.string.OM_04_01_14);
      return;
    }

    if (StringFormat.isBlank(password)) {
      Toaster.showToast(R.string.OM_04_01_16);//密码不能为空
      return;
    } else if (password.length() < 6 || password.length() > 20) {
      Toaster.showToast(R.string.OM_04_01_17);
      return;
    }
    // "1" marks email login, next to "2" for Google and "3" for Facebook in LoginActivity.
    EventTracker.trackLogTap("1", fromSource, 0 + "");

    DialogUtil.showDefaultWaitDialog(getActivity());
    ResultObserver<LoginBean> resultObserver = new ResultObserver<LoginBean>() {
      @Override
      public void onCodeError(int code) {
        super.onCodeError(code);

        // Codes 3003 and 4001 get their own toasts after the base handling; other codes get only
        // the base handling.
        switch (code) {
          case 3003:
            Toaster.showToast(R.string.OM_05_01_09);
            break;
          case 4001:
            Toaster.showToast(R.string.OM_05_01_10);
            break;
        }
      }

      @Override
      public void onSuccess(LoginBean bean) {
        Log.e("tag", "onNext" + bean);
        UserSession.getInstance().setUser(bean.getUser());
        UserSession.getInstance().setToken(bean.getToken());
        UserSession.getInstance().setEmail(bean.getUser().getEmail());

        // Casts the host again to read its redirect target; "coupon" opens the coupon list before
        // the host finishes.
        if ("coupon".equals(((LoginActivity) activity).redirectTarget)) {
          MyCouponActivity.start(activity);
        }

        if (getActivity() != null) {
          // 8789 is the same result LoginActivity sends after a social login with no coupons.
          getActivity().setResult(8789);
          getActivity().finish();
        }
        EventTracker.trackLogSuccess("1", fromSource);
      }
    };
    ApiServiceHolder.getApiService()
        .login(user, password)
        .compose(ioTransformer())
        .subscribe(resultObserver);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_log_in_sign_up;
  }

  @Override
  protected void initViews(View root, Bundle savedInstanceState) {
    unbinder = ButterKnife.bind(this, root);
    initListeners();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the views bound in initViews.
    unbinder.unbind();
  }

  @OnClick({
      R.id.tv_sign_up, R.id.tv_forget_password, R.id.tv_show_password, R.id.iv_clear_email
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_clear_email:
        etAddress.setText("");
        break;
      case R.id.tv_sign_up:
        // In this layout tv_sign_up is the button that submits the login.
        submitLogin();
        break;
      case R.id.tv_forget_password:
        startActivity(new Intent(getActivity(), ForgotPasswordActivity.class));
        break;
      case R.id.tv_show_password:
        togglePasswordVisibility();
        break;
    }
  }
}
