// Stand-in for the Facebook SDK's FacebookSdk, written from the app's callers.
// Rule: the stand-in never starts a Facebook activity, so no request code is a Facebook one.
package com.facebook;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static boolean isFacebookRequestCode(int requestCode) {
        return false;
    }
}
