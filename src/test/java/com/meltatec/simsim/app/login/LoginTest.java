/*
 * Walks the account screens. LoginActivity pages between sign-up (page 0) and log-in (page 1) and
 * also offers Google and Facebook sign-in through activity results. ForgotPasswordActivity resets
 * a password in three fragment steps: e-mail, code, then new password. openLogin passes the extras
 * the account gate uses, and fill types into a form and taps tv_sign_up, the submit id on every
 * form here. Outcomes are checked against the server's records and the UserSession singleton.
 */
package com.meltatec.simsim.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.meltatec.core.AppConfig;
import com.meltatec.core.UserSession;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.AccountTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Log in, sign up, Google / Facebook, reset a forgotten password.
 */
public class LoginTest extends AccountTestCase {

    /** The log-in screen on a tab (0 sign-up, 1 log-in), as the account gate opens it. */
    private static LoginActivity openLogin(int tab) {
        // The register value 2 is the result code the screen later returns after a sign-up.
        Intent intent = new Intent().putExtra("login", tab).putExtra("register", 2).putExtra("from", "2");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Idles so the pager's fragments create their views before page() reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    private static View page(LoginActivity login, int tab) {
        ViewPager pager = login.findViewById(R.id.vp_login);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private static void fill(View form, String email, String password) {
        ((EditText) form.findViewById(R.id.et_email)).setText(email);
        ((EditText) form.findViewById(R.id.et_password)).setText(password);
        // tv_sign_up is the submit button on both pages.
        click(form.findViewById(R.id.tv_sign_up));
    }

    @Test
    public void logInWithEmailAndPassword() throws Exception {
        String email = newAccount();
        // The token is cleared so that only a successful log-in can set it again.
        UserSession.getInstance().clearToken();
        LoginActivity login = openLogin(1);
        View form = page(login, 1);
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_forget_password).getVisibility());

        fill(form, email, PASSWORD);
        waitUntil(login::isFinishing);
        // A log-in returns result code 8789, which differs from the sign-up code 2 passed in.
        assertEquals(8789, shadowOf(login).getResultCode());
        assertEquals(email, server.accountEmail(UserSession.getInstance().getToken()));
        assertEquals(email, UserSession.getInstance().getSavedEmail());
    }

    @Test
    public void logInChecksTheFormAndShowsTheServerCodes() throws Exception {
        View form = page(openLogin(1), 1);
        int requests = server.log().size();

        // With mode at -1 the network error is reported before any field check; setting mode back
        // to 1 lets the checks run.
        AppConfig.mode = -1;
        fill(form, "test@shop.example", PASSWORD);
        assertEquals("Network error, please try again.", toast());
        AppConfig.mode = 1;
        fill(form, "", PASSWORD);
        assertEquals("Please enter your e-mail address", toast());
        // "test@shop" has no dot in its domain, so it counts as invalid.
        fill(form, "test@shop", PASSWORD);
        assertEquals("Please enter a valid e-mail address", toast());
        // Both 5 characters and 21 characters are refused, which bounds valid passwords to 6–20
        // characters.
        fill(form, "test@shop.example", "12345");
        assertEquals("The password must be 6 to 20 characters", toast());
        fill(form, "test@shop.example", "123456789012345678901");
        assertEquals("The password must be 6 to 20 characters", toast());
        // None of the rejected inputs sends a request.
        assertEquals(requests, server.log().size());

        // These two reach the server, and its error codes come back as toasts. Neither stores a
        // token.
        fill(form, "nobody@shop.example", PASSWORD);
        waitUntil(() -> "This e-mail address is not registered".equals(toast()));
        fill(form, "test@shop.example", "wrong-password");
        waitUntil(() -> "The e-mail address or password is incorrect".equals(toast()));
        assertEquals("", UserSession.getInstance().getToken());
    }

    @Test
    public void signUpReturnsTheWelcomeCoupons() throws Exception {
        LoginActivity login = openLogin(0);
        View form = page(login, 0);
        // nanoTime makes the address unique on each run, so sign-up never hits an account that
        // already exists.
        String email = "new." + System.nanoTime() + "@shop.example";

        fill(form, email, "abcdef");
        waitUntil(login::isFinishing);
        assertEquals(2, shadowOf(login).getResultCode());
        // On sign-up the register extra carries the list of welcome coupons.
        List<?> coupons = (List<?>) shadowOf(login).getResultIntent().getSerializableExtra("register");
        assertFalse(coupons.isEmpty());
        assertEquals(email, server.accountEmail(UserSession.getInstance().getToken()));
    }

    @Test
    public void signUpWithATakenEmailIsRefused() throws Exception {
        LoginActivity login = openLogin(0);
        fill(page(login, 0), "test@shop.example", "abcdef");
        waitUntil(() -> "This e-mail address is already registered".equals(toast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void googleSignInLogsInWithTheAccountsToken() throws Exception {
        // A fresh address on each run, so this sign-in is for a new account and returns code 2
        // like a sign-up.
        System.setProperty("signin.account", "gina." + System.nanoTime() + "@gmail.example");
        LoginActivity login = openLogin(1);
        click(login.findViewById(R.id.ll_google));
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());

        // An OK result with an empty intent is enough to finish the sign-in. The server log shows
        // the platform sent.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        waitUntil(login::isFinishing);
        // a new account comes back with its welcome coupons under the caller's code
        assertEquals(2, shadowOf(login).getResultCode());
        assertNotNull(server.accountEmail(UserSession.getInstance().getToken()));
        assertTrue(server.lastLog("/api/third_login").contains("platform=google"));
    }

    @Test
    public void cancelledFacebookSignInStaysOnTheScreen() throws Exception {
        LoginActivity login = openLogin(1);
        int requests = server.log().size();
        click(login.findViewById(R.id.ll_facebook));
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();

        // A cancelled result sends no request and stores no token, and the screen stays open.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.isFinishing());
        assertEquals(requests, server.log().size());
        assertEquals("", UserSession.getInstance().getToken());
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        String email = newAccount();
        UserSession.getInstance().clearToken();
        View loginForm = page(openLogin(1), 1);
        // The log-in page's context is its LoginActivity, whose shadow records the start of the
        // reset screen.
        LoginActivity login = (LoginActivity) loginForm.getContext();
        click(loginForm.findViewById(R.id.tv_forget_password));
        Intent open = shadowOf(login).getNextStartedActivity();
        ForgotPasswordActivity reset = Robolectric.buildActivity(ForgotPasswordActivity.class, open).setup().get();

        View emailStep = reset.emailFragment.getView();
        ((EditText) emailStep.findViewById(R.id.et_email)).setText(email);
        click(emailStep.findViewById(R.id.tv_sign_up));
        // Waits for the code step to be shown, which happens only after the e-mail is accepted.
        waitUntil(() -> reset.codeFragment.getView() != null && reset.codeFragment.isVisible());

        View codeStep = reset.codeFragment.getView();
        EditText code = codeStep.findViewById(R.id.et_email);
        code.setText("12345");
        click(codeStep.findViewById(R.id.tv_sign_up));
        // A wrong code keeps the user on this step. server.lastCode() gives the code the server
        // issued for this reset.
        assertEquals("The verification code is incorrect", toast());
        code.setText(server.lastCode());
        click(codeStep.findViewById(R.id.tv_sign_up));
        waitUntil(() -> reset.newPasswordFragment.getView() != null && reset.newPasswordFragment.isVisible());

        View passwordStep = reset.newPasswordFragment.getView();
        ((EditText) passwordStep.findViewById(R.id.et_email)).setText("newpass1");
        ((EditText) passwordStep.findViewById(R.id.et_password)).setText("newpass2");
        // The two different passwords are refused before anything is sent, and matching them lets
        // the reset finish.
        click(passwordStep.findViewById(R.id.tv_sign_up));
        assertEquals("Please enter the same 6-20 character password twice", toast());
        ((EditText) passwordStep.findViewById(R.id.et_password)).setText("newpass1");
        click(passwordStep.findViewById(R.id.tv_sign_up));
        waitUntil(reset::isFinishing);
        // After the reset, only the new password logs in.
        assertTrue(canLogIn(email, "newpass1"));
        assertFalse(canLogIn(email, PASSWORD));
    }
}
