package com.meltatec.simsim.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meltatec.ShopTestCase;
import com.meltatec.core.UserSession;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.bean.Result;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.LoginBean;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Helpers of the account tests: a signed-in session for a fresh account (the server's state lasts
 * the whole run, so tests that change an account use their own), clicks, list rows, dialogs.
 */
public abstract class AccountTestCase extends ShopTestCase {
    protected static final String PASSWORD = "secret123";
    private static int accounts;

    /** Signs up a new account through the API and keeps its session, as a log-in would. */
    protected static String newAccount() {
        String email = "me" + (++accounts) + "." + System.nanoTime() + "@shop.example";
        keep(ApiServiceHolder.getApiService().register(4, email, PASSWORD, "", "").toBlocking().first());
        return email;
    }

    /** Logs in through the API and keeps the session. */
    protected static void logIn(String email, String password) {
        keep(ApiServiceHolder.getApiService().login(email, password).toBlocking().first());
    }

    private static void keep(Result<LoginBean> result) {
        if (result.getCode() != 0) throw new AssertionError(result.getCode() + " " + result.getMessage());
        UserSession.getInstance().setUser(result.getData().getUser());
        UserSession.getInstance().setToken(result.getData().getToken());
        UserSession.getInstance().setEmail(result.getData().getUser().getEmail());
    }

    /** Whether the e-mail and password log in on the server. */
    protected static boolean canLogIn(String email, String password) {
        return ApiServiceHolder.getApiService().login(email, password).toBlocking().first().getCode() == 0;
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The item view at a position, after laying the list out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Taps the action (right-hand) button of the two-choice dialog on screen. */
    protected static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_confirm));
    }
}
