// Stand-in for Google Mobile Ads' FullScreenContentCallback, written from the app's callers.
// Never called by the stand-in: no interstitial ever loads, so none is shown or dismissed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
