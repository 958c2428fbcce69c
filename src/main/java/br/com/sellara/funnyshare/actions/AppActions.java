/*
 * Dispatches app lifecycle actions: state loading with its success or failure, and session resume,
 * pause and timeout. One lazily created instance injects itself into the app's Fluxxan on first
 * use; only appStateLoaded carries a payload, the loaded AppState object, while every other method
 * sends a bare action type.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.models.AppState;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

public final class AppActions extends BaseActionCreator {
    private static AppActions sInstance;

    public static final String APP_STATE_LOAD = "APP_STATE_LOAD";
    public static final String APP_STATE_LOADED = "APP_STATE_LOADED";
    public static final String APP_STATE_LOAD_FAILED = "APP_STATE_LOAD_FAILED";
    public static final String APP_SESSION_RESUMED = "APP_SESSION_RESUMED";
    public static final String APP_SESSION_PAUSED = "APP_SESSION_PAUSED";
    public static final String APP_SESSION_TIMEOUT = "APP_SESSION_TIMEOUT";

    private AppActions() {
        super();
        MyApp.getFluxxan().inject(this);
    }

    public static AppActions getInstance() {
        if (sInstance == null) {
            sInstance = new AppActions();
        }
        return sInstance;
    }

    public void loadAppState() {
        // Sends no payload and returns no result; a load's outcome is reported separately through
        // appStateLoaded or appStateLoadFailed.
        dispatch(new Action<>(APP_STATE_LOAD));
    }

    public void appStateLoaded(AppState state) {
        // The state object itself is the payload.
        dispatch(new Action<>(APP_STATE_LOADED, state));
    }

    public void appStateLoadFailed() {
        dispatch(new Action<>(APP_STATE_LOAD_FAILED));
    }

    public void appSessionResumed() {
        dispatch(new Action<>(APP_SESSION_RESUMED));
    }

    public void appSessionPaused() {
        dispatch(new Action<>(APP_SESSION_PAUSED));
    }

    public void appSessionTimeout() {
        dispatch(new Action<>(APP_SESSION_TIMEOUT));
    }
}
