// Stand-in for the Facebook SDK's AccessToken, written from the app's callers: just the token string.
package com.facebook;

public final class AccessToken {

    private final String mToken;

    public AccessToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
