/*
 * Runs a Google sign-in for an activity and reports the result to a SocialLoginHelper. The
 * constructor builds a GoogleApiClient that the activity auto-manages, asking for email, profile,
 * an extra scope and an id token for the server client id. signIn launches the sign-in intent
 * under RC_SIGN_IN, and onActivityResult picks out that request code and hands the decoded result
 * to handleSignInResult. The callback must be set before a connection failure or a result arrives,
 * because it is used without a null check.
 */
package com.meltatec.common.login;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.meltatec.base.BaseActivity;
import com.meltatec.momshop.R;
import com.meltatec.util.StringFormat;

public class GoogleLoginHelper {
    /**
     * Request code that ties the sign-in activity's result back to this helper in
     * onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;

    private BaseActivity activity;

    private GoogleApiClient apiClient;

    private SocialLoginHelper callback;

    private GoogleLoginHelper(BaseActivity activity) {
        this.activity = activity;

        initApiClient();
    }

    public static GoogleLoginHelper create(BaseActivity activity) {
        return new GoogleLoginHelper(activity);
    }

    private void onConnectionFailed(ConnectionResult connectionResult) {
        callback.onLoginFailed("111");
    }

    private void initApiClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"))
                .requestEmail()
                .requestIdToken(activity.getString(R.string.server_client_id))
                .requestProfile()
                .build();

        apiClient = new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, this::onConnectionFailed)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(com.google.android.gms.appindexing.AppIndex.API)
                .build();

    }

    public void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored here, so the same call can be shared with the Facebook
        // helper.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    public void handleSignInResult(GoogleSignInResult result) {
        // When result.isSuccess() is true, a non-blank idToken goes out with an empty openId and "google";
        // a blank one is a failure. Otherwise onLoginFailed is called once, with a fixed
        // message followed by the status text.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            String idToken = acct.getIdToken();
            if (StringFormat.isNotBlank(idToken)) {
                // The token goes in the second argument, unlike the Facebook helper, which fills
                // the first.
                callback.onLoginSuccess("", idToken, "google");
            } else {
                callback.onLoginFailed("得到idToken为空");
            }
        } else {
            callback.onLoginFailed("google登录失败: " + result.getStatus().toString());

        }
    }

    public void setCallback(SocialLoginHelper callback) {
        this.callback = callback;
    }
}
