// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback, written from the app's callers.
// The stand-in only ever calls onAdLoaded, with a placeholder interstitial.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
