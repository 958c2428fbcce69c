// Stand-in for Google Mobile Ads' native AdLoader, written from the app's callers.
// Rule: no ad server and no network call. Every loadAds fills: maxNumberOfAds placeholder native ads
// (short placeholder texts, no store, price, rating, icon, images or media) go one by one to the
// native ad listener, posted to the main Looper, never called inline. isLoading() is true from
// loadAds until the last ad of the load is handed on. A placeholder ad reports one impression to the
// loader's AdListener, posted to the main Looper, the first time the app binds it to a NativeAdView
// (as the ad service does once an ad is shown); binding it again reports none.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Collections;
import java.util.List;

public final class AdLoader {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final NativeAd.OnNativeAdLoadedListener mNativeAdListener;
    private final AdListener mAdListener;
    private int mPendingLoads;

    private AdLoader(NativeAd.OnNativeAdLoadedListener nativeAdListener, AdListener adListener) {
        mNativeAdListener = nativeAdListener;
        mAdListener = adListener;
    }

    public boolean isLoading() {
        return mPendingLoads > 0;
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        mPendingLoads++;
        mMainHandler.post(() -> {
            // No upper limit applies here, unlike the SDK, which loads at most five ads per call.
            final int count = Math.max(1, maxNumberOfAds);
            for (int i = 1; i <= count; i++) {
                if (i == count) mPendingLoads--;
                if (mNativeAdListener != null) mNativeAdListener.onNativeAdLoaded(new PlaceholderNativeAd());
            }
        });
    }

    public static final class Builder {

        private NativeAd.OnNativeAdLoadedListener mNativeAdListener;
        private AdListener mAdListener;

        /**
         * The ad unit ID is ignored here; the SDK requests ads for it.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            mNativeAdListener = listener;
            return this;
        }

        /**
         * Options are ignored, unlike the SDK.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            mAdListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(mNativeAdListener, mAdListener);
        }
    }

    private final class PlaceholderNativeAd extends NativeAd {

        private boolean mImpressionReported;

        @Override
        protected void onBound() {
            if (mImpressionReported || mAdListener == null) return;
            mImpressionReported = true;
            mMainHandler.post(mAdListener::onAdImpression);
        }

        @Override public String getHeadline() { return PlaceholderAds.TEXT; }

        @Override public String getBody() { return "A placeholder ad"; }

        @Override public String getCallToAction() { return "Open"; }

        @Override public String getStore() { return null; }

        @Override public String getAdvertiser() { return "Advertiser"; }

        @Override public String getPrice() { return null; }

        @Override public Double getStarRating() { return null; }

        @Override public Image getIcon() { return null; }

        @Override public List<Image> getImages() { return Collections.emptyList(); }

        @Override public MediaContent getMediaContent() { return null; }

        @Override public void destroy() { }
    }
}
