// Stand-in for the Facebook SDK's LoginManager, written from the app's callers.
// Rule (as the Google Sign-In stand-in): no Facebook login service. logIn starts an activity for
// result under REQUEST_CODE with an intent that carries no token; the CallbackManager registered
// with registerCallback reads the result: a login comes back only when the result intent carries
// the String extra EXTRA_ACCESS_TOKEN (a test puts it there), otherwise it is cancelled.
package com.facebook.login;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Collections;

public final class LoginManager {

    /** The request code of the login activity (FacebookSdk.isFacebookRequestCode knows it). */
    public static final int REQUEST_CODE = 64206;
    /** Intent extra (String) holding the access token of the logged-in account. */
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.login.EXTRA_ACCESS_TOKEN";
    static final String ACTION_LOGIN = "com.facebook.login.LOGIN";

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).register(REQUEST_CODE, (requestCode, resultCode, data) -> {
            // Never calls onError, unlike the SDK on a failed login.
            String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
            if (token == null) {
                callback.onCancel();
            } else {
                callback.onSuccess(new LoginResult(new AccessToken(token), Collections.emptySet()));
            }
            return true;
        });
    }

    public void logIn(Fragment fragment, Collection<String> permissions) {
        // permissions is ignored, unlike the SDK.
        fragment.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }
}
