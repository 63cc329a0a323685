// Stand-in for Google sign-in: the signed-in account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    /**
     * Kept but never readable here, unlike the real getEmail.
     */
    private final String email;
    private final String idToken;

    public GoogleSignInAccount(String email, String idToken) {
        this.email = email;
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
