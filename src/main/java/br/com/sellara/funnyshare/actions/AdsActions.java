/*
 * Lets ad code report impressions and interstitial open, close and ready events as Fluxxan actions
 * with no payload. A single lazily created instance passes itself to the app's Fluxxan through
 * inject on construction, and each method builds a new Action carrying only its type string and
 * dispatches it.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

public final class AdsActions extends BaseActionCreator {
    private static AdsActions sInstance = null;

    public static final String AD_IMPRESSION = "AD_IMPRESSION";
    public static final String INTERSTITIAL_OPENED = "INTERSTITIAL_OPENED";
    public static final String INTERSTITIAL_CLOSED = "INTERSTITIAL_CLOSED";

    public static final String INTERSTITIAL_READY = "INTERSTITIAL_READY";

    private AdsActions() {
        super();
        MyApp.getFluxxan().inject(this);
    }

    public static AdsActions getInstance() {
        // Only the first call constructs, so inject runs once.
        if (sInstance == null) {
            sInstance = new AdsActions();
        }
        return sInstance;
    }

    public void adImpression() {
        dispatch(new Action<>(AD_IMPRESSION));
    }

    public void interstitialOpened() {
        dispatch(new Action<>(INTERSTITIAL_OPENED));
    }

    public void interstitialClosed() {
        dispatch(new Action<>(INTERSTITIAL_CLOSED));
    }

    public void interstitialReady() {
        dispatch(new Action<>(INTERSTITIAL_READY));
    }
}
