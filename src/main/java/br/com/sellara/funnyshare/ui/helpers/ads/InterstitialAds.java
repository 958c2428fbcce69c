/*
 * Loads, tracks and shows one interstitial ad at a time, switching between a floor ad unit and a
 * normal ad unit. initialize builds the load callbacks for both units, starts on the floor unit,
 * reads the show interval from remote config, and registers this object as a state listener and a
 * dispatch listener. A session change locks showing, and the first APP_SESSION_RESUMED dispatched
 * afterwards starts a timer that unlocks it after the interval. The ready action is dispatched
 * only when the lock is off and an ad is loaded, a check run both when the timer fires and when a
 * load finishes.
 */
package br.com.sellara.funnyshare.ui.helpers.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.RemoteConfig;
import br.com.sellara.funnyshare.actions.AdsActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Trigger;
import br.com.sellara.funnyshare.models.interpreters.TriggersInterpreter;
import br.com.sellara.funnyshare.utils.ThreadUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.DispatchListener;
import com.umaplay.fluxxan.StateListener;
import com.umaplay.fluxxan.impl.DispatcherImpl;

/**
 * Class dedicated to interstitial ads helper methods.
 */
public class InterstitialAds implements StateListener<AppState>, DispatchListener {

    /**
     * Milliseconds, since it goes straight to postDelayed: a 30 second wait before reloading after
     * the normal unit has no fill.
     */
    private static final int DELAYED_LOAD_TIME = 30000;

    private static final String INTERSTITIAL_NORMAL_AD_UNIT = "YOUR_INTERSTITIAL_NORMAL_AD_UNIT_ID";
    private static final String INTERSTITIAL_FLOOR_AD_UNIT = "YOUR_INTERSTITIAL_FLOOR_AD_UNIT_ID";
    private static final String INTERSTITIAL_DEBUG_AD_UNIT = "ca-app-pub-3940256099942544/1033173712";

    /**
     * Set by initialize, which must run before checkAndLoad so that the context, ad unit and
     * callback are all set.
     */
    private Context mContext;

    /**
     * Null while nothing is loaded, after a failed load, and as soon as the loaded ad starts
     * showing.
     */
    private InterstitialAd mInterstitialAd;
    private InterstitialAdLoadCallback mInterstitialCallback;
    private InterstitialAdLoadCallback mInterstitialNormalCallback;
    private InterstitialAdLoadCallback mInterstitialFloorCallback;

    /**
     * True from a session change until the first resume action of that session.
     */
    private boolean mNewSession;
    /**
     * While true, no ready action is dispatched even if an ad is loaded.
     */
    private boolean mIsShowTimeLocked;
    private String mInterstitialAdUnit;
    /**
     * Seconds, since startInterstitialShowTimer multiplies it by 1000.
     */
    private long mShowInterval;

    public void initialize(Context context) {
        mContext = context;

        // A null ad unit marks the first call, so listeners and callbacks are set up once; later
        // calls only replace the context.
        if (mInterstitialAdUnit == null) {

            initializeInterstitialNormalAd();
            initializeInterstitialFloorAd();

            mInterstitialAdUnit = INTERSTITIAL_FLOOR_AD_UNIT;
            // The unit and its callback are always changed together, so a load result lands in the
            // callback of the unit that was requested.
            mInterstitialCallback = mInterstitialFloorCallback;

            // Recover remote config values
            mShowInterval = RemoteConfig.getLong("interstitial_show_interval");

            // Register fluxxan listeners
            MyApp.getFluxxan().addListener(this);
            ((DispatcherImpl) MyApp.getFluxxan().getDispatcher()).addDispatchListener(this);

            // Execute first state changed evaluation
            onStateChanged((AppState) MyApp.getFluxxan().getState());
        }
    }

    @Override
    public boolean hasStateChanged(AppState previousState, AppState currentState) {
        // Only a new session id counts as a change, so onStateChanged ignores every other state
        // update.
        return !previousState.getAppSessionId().equals(currentState.getAppSessionId());
    }

    @Override
    public void onStateChanged(AppState appState) {
        mNewSession = true;
        mIsShowTimeLocked = true;
    }

    @Override
    public void beforeDispatch(Action action, Object state) {
        // Detect session resume
        if (action.Type.equals("APP_SESSION_RESUMED") &&
                mNewSession) {

            mNewSession = false;
            // Clearing the flag first means later resumes in the same session start no extra
            // timers.
            startInterstitialShowTimer(mShowInterval);
        }
    }

    @Override
    public void afterDispatch(Action action, Object state, Boolean success, Boolean triggered) {
    }

    @Override
    public void onDispatchException(Action action, Exception exception) {
    }

    /**
     * Start the ad loading task if no ad is loaded.
     */
    public void checkAndLoad() {
        // An ad that is already loaded is kept rather than replaced.
        if (mInterstitialAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(mContext, mInterstitialAdUnit, adRequest, mInterstitialCallback);
        }
    }

    /**
     * Check if the current state and the movement identify if an ad has to be shown.
     */
    public boolean isToAutoShow(AppState appState, Trigger.Place to) {
        // Only the trigger rules are checked here; whether an ad is loaded is left to show.
        return TriggersInterpreter.isInterstitialTriggered(appState, to);
    }

    /**
     * Shows the loaded ad, if there is one.
     *
     * @see #isToAutoShow(AppState, Trigger.Place)
     */
    public void show(Activity activity) {
        // Does nothing when no ad is loaded, so callers may call it after isToAutoShow without
        // checking.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        }
    }

    /**
     * It starts the timer to enable show ads after the
     * defined amount of time on parameter.
     *
     * @param timeCount amount of time in seconds
     */
    private void startInterstitialShowTimer(final long timeCount) {
        ThreadUtils.toMain(new Runnable() {
            @Override
            public void run() {
                // timeCount is in seconds, so an interval of 60 posts the unlock 60000 ms later on
                // the main looper.
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> {
                            mIsShowTimeLocked = false;
                            checkLocksAndDispatchReady();
                        }, timeCount * 1000);
            }
        });
    }

    /**
     * Method to verify all ad locks and if it is ok it'll create/dispatch the ready event.
     */
    private void checkLocksAndDispatchReady() {
        if (!mIsShowTimeLocked && mInterstitialAd != null) {
            AdsActions.getInstance().interstitialReady();
        }
    }

    // ------------- Ads Initializers ---------------------------

    /**
     * Callbacks of the floor ad unit.
     * On no fill it switches to the normal ad unit.
     */
    private void initializeInterstitialFloorAd() {

        final FullScreenContentCallback callback = new FullScreenContentCallback() {

            @Override
            public void onAdShowedFullScreenContent() {
                // Clearing the ad here lets the checkAndLoad in onClosed start a new load instead
                // of skipping it.
                mInterstitialAd = null;
                onShow();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                onClosed();
            }
        };

        mInterstitialFloorCallback = new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                mInterstitialAd = ad;
                mInterstitialAd.setFullScreenContentCallback(callback);
                checkLocksAndDispatchReady();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                mInterstitialAd = null;

                // Only no fill moves to the normal unit; any other error retries the floor unit at
                // once.
                if (adError.getCode() == AdRequest.ERROR_CODE_NO_FILL) {
                    mInterstitialAdUnit = INTERSTITIAL_NORMAL_AD_UNIT;
                    mInterstitialCallback = mInterstitialNormalCallback;
                }

                checkAndLoad();
            }
        };
    }

    /**
     * Callbacks of the normal ad unit.
     * On no fill or after the ad is dismissed it switches back to the floor ad unit.
     */
    private void initializeInterstitialNormalAd() {

        final FullScreenContentCallback callback = new FullScreenContentCallback() {

            @Override
            public void onAdShowedFullScreenContent() {
                mInterstitialAd = null;
                onShow();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // The unit is reset before onClosed so its checkAndLoad already requests from the
                // floor unit.
                mInterstitialAdUnit = INTERSTITIAL_FLOOR_AD_UNIT;
                mInterstitialCallback = mInterstitialFloorCallback;
                onClosed();
            }
        };

        mInterstitialNormalCallback = new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                mInterstitialAd = ad;
                mInterstitialAd.setFullScreenContentCallback(callback);
                checkLocksAndDispatchReady();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                mInterstitialAd = null;

                // No fill on the normal unit goes back to the floor unit, but waits before
                // retrying, unlike other errors, which retry right away.
                if (adError.getCode() == AdRequest.ERROR_CODE_NO_FILL) {
                    mInterstitialAdUnit = INTERSTITIAL_FLOOR_AD_UNIT;
                    mInterstitialCallback = mInterstitialFloorCallback;

                    setupDelayedCheckAndLoadInterstitial(DELAYED_LOAD_TIME);
                } else {
                    checkAndLoad();
                }
            }
        };
    }

    /**
     * Retries loading the ad after the given delay in milliseconds.
     */
    private void setupDelayedCheckAndLoadInterstitial(long delayTime) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> checkAndLoad(), delayTime);
    }

    // ----------- Utility Methods ---------------

    private void onShow() {
        AdsActions.getInstance().interstitialOpened();
        // Showing stays locked until the timer started in onClosed runs out.
        mIsShowTimeLocked = true;
    }

    private void onClosed() {
        // The lock timer starts before the reload, so a new ad can load during the wait, and the
        // ready action is sent when the timer fires.
        startInterstitialShowTimer(mShowInterval);
        AdsActions.getInstance().interstitialClosed();
        checkAndLoad();
    }
}
