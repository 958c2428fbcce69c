// Stand-in for Google Mobile Ads' FullScreenContentCallback, written from the app's callers.
// The stand-in calls onAdShowedFullScreenContent from show(), and onAdDismissedFullScreenContent
// when the user closes the shown placeholder ad.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
