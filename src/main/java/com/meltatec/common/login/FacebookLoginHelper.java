/*
 * Drives a Facebook login for an activity and reports the outcome to a SocialLoginHelper. login
 * asks for read permissions for email and public profile and registers a callback that turns
 * cancel, error and success into onLoginFailed or onLoginSuccess. Results arrive when the activity
 * forwards onActivityResult through this helper to the CallbackManager. setCallback must be called
 * before a result comes back, because the callbacks use the field without a null check.
 */
package com.meltatec.common.login;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.meltatec.base.BaseActivity;

import java.util.Arrays;

public class FacebookLoginHelper {
    private BaseActivity activity;

    private CallbackManager callbackManager;

    private SocialLoginHelper callback;

    private FacebookLoginHelper(BaseActivity activity) {
        this.activity = activity;
        initCallbackManager();
    }

    public static FacebookLoginHelper create(BaseActivity activity) {
        return new FacebookLoginHelper(activity);
    }

    private void initCallbackManager() {
        callbackManager = CallbackManager.Factory.create();
    }

    public void login() {
        // The request is issued before the callback is registered, and both happen on every login
        // call.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                callback.onLoginFailed("444");
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                callback.onLoginFailed("555");
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // On success the access token goes in the first argument, with an empty second
                // argument and the platform name facebook.
                callback.onLoginSuccess(loginResult.getAccessToken().getToken(), "", "facebook");
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code is passed on, and the CallbackManager picks out the results that
        // belong to it.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void setCallback(SocialLoginHelper callback) {
        this.callback = callback;
    }

}
