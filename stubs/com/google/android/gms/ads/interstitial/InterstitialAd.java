// Stand-in for Google Mobile Ads' new interstitial API (com.google.android.gms.ads.interstitial), written
// from the app's callers.
// Rule: no ad server and no network call. Every load fails with no fill: the callback's
// onAdFailedToLoad(LoadAdError with code AdRequest.ERROR_CODE_NO_FILL = 3) is posted to the main
// Looper, never called inline. So the stand-in never makes an InterstitialAd and no ad is shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL)));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
