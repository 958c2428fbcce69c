// Stand-in for Google Mobile Ads' old interstitial API (com.google.android.gms.ads.InterstitialAd),
// written from the app's callers.
// Rule: no ad server and no network call. Every loadAd fails with no fill: the listener's
// onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL) is posted to the main Looper, never called inline.
// So isLoaded() is always false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAd(AdRequest request) {
        mMainHandler.post(() -> {
            if (mAdListener != null) mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public void show() {
    }
}
