/* Stand-in for a Google Sign-In account: the one local player of this machine. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
