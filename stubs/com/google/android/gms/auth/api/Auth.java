// Stand-in for Google sign-in: Google can't be reached here, so the sign-in screen is replaced by the
// setting "signin.account" (a system property): set, the sign-in succeeds for that account; unset,
// it is cancelled.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String account = System.getProperty("signin.account");
            if (account == null || account.isEmpty()) {
                return new GoogleSignInResult(null, new Status("cancelled"));
            }
            return new GoogleSignInResult(new GoogleSignInAccount(account, "google-id-token:" + account), new Status("success"));
        }
    };
}
