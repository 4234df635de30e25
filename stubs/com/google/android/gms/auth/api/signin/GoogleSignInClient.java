/* Stand-in for Google Sign-In's client; it answers from the account GoogleSignIn holds. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    /** Status code of a silent sign-in with no account signed in. */
    static final int SIGN_IN_REQUIRED = 4;

    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.account == null) {
            return Task.failure(new ApiException(SIGN_IN_REQUIRED));
        }
        return Task.success(GoogleSignIn.account);
    }

    public Task<Void> signOut() {
        GoogleSignIn.account = null;
        return Task.success(null);
    }
}
