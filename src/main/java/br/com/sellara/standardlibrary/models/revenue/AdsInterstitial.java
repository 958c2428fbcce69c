/*
 * Loads and shows AdMob interstitial ads, optionally with a floor interstitial that is tried
 * first, and decides when an ad may be shown. prepareAds creates the ads and their listeners,
 * loadAds requests the active ad, and the listeners switch activeAd between the two ads on failure
 * or close. A trigger count kept in SharedPreferences is raised by increment. canBeDisplayed
 * allows a show once that count reaches a caller-given rate, the ad is loaded, the network is up
 * and no show has happened within the block interval. showAds displays the ad, zeroes the count
 * and starts that interval on a Handler.
 */
package br.com.sellara.standardlibrary.models.revenue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.provider.Settings;

import br.com.sellara.standardlibrary.util.NetworkUtil;
import br.com.sellara.standardlibrary.util.StringUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdsInterstitial {

    private static final String INTERSTITIAL_TRIGGER_COUNT_TAG = "INTERSTITIAL_TRIGGER_COUNT";
    private static final String REVENUE_PREFS_NAME = "REVENUE_PREFS_NAME";
    /**
     * 150000 ms = 150 s, the default gap enforced after each showAds.
     */
    private static final int DEFAULT_MIN_TIME_TO_SHOW_INTERSTITIAL_MILLI = 150000;
    /**
     * Static, so a show from any instance blocks canBeDisplayed in every instance until the
     * handler clears the flag.
     */
    private static boolean isBlockedTime = false;
    private boolean buildConfigDebug;
    private Context context;
    private InterstitialAd interstitial = null;
    private InterstitialAd floorInterstitial = null;
    private InterstitialAd activeAd = null;
    private SharedPreferences revenuePreferences = null;
    /**
     * Set by loadAds and cleared by the listener's onAdClosed and onAdFailedToLoad; it prevents a
     * second request while one is pending.
     */
    private boolean adInterstitialIsLoading = false;
    private boolean adInterstitialIsDisplayed = false;
    private AdRequest request;
    private boolean googlePlayServiceItsAvailable = false;
    private int minTimeToShowInterstitialMilli = DEFAULT_MIN_TIME_TO_SHOW_INTERSTITIAL_MILLI;
    private Handler handler = new Handler();

    public AdsInterstitial(Context context, boolean googlePlayServiceItsAvailable, boolean buildConfigDebug) {
        this.buildConfigDebug = buildConfigDebug;
        this.googlePlayServiceItsAvailable = googlePlayServiceItsAvailable;
        // Mode 0 is Context.MODE_PRIVATE; the trigger count is stored here, so it survives app
        // restarts.
        this.revenuePreferences = context.getSharedPreferences(REVENUE_PREFS_NAME, 0);
        this.context = context;
        // Called after buildConfigDebug is assigned, because buildAdRequest reads it.
        this.request = this.buildAdRequest(this.context);
    }

    /**
     * Must run before loadAds, showAds and canBeDisplayed, which use interstitial and activeAd.
     * The wrapping listener calls externalAdListener without a null check, so it must be non-null.
     */
    public void prepareAds(String adUnit, String FloorAdUnit, AdListener externalAdListener) {
        this.interstitial = new InterstitialAd(this.context);

        // Floor ad prepare
        if (FloorAdUnit != null) {
            this.floorInterstitial = new InterstitialAd(this.context);

            this.prepareFloorAd(FloorAdUnit, externalAdListener);

            // With a floor unit, the floor ad is the first one requested.
            this.activeAd = this.floorInterstitial;
        } else {
            this.activeAd = this.interstitial;
        }

        // Ad prepare
        this.prepareNormalAd(adUnit, externalAdListener);
    }

    public void prepareAds(String adUnit, AdListener externalAdListener) {
        this.prepareAds(adUnit, null, externalAdListener);
    }

    //******************* PREPARE AD *******************//
    private void prepareNormalAd(String adUnit, AdListener externalAdListener) {
        this.interstitial.setAdUnitId(adUnit);

        this.interstitial.setAdListener(new AdsInterstitialAdListener(externalAdListener) {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                // The main ad failed, so the floor ad becomes active if there is one.
                if (AdsInterstitial.this.floorInterstitial != null) {
                    AdsInterstitial.this.activeAd = AdsInterstitial.this.floorInterstitial;
                }

                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {

                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {

                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {

                // After the main ad is shown and closed, the floor ad is made active again for the
                // next load.
                if (AdsInterstitial.this.floorInterstitial != null) {
                    AdsInterstitial.this.activeAd = AdsInterstitial.this.floorInterstitial;
                }

                super.onAdClosed();
            }
        });
    }

    private void prepareFloorAd(String FloorAdUnit, AdListener externalAdListener) {
        this.floorInterstitial.setAdUnitId(FloorAdUnit);

        this.floorInterstitial.setAdListener(new AdsInterstitialAdListener(externalAdListener) {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The floor ad failed, so the main ad becomes active and the next loadAds requests
                // it.
                AdsInterstitial.this.activeAd = AdsInterstitial.this.interstitial;

                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {

                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {

                super.onAdOpened();
            }

        });
    }

    //******************* LOAD AD *******************//
    public void loadAds() {
        // The request is also skipped when the main interstitial already holds a loaded ad.
        if (!this.adInterstitialIsLoading && !this.interstitial.isLoaded()) {
            this.adInterstitialIsLoading = true;

            // Ads are only requested when play services are available
            if (this.googlePlayServiceItsAvailable) {

                try {
                    // Exceptions are printed and not propagated, so a failing request does not
                    // reach the caller.
                    this.activeAd.loadAd(this.request);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

    private AdRequest buildAdRequest(Context context) {
        AdRequest request;

        // In debug builds, the upper-cased MD5 of ANDROID_ID is registered as a test device.
        if (this.buildConfigDebug) {
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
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



    //******************* INCREMENT COUNTERS *******************//
    public void increment(int n) {
        // Reads the persisted count, adds n and writes it back; for example, a count of 2 with
        // increment(3) stores 5.
        int count = this.getInterstitialTriggerCount();
        this.saveInterstitialTriggerCount(count + n);
    }

    public void increment() {
        this.increment(1);
    }

    //******************* SHOW AD *******************//
    public void showAds() {
        // Show the ad
        this.activeAd.show();

        // Reset count
        this.saveInterstitialTriggerCount(0);

        this.adInterstitialIsDisplayed = true;
        // Blocks further shows until the handler runs after minTimeToShowInterstitialMilli. The
        // delay is read when the runnable is posted, so a later setter call only affects future
        // shows.
        isBlockedTime = true;
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isBlockedTime = false;
            }
        }, this.minTimeToShowInterstitialMilli);
    }

    //******************* SAVE INFOS *******************//
    public void saveInterstitialTriggerCount(int n) {
        SharedPreferences.Editor editor = this
                .revenuePreferences.edit();
        editor.putInt(INTERSTITIAL_TRIGGER_COUNT_TAG, n);
        // commit writes synchronously, so a following getInterstitialTriggerCount sees the new
        // value.
        editor.commit();
    }

    public void resetInterstitialTriggerCount() {
        SharedPreferences.Editor editor = this
                .revenuePreferences.edit();
        editor.putInt(INTERSTITIAL_TRIGGER_COUNT_TAG, 0);
        editor.commit();
    }

    //******************* GET INFOS *******************//
    public int getInterstitialTriggerCount() {
        // Returns 0 when nothing has been stored yet.
        return this.revenuePreferences.getInt(INTERSTITIAL_TRIGGER_COUNT_TAG, 0);
    }

    public void setMinTimeToShowInterstitialMilli(int minTimeToShowInterstitialMilli) {
        this.minTimeToShowInterstitialMilli = minTimeToShowInterstitialMilli;
    }

    //******************* CHECKERS *******************//
    public boolean canBeDisplayed(int interstitialTriggerRate) {
        // Example with rate 3: a count of 3, a loaded ad, no show within the block time and a
        // network connection give true, while a count of 2 gives false.
        return this.activeAd.isLoaded()
                && this.getInterstitialTriggerCount() >= interstitialTriggerRate
                && !AdsInterstitial.isBlockedTime
                && NetworkUtil.isNetworkAvailable(this.context);
    }

    /**
     * Set to true on showAds or onAdOpened, and back to false on onAdClosed.
     */
    public boolean isDisplayed() {

        return this.adInterstitialIsDisplayed;
    }

    /**
     * Keeps the loading and displayed flags in step with ad events, then forwards each event to
     * the external listener and the base AdListener.
     */
    private class AdsInterstitialAdListener extends AdListener {

        private AdListener externalListener;

        public AdsInterstitialAdListener(AdListener externalListener) {
            super();

            this.externalListener = externalListener;
        }

        @Override
        public void onAdOpened() {
            AdsInterstitial.this.adInterstitialIsDisplayed = true;

            this.externalListener.onAdOpened();
            super.onAdOpened();
        }

        @Override
        public void onAdLoaded() {
            this.externalListener.onAdLoaded();

            super.onAdLoaded();
        }

        @Override
        public void onAdLeftApplication() {
            this.externalListener.onAdLeftApplication();

            super.onAdLeftApplication();
        }

        @Override
        public void onAdClosed() {
            AdsInterstitial.this.adInterstitialIsDisplayed = false;
            // Clearing the loading flag lets the next loadAds request a fresh ad once the shown ad
            // has closed.
            AdsInterstitial.this.adInterstitialIsLoading = false;

            this.externalListener.onAdClosed();
            super.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            AdsInterstitial.this.adInterstitialIsLoading = false;

            this.externalListener.onAdFailedToLoad(errorCode);
            super.onAdFailedToLoad(errorCode);
        }
    }
}
