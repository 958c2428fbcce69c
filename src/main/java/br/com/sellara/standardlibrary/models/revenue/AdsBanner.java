/*
 * Manages an AdMob banner AdView with an optional second "floor" AdView, switching which one is
 * active as loads fail or succeed. prepareAdsBanner gives both views wrapping listeners and makes
 * the floor banner active first when one is given. loadAds requests an ad only for the active
 * view, and only until that view has loaded. When the floor banner fails, the main banner is
 * loaded instead; once the main banner loads, a Handler timer returns to the floor banner after 60
 * seconds of display. pauseAdsBanner and resumeAdsBanner hide or show the active view and stop or
 * restart that timer, carrying over the display time already used.
 */
package br.com.sellara.standardlibrary.models.revenue;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import br.com.sellara.standardlibrary.util.StringUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdsBanner {

    /**
     * How long the main banner is displayed before the floor banner is reloaded: 60 * 1000 = 60000
     * ms.
     */
    private static final long RELOAD_INTERVAL_TIME_IN_MS = 60 * 1000;
    private boolean buildConfigDebug;
    /**
     * Gate for loadAds: true once the active view has loaded, and set back to false on a failure
     * or a view switch, so a view that is showing an ad is not requested again.
     */
    private boolean activeBannerViewHasLoaded = false;

    private Context context;
    private boolean googlePlayServiceItsAvailable = false;
    private AdRequest request;

    private AdView adsFloorBannerView = null;
    private AdView adsBannerView = null;
    /**
     * The view that loadAds, show/hide and pause/resume act on; it points to either
     * adsFloorBannerView or adsBannerView.
     */
    private AdView activeBannerView = null;

    /**
     * Start time of the current main-banner display stretch; 0 means no stretch is being timed,
     * which pauseAdsBanner and resumeAdsBanner check before touching the reloader.
     */
    private long adsBannerViewDisplayTimeBegin = 0;
    /**
     * Milliseconds of main-banner display added up across pauses; resume subtracts it from the
     * 60-second interval.
     */
    private long adsBannerViewDisplayTime = 0;

    // <editor-fold defaultstate="collapsed" desc="Reload floor ads each 60 seconds in display">
    private Handler adsFloorBannerViewReloaderHandler = new Handler();
    /**
     * Posted on the handler; when it fires, the floor banner becomes active again and is loaded.
     */
    private Runnable adsFloorBannerViewReloader = new Runnable() {
        @Override
        public void run() {
            reloadAdsFloorBannerView();
        }
    };

    // </editor-fold>

    public AdsBanner(Context context, boolean googlePlayServiceItsAvailable, boolean buildConfigDebug) {
        this.buildConfigDebug = buildConfigDebug;
        this.context = context;
        this.googlePlayServiceItsAvailable = googlePlayServiceItsAvailable;
        // Built last because buildBannerRequest reads buildConfigDebug and context, which must
        // already be set; every loadAds call reuses this one request.
        this.request = this.buildBannerRequest();
    }

    /**
     * Must be called before loadAds, which dereferences activeBannerView. The main view's listener
     * is always set; the floor view and its listener are set only when the floor view is non-null.
     */
    public void prepareAdsBanner(AdView adsBannerView, AdView adsFloorBannerView, AdListener adsBannerListener) {
        this.adsBannerView = adsBannerView;
        this.prepareAdsBannerView(adsBannerListener);

        if (adsFloorBannerView != null) {
            this.adsFloorBannerView = adsFloorBannerView;
            this.prepareFloorAdsBannerView(adsBannerListener);

            // The floor banner is tried first; the main banner is used only after the floor banner
            // fails to load.
            this.activeBannerView = adsFloorBannerView;
        } else {
            this.activeBannerView = adsBannerView;
        }
    }

    public void prepareAdsBanner(AdView adsBannerView, AdListener adsBannerListener) {
        this.prepareAdsBanner(adsBannerView, null, adsBannerListener);
    }

    // <editor-fold defaultstate="collapsed" desc="Prepare ads for set listeners">
    private void prepareFloorAdsBannerView(AdListener adsBannerListener) {
        this.adsFloorBannerView.setAdListener(new AdsBannerAdListener(adsBannerListener) {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Hides and pauses the failed floor view before switching, then clears the loaded
                // flag so that loadAds is not skipped and actually requests the main banner.
                AdsBanner.this.pauseAdsBanner();

                AdsBanner.this.activeBannerView = AdsBanner.this.adsBannerView;
                AdsBanner.this.activeBannerViewHasLoaded = false;
                AdsBanner.this.loadAds();

            }

        });

    }

    private void prepareAdsBannerView(AdListener adsBannerListener) {
        this.adsBannerView.setAdListener(new AdsBannerAdListener(adsBannerListener) {

            @Override
            public void onAdFailedToLoad(int errorCode) {

                // With no floor banner there is nothing to fall back to, so the main banner stays
                // active.
                if (AdsBanner.this.adsFloorBannerView != null) {
                    AdsBanner.this.pauseAdsBanner();
                    AdsBanner.this.activeBannerView = AdsBanner.this.adsFloorBannerView;
                }

                // The base listener clears activeBannerViewHasLoaded, so the next loadAds call
                // requests whichever view is now active.
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (AdsBanner.this.adsFloorBannerView != null) {

                    // Set time to go back to the floor banner after 60 seconds
                    startAdsFloorBannerViewReloader();

                }

            }
        });
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Start/pause/resume ads floor reload">
    private void startAdsFloorBannerViewReloader() {

        // Set time to go back to the floor banner after 60 seconds
        this.adsBannerViewDisplayTimeBegin = System.currentTimeMillis();

        this.adsFloorBannerViewReloaderHandler.postDelayed(
                this.adsFloorBannerViewReloader,
                RELOAD_INTERVAL_TIME_IN_MS);
    }

    private void pauseAdsFloorBannerViewReloader() {
        // Adds the elapsed stretch to the running total; for example, begin at t=10000 and pause
        // at t=55000 adds 45000 ms.
        this.adsBannerViewDisplayTime += System.currentTimeMillis() - this.adsBannerViewDisplayTimeBegin;
        // Cancels the pending return to the floor banner so that it cannot fire while paused.
        this.adsFloorBannerViewReloaderHandler.removeCallbacks(this.adsFloorBannerViewReloader);

    }

    private void resumeAdsFloorBannerViewReloader() {
        this.adsBannerViewDisplayTimeBegin = System.currentTimeMillis();

        // Remaining time of the 60 seconds before going back to the floor banner
        long timeToReCallMainAdsView = RELOAD_INTERVAL_TIME_IN_MS - this.adsBannerViewDisplayTime;

        // Example: with 45000 ms already shown, the delay is 60000 - 45000 = 15000 ms; with 60000
        // ms or more shown, the floor banner is reloaded at once.
        if (timeToReCallMainAdsView <= 0) {
            reloadAdsFloorBannerView();
        } else {
            this.adsFloorBannerViewReloaderHandler.postDelayed(
                    this.adsFloorBannerViewReloader,
                    timeToReCallMainAdsView);
        }
    }

    // </editor-fold>
    private void reloadAdsFloorBannerView() {

        // Reset display time and reload the floor banner
        AdsBanner.this.adsBannerViewDisplayTime = 0;
        // Zeroing the begin time before pauseAdsBanner stops that call from going through
        // pauseAdsFloorBannerViewReloader and adding elapsed time again.
        AdsBanner.this.adsBannerViewDisplayTimeBegin = 0;
        AdsBanner.this.pauseAdsBanner();

        AdsBanner.this.activeBannerView = AdsBanner.this.adsFloorBannerView;
        // Cleared so that loadAds actually requests the floor banner.
        AdsBanner.this.activeBannerViewHasLoaded = false;
        AdsBanner.this.loadAds();

    }

    public void loadAds() {

        // Ads are only requested when play services are available
        if (!this.activeBannerViewHasLoaded && this.googlePlayServiceItsAvailable) {
            // Requires prepareAdsBanner to have run first; before that, activeBannerView is null.
            this.activeBannerView.loadAd(this.request);
        }
    }

    public AdRequest buildBannerRequest() {
        AdRequest request;

        // In debug builds, the MD5 of the device's ANDROID_ID, upper-cased, is added to the
        // request as a test device.
        if (this.buildConfigDebug) {
            String android_id = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String deviceId = StringUtil.md5(android_id).toUpperCase();

            request = new AdRequest.Builder()
                    .addTestDevice(deviceId)
                    .build();
        } else {
            request = new AdRequest.Builder()
                    .build();
        }

        return request;
    }

    /**
     * Destroys each view that was supplied and skips any that is null.
     */
    public void destroyAds() {
        if (this.adsBannerView != null) {
            this.adsBannerView.destroy();
        }

        if (this.adsFloorBannerView != null) {
            this.adsFloorBannerView.destroy();
        }
    }

    public void showAdsBanner() {

        if (this.activeBannerView != null) {

            // If activeBannerView its visible, do nothing...
            if (this.activeBannerView.getVisibility() == View.VISIBLE) {

                return;
            }

            this.activeBannerView.setVisibility(View.VISIBLE);
        }
    }

    public void hideAdsBanner() {

        if (this.activeBannerView != null) {

            // If activeBannerView its gone, do nothing...
            if (this.activeBannerView.getVisibility() == View.GONE) {

                return;
            }

            this.activeBannerView.setVisibility(View.GONE);
        }

    }

    /**
     * Called by the app and also internally before each view switch. It hides and pauses the
     * active view, and only when a display stretch is being timed does it bank that stretch's
     * elapsed time and cancel the reloader.
     */
    public void pauseAdsBanner() {

        if (this.activeBannerView != null) {

            this.activeBannerView.setVisibility(View.GONE);
            this.activeBannerView.pause();
        }

        if (this.adsFloorBannerView != null && this.adsBannerViewDisplayTimeBegin > 0) {
            this.pauseAdsFloorBannerViewReloader();
        }

    }

    public void resumeAdsBanner() {

        // Nothing is shown or resumed until the active view has loaded an ad;
        // AdsBannerAdListener.onAdLoaded sets the flag and then calls this method.
        if (this.activeBannerViewHasLoaded) {

            if (this.activeBannerView != null) {
                this.activeBannerView.setVisibility(View.VISIBLE);
                this.activeBannerView.resume();
            }

            if (this.adsFloorBannerView != null && this.adsBannerViewDisplayTimeBegin > 0) {
                this.resumeAdsFloorBannerViewReloader();
            }
        }

    }

    /**
     * Wraps the caller's listener: it updates activeBannerViewHasLoaded on load or failure, then
     * forwards each callback to the external listener when that listener is non-null, and finally
     * to the base AdListener.
     */
    private class AdsBannerAdListener extends AdListener {

        private AdListener externalAdsBannerListener = null;

        public AdsBannerAdListener(AdListener externalAdsBannerListener) {
            super();

            this.externalAdsBannerListener = externalAdsBannerListener;
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            AdsBanner.this.activeBannerViewHasLoaded = false;

            if (this.externalAdsBannerListener != null) {
                this.externalAdsBannerListener.onAdFailedToLoad(errorCode);
            }

            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public void onAdClosed() {

            if (this.externalAdsBannerListener != null) {
                this.externalAdsBannerListener.onAdClosed();
            }

            super.onAdClosed();
        }

        @Override
        public void onAdLeftApplication() {

            if (this.externalAdsBannerListener != null) {
                this.externalAdsBannerListener.onAdLeftApplication();
            }

            super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            AdsBanner.this.activeBannerViewHasLoaded = true;
            // Showing the banner is driven from here, so a freshly loaded active view becomes
            // visible and resumed.
            AdsBanner.this.resumeAdsBanner();

            if (this.externalAdsBannerListener != null) {
                this.externalAdsBannerListener.onAdLoaded();
            }

            super.onAdLoaded();
        }

        @Override
        public void onAdOpened() {

            if (this.externalAdsBannerListener != null) {
                this.externalAdsBannerListener.onAdOpened();
            }

            super.onAdOpened();
        }

    }

}
