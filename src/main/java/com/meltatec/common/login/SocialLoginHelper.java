/*
 * Abstract entry point for social login: subclasses implement the success and failure callbacks.
 * loginWithGoogle or loginWithFacebook creates the matching helper on first use, points it at this
 * object and starts the flow. The owning activity must pass its onActivityResult here so that each
 * helper already created can pick out its own result.
 */
package com.meltatec.common.login;

import android.content.Intent;

import com.meltatec.base.BaseActivity;

public abstract class SocialLoginHelper {
    private BaseActivity activity;

    private GoogleLoginHelper googleHelper;

    private FacebookLoginHelper facebookHelper;

    public SocialLoginHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void loginWithGoogle() {
        // The helper is created once and reused, so repeated Google logins share one
        // GoogleApiClient.
        if (googleHelper == null) {
            googleHelper = GoogleLoginHelper.create(activity);
        }

        googleHelper.setCallback(this);
        googleHelper.signIn();
    }

    public void loginWithFacebook() {
        if (facebookHelper == null) {
            facebookHelper = FacebookLoginHelper.create(activity);
        }

        facebookHelper.setCallback(this);
        facebookHelper.login();
    }

    protected abstract void onLoginFailed(String errMsg);

    protected abstract void onLoginSuccess(String openId,
                                           String token, String platform);

    /**
     * Every result goes to each existing helper, and each one filters for its own.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (googleHelper != null) {
            googleHelper.onActivityResult(requestCode, resultCode, data);
        }

        if (facebookHelper != null) {
            facebookHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
