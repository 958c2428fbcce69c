package br.com.sellara.funnyshare.ui.helpers.ads;

import android.app.Activity;
import android.content.Context;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Trigger;
import br.com.sellara.funnyshare.ui.views.ads.FeedAd;

import com.google.android.gms.ads.MobileAds;

/**
 * Entry point for the app's native feed ads and interstitial ads.
 */
public class AdsHelper {

    /**
     * A lazily created instance with no locking, so it is meant for one thread.
     */
    private static AdsHelper singleton;

    private NativeAds mNativeAds = new NativeAds();
    private InterstitialAds mInterstitialAds = new InterstitialAds();

    private boolean mMobileAdsInitialized;

    public static AdsHelper getInstance() {
        if (singleton == null) {
            singleton = new AdsHelper();
        }
        return singleton;
    }

    /**
     * Replaces the shared instance, for example with a test double.
     */
    public static void setInstance(AdsHelper adsHelper) {
        AdsHelper.singleton = adsHelper;
    }

    /**
     * It initializes the library only one time.
     *
     * @see MobileAds#initialize(Context)
     */
    public void initializeMobileAds(Context context) {
        // The flag is set after the call, so it is not set if initialize throws.
        if (!mMobileAdsInitialized) {
            MobileAds.initialize(context);
            mMobileAdsInitialized = true;
        }
    }

    /**
     * Delegate method.
     *
     * @see NativeAds#initialize(Context)
     */
    public void initializeFeedAds(Context context) {
        // Feed ads and interstitials each keep their own state.
        mNativeAds.initialize(context);
    }

    /**
     * Delegate method.
     *
     * @see NativeAds#checkAndLoad()
     */
    public void checkAndLoadFeedAds() {
        mNativeAds.checkAndLoad();
    }

    /**
     * Delegate method.
     *
     * @see NativeAds#getAd()
     */

    public FeedAd getFeedAd() {
        return mNativeAds.getAd();
    }

    /**
     * Initialize the interstitial ads.
     *
     * @see InterstitialAds#initialize(Context)
     */
    public void initializeInterstitialAd(Context context) {
        mInterstitialAds.initialize(context);
    }

    /**
     * Loads a new ad if none is loaded.
     *
     * @see InterstitialAds#checkAndLoad()
     */
    public void checkAndLoadInterstitialAd() {
        mInterstitialAds.checkAndLoad();
    }

    /**
     * Based on some rules it'll check if it has to show the ad.
     *
     * @see InterstitialAds#isToAutoShow(AppState, Trigger.Place)
     */
    public boolean isToAutoShowInterstitial(AppState appState, Trigger.Place place) {
        return mInterstitialAds.isToAutoShow(appState, place);
    }

    /**
     * @see InterstitialAds#show(Activity)
     */
    public void showInterstitialAd(Activity activity) {
        mInterstitialAds.show(activity);
    }
}
