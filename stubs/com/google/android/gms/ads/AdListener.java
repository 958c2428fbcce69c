// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads), written from the app's callers.
// Every callback is empty; the stand-in's old API calls onAdLoaded, and onAdOpened / onAdClosed for
// an interstitial; its native AdLoader calls onAdImpression once for each ad bound to a NativeAdView.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdImpression() {
    }
}
