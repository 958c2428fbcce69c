// Stand-in for Google Mobile Ads' NativeAd (com.google.android.gms.ads.nativead), written from the app's callers.
// The stand-in's only instances are AdLoader's placeholder ads (short texts, no images or media),
// told by NativeAdView.setNativeAd when they are bound (AdLoader reports the impression).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

import java.util.List;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getStore();

    public abstract String getAdvertiser();

    public abstract String getPrice();

    public abstract Double getStarRating();

    public abstract Image getIcon();

    public abstract List<Image> getImages();

    public abstract MediaContent getMediaContent();

    public abstract void destroy();

    /** Called by NativeAdView.setNativeAd. */
    protected void onBound() {
    }
}
