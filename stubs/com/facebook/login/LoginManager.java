// Stand-in for the Facebook SDK's LoginManager, written from the app's callers.
// Rule: no Facebook login service. logIn starts nothing; it posts onCancel() to the last callback
// registered with registerCallback, on the main Looper (never inline), as a user cancel would.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public final class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private volatile FacebookCallback<LoginResult> mCallback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    public void logIn(Fragment fragment, Collection<String> permissions) {
        FacebookCallback<LoginResult> callback = mCallback;
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::onCancel);
    }
}
