// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback, written from the app's callers.
// The stand-in only ever calls onAdFailedToLoad, with code AdRequest.ERROR_CODE_NO_FILL (3).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
