// Stand-in for Google Mobile Ads' LoadAdError, written from the app's callers.
// The stand-in's loads always fill, so it makes no LoadAdError.
package com.google.android.gms.ads;

public final class LoadAdError {

    private final int mCode;

    public LoadAdError(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
