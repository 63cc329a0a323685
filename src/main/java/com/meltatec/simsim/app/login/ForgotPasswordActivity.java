/*
 * Runs a three-step password reset (email, then code, then new password) as fragments that share
 * one container. A LinkedList keeps the added screens with the visible one at index 0.
 * showCodeFragment and showNewPasswordFragment each add the next fragment, hide the previous one
 * and push the new one to the head. Back and the start icon pop the head through popFragment.
 * initViews must run before any of these calls, since it sets the fragmentManager every
 * transaction uses. When the fragment manager has restored the screens, they are found again by
 * the tags "email", "code" and "newPassword", and the stack is rebuilt in the same order.
 */
package com.meltatec.simsim.app.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltatec.base.BaseActivity;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.UserBean;

import java.util.LinkedList;

public class ForgotPasswordActivity extends BaseActivity {
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_end)
    ImageView ivEnd;
    @BindView(R.id.fl_fragment_container)
    FrameLayout flFragmentContainer;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Index 0 is the visible screen; a full stack reads [newPassword, code, email].
     */
    private LinkedList<Fragment> fragmentStack = new LinkedList<>();//Fragment堆栈

    //销毁Fragment
    private boolean popFragment(LinkedList<Fragment> fragmentStack1) {
        // Returns true when one screen or none is left, and the caller should then leave.
        // Otherwise it removes the head's fragment and shows the new head.
        boolean isExit = true;
        final int size = fragmentStack1.size();
        if (size>1) {
            isExit = false;
            fragmentTransaction = fragmentManager.beginTransaction();
            // remove(0) returns the old head, so one transaction drops it and reveals the new
            // head; for example [code, email] becomes [email], and the next back returns true.
            fragmentTransaction.remove(fragmentStack1.remove(0)).show(fragmentStack1.get(0)).commit();
        }
        return isExit;
    }

    /**
     * Created up front so the show methods can set arguments on them and hide them; initViews
     * swaps in restored instances when the manager already holds them.
     */
    EnterEmailFragment emailFragment = new EnterEmailFragment();
    EnterCodeFragment codeFragment = new EnterCodeFragment();
    EnterNewPasswordFragment newPasswordFragment = new EnterNewPasswordFragment();

    @Override
    public void initViews() {
        tvTitle.setText(R.string.OM_06_01_01);
        fragmentManager = getSupportFragmentManager();
        Fragment restoredEmail = fragmentManager.findFragmentByTag("email");
        if (restoredEmail != null) {
            // The fragment manager restored the screens; rebuild the stack from them.
            emailFragment = (EnterEmailFragment) restoredEmail;
            fragmentStack.add(emailFragment);
            Fragment restoredCode = fragmentManager.findFragmentByTag("code");
            if (restoredCode != null) {
                codeFragment = (EnterCodeFragment) restoredCode;
                // Each later step goes in front, so the rebuilt order matches what the show
                // methods would have produced.
                fragmentStack.add(0, codeFragment);
            }
            Fragment restoredNewPassword = fragmentManager.findFragmentByTag("newPassword");
            if (restoredNewPassword != null) {
                newPasswordFragment = (EnterNewPasswordFragment) restoredNewPassword;
                fragmentStack.add(0, newPasswordFragment);
            }
            // Returning here keeps a second email fragment from being added over the restored one.
            return;
        }
        // First launch: only the email step is added and it becomes the sole stack entry.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_fragment_container, emailFragment, "email");
        fragmentTransaction.show(emailFragment);
        fragmentTransaction.commit();
        fragmentStack.add(emailFragment);
    }

    /**
     * Passes the found user's email and customer id to the code step as arguments, then hides the
     * email step, so the code step becomes the only visible screen.
     */
    public void showCodeFragment(UserBean bean) {

        Bundle bundle = new Bundle();
        bundle.putString("email", bean.getEmail());
        bundle.putInt("customer_id", bean.getCustomerId());

        codeFragment.setArguments(bundle);

        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_fragment_container, codeFragment, "code");
        fragmentTransaction.show(codeFragment).hide(emailFragment).commit();
        fragmentStack.add(0, codeFragment);
    }

    /**
     * Only the customer id goes on to the last step, and codeFragment is the screen it hides.
     */
    public void showNewPasswordFragment(UserBean bean) {
        Bundle bundle = new Bundle();
        bundle.putInt("customer_id", bean.getCustomerId());

        newPasswordFragment.setArguments(bundle);

        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_fragment_container, newPasswordFragment, "newPassword");
        fragmentTransaction.hide(codeFragment).show(newPasswordFragment).commit();
        fragmentStack.add(0, newPasswordFragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    public void onBackPressed() {
        // The system back runs, closing the activity, only once popFragment finds one screen or
        // none left.
        if (popFragment(fragmentStack)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        codeFragment = null;
        emailFragment = null;
        newPasswordFragment = null;
        fragmentStack = null;
    }

    @OnClick({R.id.iv_start, R.id.tv_title, R.id.iv_end})
    public void onViewClicked(View view) {
        // Only iv_start has a case; clicks on the title and end icon are bound but do nothing.
        switch (view.getId()) {
            case R.id.iv_start:
                if (popFragment(fragmentStack)) {
                    finish();
                }
                break;
        }
    }
}
