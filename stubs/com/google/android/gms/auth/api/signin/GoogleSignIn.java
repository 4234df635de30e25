/*
 * Stand-in for Google Sign-In: no network and no Google account. It holds one local account for
 * the whole process; the sign-in screen's result (any returned data) signs that account in.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    /** Status code of a sign-in the player cancelled. */
    static final int SIGN_IN_CANCELLED = 12501;

    static GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    /** The sign-in screen came back: with data the local account is signed in, without it the player cancelled. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Task.failure(new ApiException(SIGN_IN_CANCELLED));
        }
        account = new GoogleSignInAccount();
        return Task.success(account);
    }
}
