/*
 * Drives a banner and an interstitial ad through one object that loads them, retries failures and
 * reports interstitial displays to analytics. Each kind must be prepared first, which marks it
 * active; loadAds then starts the banner if active, otherwise the interstitial. When both are
 * active, the interstitial's first load waits for the banner's first success, and later loads come
 * from close or retry callbacks. Failed loads are retried after ten seconds, and only while the
 * network is available.
 */
package br.com.sellara.standardlibrary.controllers;

import android.content.Context;
import android.os.Handler;

import br.com.sellara.standardlibrary.models.analytics.Analytics;
import br.com.sellara.standardlibrary.models.revenue.AdsBanner;
import br.com.sellara.standardlibrary.models.revenue.AdsInterstitial;
import br.com.sellara.standardlibrary.util.NetworkUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class AdsRevenueController {

    /**
     * Retry delay in milliseconds: 10 * 1000 = 10000, ten seconds; the interstitial constant below
     * has the same value.
     */
    private static final int ADS_BANNER_LOAD_TIMER = 10 * 1000;
    private static final int ADS_INTERTISTIAL_LOAD_TIMER = 10 * 1000;

    private AdsBanner adsBanner;
    private AdsInterstitial adsInterstitial;
    private Analytics analytics;

    private boolean adsBannerActivated = false;
    private boolean adsInterstitialActivated = false;
    /**
     * True until the interstitial's first load, so only one banner onAdLoaded can start it; later
     * banner loads do not reload it.
     */
    private boolean interstitialLoadByBanner = true;

    private Context mContext;


    public AdsRevenueController(Context context, Analytics analytics, boolean googlePlayServiceAvailable, boolean isDebugMode) {
        mContext = context;
        this.analytics = analytics;
        adsBanner = new AdsBanner(context, googlePlayServiceAvailable, isDebugMode);
        adsInterstitial = new AdsInterstitial(context, googlePlayServiceAvailable, isDebugMode);
    }

    /**
     * The banner takes precedence: with both prepared only the banner loads here, and the
     * interstitial follows from the banner listener. With neither prepared nothing happens.
     */
    public void loadAds() {
        if (adsBannerActivated) {
            loadAdsBanner();
        } else if (adsInterstitialActivated) {
            loadAdsInterstitial();
        }
    }

    //  Banner

    public void prepareAdsBanner(AdView banner, final AdListener externalAdListener) {
        prepareAdsBanner(banner, null, externalAdListener);
    }

    /**
     * Wraps the caller's listener, forwarding each callback when it is non-null, and adds retry
     * and chaining; fullBanner may be null, as the two-argument overload passes.
     */
    public void prepareAdsBanner(AdView banner, AdView fullBanner, final AdListener externalAdListener) {
        adsBanner.prepareAdsBanner(banner, fullBanner, new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                if (externalAdListener != null)
                    externalAdListener.onAdFailedToLoad(errorCode);

                // When offline no retry is scheduled, so the banner stays unloaded until loadAds
                // is called again.
                if (NetworkUtil.isNetworkAvailable(mContext))
                    reloadAdsBanner(ADS_BANNER_LOAD_TIMER);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (externalAdListener != null)
                    externalAdListener.onAdLoaded();

                // Starts the interstitial only if it was prepared and has never been loaded, e.g.
                // on the first banner success after prepareAdsInterstitial.
                if (isAdsInterstitialActivated() && interstitialLoadByBanner)
                    loadAdsInterstitial();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (externalAdListener != null)
                    externalAdListener.onAdClosed();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if (externalAdListener != null)
                    externalAdListener.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (externalAdListener != null)
                    externalAdListener.onAdOpened();
            }

        });
        adsBannerActivated = true;
    }

    private boolean isAdsInterstitialActivated() {
        return adsInterstitialActivated;
    }

    private void reloadAdsBanner(long timer) {
        // new Handler() binds to the calling thread's Looper, so the retry runs on that thread
        // after the delay; the runnable is not kept, so a pending retry cannot be cancelled.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAdsBanner();
            }
        }, timer);
    }

    private void loadAdsBanner() {
        adsBanner.loadAds();
    }

    //  Interstitial

    public void prepareAdsInterstitial(String apiKey) {
        prepareAdsInterstitial(apiKey, null);
    }

    public void prepareAdsInterstitial(String apiKey, String floorApiKey) {
        adsInterstitial.prepareAds(apiKey, floorApiKey, new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (NetworkUtil.isNetworkAvailable(mContext))
                    reloadAdsInterstitial(ADS_INTERTISTIAL_LOAD_TIMER);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Requests the next interstitial as soon as one closes, so another is ready for
                // the next showAdsInterstitial.
                loadAdsInterstitial();
            }
        });
        adsInterstitialActivated = true;
    }

    private void reloadAdsInterstitial(long timer) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAdsInterstitial();
            }
        }, timer);
    }

    private void loadAdsInterstitial() {
        adsInterstitial.loadAds();
        // Cleared on every interstitial load, retries included, so the banner listener stops
        // starting interstitial loads.
        interstitialLoadByBanner = false;
    }

    public void showAdsInterstitial() {
        adsInterstitial.showAds();

        // Analytics may be null; the page view is then skipped and the ad is still shown.
        if (analytics != null)
            analytics.sendPageView("com.google.android.gms.ads.InterstitialAd ");
    }

    public boolean isAdsInterstitialDisplayed() {
        return adsInterstitial.isDisplayed();
    }

    public boolean interstitialCanBeDisplayed(int rate) {
        return adsInterstitial.canBeDisplayed(rate);
    }

    public void incrementInterstitialTriggerCount() {
        adsInterstitial.increment();
    }

    public void incrementInterstitialTriggerCount(int points) {
        adsInterstitial.increment(points);
    }

    public void resetInterstitialTriggerCount() {
        adsInterstitial.resetInterstitialTriggerCount();
    }

    public void setMinTimeToShowInterstitialMilli(int milli) {
        adsInterstitial.setMinTimeToShowInterstitialMilli(milli);
    }

    // general

    public void destroyAds() {
        // Only the banner is destroyed; the interstitial object is left as it is.
        adsBanner.destroyAds();
    }

    public void hideAdsBanner() {
        adsBanner.hideAdsBanner();
    }

    public void showAdsBanner() {
        adsBanner.showAdsBanner();
    }

    public void resumeAdsBanner() {
        adsBanner.resumeAdsBanner();
    }

    public void pauseAdsBanner() {
        adsBanner.pauseAdsBanner();
    }
}
