// Stand-in for Google Mobile Ads' native AdLoader, written from the app's callers.
// Rule: no ad server and no network call. Every loadAds fails with no fill: the ad listener's
// onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL) is posted to the main Looper, never called inline,
// and the native ad listener is never called. isLoading() is true from loadAds until that failure
// has been delivered.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class AdLoader {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final AdListener mAdListener;
    private int mPendingLoads;

    private AdLoader(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isLoading() {
        return mPendingLoads > 0;
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        mPendingLoads++;
        mMainHandler.post(() -> {
            mPendingLoads--;
            if (mAdListener != null) mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public static final class Builder {

        private AdListener mAdListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            mAdListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(mAdListener);
        }
    }
}
