// Stand-in for Google Mobile Ads' MobileAds, written from the app's callers.
// Rule: there is no ad server, so initialize does nothing; every ad load in this stand-in fills
// with a local placeholder ad, delivered later on the main Looper.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
