/*
 * Application class that owns the process-wide Fluxxan store and a testing flag, both held in
 * static fields so any code can reach them through MyApp. onCreate initializes Firebase and starts
 * the analytics ready-time measurement. The store starts from an ImmutableAppState built with the
 * builder's defaults. Its DispatcherImpl rejects actions sent before start or without a Type, and
 * otherwise only queues them.
 */
package br.com.sellara.funnyshare;

import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsMiddleware;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableAppState;

import com.google.firebase.FirebaseApp;
import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.Dispatcher;
import com.umaplay.fluxxan.Fluxxan;
import com.umaplay.fluxxan.impl.DispatcherImpl;

public class MyApp extends MultiDexApplication {

    /**
     * Defaults to false; RemoteConfig.start reads it to decide whether to skip the remote fetch.
     */
    private static boolean sIsTestingMode = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // init firebase first
        FirebaseApp.initializeApp(this);
        // start measuring the app ready time
        AnalyticsMiddleware.appReadyStartMeasure();
    }

    /**
     * Built at class load, before onCreate runs. setFluxxan can swap it, but AppStarter later
     * casts its dispatcher to DispatcherImpl.
     */
    private static Fluxxan<AppState> sFluxxan = new Fluxxan<AppState>(ImmutableAppState.builder().build()) {
        @Override
        protected Dispatcher<AppState> initDispatcher(final AppState currentState) {
            return new DispatcherImpl<AppState>(currentState) {
                @Override
                public void dispatch(final Action action) {
                    if (isStarted) {
                        // A null Type counts as invalid as well as an empty one, because
                        // TextUtils.isEmpty returns true for both.
                        if (TextUtils.isEmpty(action.Type)) {
                            throw new IllegalArgumentException("Action with invalid 'Type' property!");
                        }
                        // Only offers the action to the dispatch queue; reducers are not called
                        // from this method.
                        mDispatchQueue.offer(action);
                    } else {
                        throw new IllegalStateException("Dispatcher not started!");
                    }
                }
            };
        }
    };

    public static void setFluxxan(final Fluxxan fluxxan) {
        MyApp.sFluxxan = fluxxan;
    }

    public static Fluxxan<AppState> getFluxxan() {
        return MyApp.sFluxxan;
    }

    public static void setTestingMode(boolean testing) {
        sIsTestingMode = testing;
    }

    public static boolean isTestingMode() {
        return sIsTestingMode;
    }
}
