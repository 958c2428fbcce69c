// Stand-in for Google Sign-In's GoogleSignIn (play-services-auth), written from the app's callers.
// GoogleSignInOptions and GoogleSignInAccount are the real classes from play-services-base.
// Rule: no sign-in service is rebuilt. GoogleSignInClient.getSignInIntent() carries no account.
// getSignedInAccountFromIntent returns a completed Task: an account whose getIdToken() is the
// String extra EXTRA_ID_TOKEN if the intent has one (a test puts it there), else a failed task with
// ApiException(CommonStatusCodes.CANCELED).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

public final class GoogleSignIn {

    /** Intent extra (String) holding the id token of the signed-in account. */
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.api.signin.EXTRA_ID_TOKEN";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (idToken == null) {
            return Tasks.forException(new ApiException(
                    new Status(CommonStatusCodes.CANCELED, "No Google account in the sign-in result")));
        }
        // The real account's package-private constructor; the third argument is the id token.
        return Tasks.forResult(new GoogleSignInAccount(3, null, idToken, null, null, null, null, 0L,
                null, new ArrayList<>(), null, null));
    }
}
