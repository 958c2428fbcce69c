// Stand-in for Google Mobile Ads' new interstitial API (com.google.android.gms.ads.interstitial), written
// from the app's callers.
// Rule: no ad server and no network call. Every load fills: the callback's onAdLoaded gets a
// placeholder interstitial, posted to the main Looper, never called inline. show(activity) shows it
// (PlaceholderAds: a full-screen "Test ad" dialog) and calls onAdShowedFullScreenContent; it is
// dismissed (onAdDismissedFullScreenContent) only when the user closes that dialog. An ad shows once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.PlaceholderAds;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new PlaceholderInterstitialAd()));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    private static final class PlaceholderInterstitialAd extends InterstitialAd {

        private FullScreenContentCallback mCallback;
        private boolean mShown;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            mCallback = callback;
        }

        @Override
        public void show(Activity activity) {
            if (mShown) return;
            mShown = true;
            PlaceholderAds.showFullScreen(activity,
                    () -> { if (mCallback != null) mCallback.onAdShowedFullScreenContent(); },
                    () -> { if (mCallback != null) mCallback.onAdDismissedFullScreenContent(); });
        }
    }
}
