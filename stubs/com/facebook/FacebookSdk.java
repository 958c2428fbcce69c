// Stand-in for the Facebook SDK's FacebookSdk, written from the app's callers.
// Rule: the stand-in's only Facebook activity is LoginManager's login, under LoginManager.REQUEST_CODE.
package com.facebook;

import com.facebook.login.LoginManager;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static boolean isFacebookRequestCode(int requestCode) {
        // Only this code counts here; the SDK accepts a range of codes.
        return requestCode == LoginManager.REQUEST_CODE;
    }
}
