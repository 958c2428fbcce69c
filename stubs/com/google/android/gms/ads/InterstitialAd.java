// Stand-in for Google Mobile Ads' old interstitial API (com.google.android.gms.ads.InterstitialAd),
// written from the app's callers.
// Rule: no ad server and no network call. Every loadAd fills: the listener's onAdLoaded() is posted
// to the main Looper, never called inline, and isLoaded() is then true. show() shows the loaded ad
// once (PlaceholderAds: a full-screen "Test ad" dialog over the constructor's context) and calls
// onAdOpened(); onAdClosed() comes only when the user closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void loadAd(AdRequest request) {
        mMainHandler.post(() -> {
            mLoaded = true;
            if (mAdListener != null) mAdListener.onAdLoaded();
        });
    }

    public void show() {
        if (!mLoaded) return;
        mLoaded = false;
        PlaceholderAds.showFullScreen(mContext,
                () -> { if (mAdListener != null) mAdListener.onAdOpened(); },
                () -> { if (mAdListener != null) mAdListener.onAdClosed(); });
    }
}
