// Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth), written from the app's callers.
// Rule: no sign-in service; getSignInIntent() returns an intent that carries no account, so handing
// it back to GoogleSignIn.getSignedInAccountFromIntent gives a failed task.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
