// Stand-in for the Facebook login SDK: Facebook can't be reached here, so the sign-in screen is
// replaced by the setting "signin.account" (a system property): set, the sign-in completes for that
// account; unset, it is cancelled.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    public static final int LOGIN_REQUEST_CODE = 0xface;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Opens the sign-in screen; its result comes back through the activity's onActivityResult.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN").putExtra("permissions", permissions.toString()),
                LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            String account = System.getProperty("signin.account");
            if (account == null || account.isEmpty()) {
                callback.onCancel();
            } else {
                callback.onSuccess(new LoginResult(new AccessToken("facebook-access-token:" + account)));
            }
        });
    }
}
