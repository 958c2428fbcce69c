/*
 * Boots the app's Fluxxan store and ad helpers through one lazily created shared instance.
 * checkFluxxan starts the store only when it lacks either a state or any reducers. In that case it
 * initializes DataManager, starts Fluxxan, registers the reducers and finally the middlewares.
 * Three of those middlewares are also hooked in as dispatch listeners, and one of them is also
 * hooked in as a state listener. checkAppState sends the user back to SplashActivity when the
 * state was not loaded from the database, while ad setup and ad cache loading are separate public
 * calls that delegate to AdsHelper.
 */
package br.com.sellara.funnyshare;

import android.content.Context;
import android.content.Intent;

import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.middlewares.ApiConfigMiddleware;
import br.com.sellara.funnyshare.middlewares.AppMiddleware;
import br.com.sellara.funnyshare.middlewares.ConnectivityMiddleware;
import br.com.sellara.funnyshare.middlewares.DownloadMiddleware;
import br.com.sellara.funnyshare.middlewares.MessagesMiddleware;
import br.com.sellara.funnyshare.middlewares.PersistenceMiddleware;
import br.com.sellara.funnyshare.middlewares.PullMiddleware;
import br.com.sellara.funnyshare.middlewares.PushMiddleware;
import br.com.sellara.funnyshare.middlewares.ShareMiddleware;
import br.com.sellara.funnyshare.middlewares.SyncMiddleware;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsMiddleware;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.AppStateInterpreter;
import br.com.sellara.funnyshare.reducers.AdsReducer;
import br.com.sellara.funnyshare.reducers.AppReducer;
import br.com.sellara.funnyshare.reducers.AuthReducer;
import br.com.sellara.funnyshare.reducers.ConnectivityReducer;
import br.com.sellara.funnyshare.reducers.ContentReducer;
import br.com.sellara.funnyshare.reducers.FeedsReducer;
import br.com.sellara.funnyshare.reducers.IntroReducer;
import br.com.sellara.funnyshare.reducers.MessageReducer;
import br.com.sellara.funnyshare.reducers.NavigationReducer;
import br.com.sellara.funnyshare.reducers.PostListReducer;
import br.com.sellara.funnyshare.reducers.PostReducer;
import br.com.sellara.funnyshare.reducers.RateTriggerReducer;
import br.com.sellara.funnyshare.reducers.ShareReducer;
import br.com.sellara.funnyshare.reducers.SystemReducer;
import br.com.sellara.funnyshare.reducers.UploadReducer;
import br.com.sellara.funnyshare.ui.SplashActivity;
import br.com.sellara.funnyshare.ui.helpers.ads.AdsHelper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.umaplay.fluxxan.Dispatcher;
import com.umaplay.fluxxan.impl.DispatcherImpl;

import java.util.Collection;

/**
 * Start all needed initializers
 */
public class AppStarter {

    /**
     * Shared instance returned by getInstance. setInstance can replace it, and a null replacement
     * makes the next getInstance build a fresh one.
     */
    private static AppStarter sInstance;

    /**
     * Creates the instance on the first call and returns that same one afterwards until
     * setInstance changes it.
     */
    public static AppStarter getInstance() {
        if (sInstance == null) {
            sInstance = new AppStarter();
        }
        return sInstance;
    }

    public static void setInstance(AppStarter instance) {
        sInstance = instance;
    }

    /**
     * Does nothing once startup has registered reducers, because a second call finds a state and a
     * non-empty reducer collection.
     */
    public void checkFluxxan(final Context context) {
        if (!isFluxxanStarted()) {
            startApp(context);
        }
    }

    /**
     * Counts as started only when a state and at least one reducer both exist. A Fluxxan that was
     * started but has no reducers yet still reports false, so checkFluxxan would run the whole
     * startup again.
     */
    private boolean isFluxxanStarted() {
        final AppState appState = MyApp.getFluxxan().getState();
        final Collection reducers = MyApp.getFluxxan().getDispatcher().getReducers();
        return appState != null && reducers != null && !reducers.isEmpty();
    }

    private void startApp(final Context context) {
        // initialize the data manager before fluxxan starts
        DataManager.getInstance().initialize(context);
        // start fluxxan
        startFluxxan(context);
    }

    /**
     * Reads the current store state. When AppStateInterpreter reports that the state was not
     * loaded from the database, SplashActivity is opened with FRESH_START set to false; otherwise
     * nothing happens.
     */
    public void checkAppState(final Context context) {
        if (!AppStateInterpreter.isLoadedFromDB(MyApp.getFluxxan().getState())) {
            final Intent intent = new Intent(context, SplashActivity.class);
            intent.putExtra("FRESH_START", false);
            context.startActivity(intent);
        }
    }

    /**
     * Once registerReducers has added at least one reducer, isFluxxanStarted begins reporting
     * true, because it needs a non-empty reducer collection as well as a state.
     */
    private void startFluxxan(Context context) {
        // start fluxxan
        MyApp.getFluxxan().start();
        // after start then register reducers
        registerReducers();
        // and then middlewares
        this.registerMiddlewares(context);
    }

    /**
     * Initialize ads libs
     * @param context Context
     */
    public void initializeAds(final Context context) {
        // Three separate setups run on the AdsHelper singleton: the general mobile ads setup
        // first, then the feed ads, then the interstitial ad.
        AdsHelper.getInstance().initializeMobileAds(context);
        AdsHelper.getInstance().initializeFeedAds(context);
        AdsHelper.getInstance().initializeInterstitialAd(context);
    }

    /**
     * Unlike initializeAds, it needs no context and touches only the feed and interstitial ads,
     * through the same AdsHelper singleton.
     */
    public void loadAdsCache() {
        AdsHelper.getInstance().checkAndLoadFeedAds();
        AdsHelper.getInstance().checkAndLoadInterstitialAd();
    }

    private void registerMiddlewares(Context context) {
        // Registers eleven middlewares in this fixed order. The analytics, download and sync
        // middlewares come from builders that also attach them as dispatch listeners, and the
        // connectivity and messages middlewares need the context.
        final Dispatcher<AppState> dispatcher = MyApp.getFluxxan().getDispatcher();
        // Analytics Firebase
        dispatcher.registerMiddleware(this.buildAnalyticsMiddleware(context));
        // Download Manager
        dispatcher.registerMiddleware(this.buildDownloadMiddleware());
        // Sync Manager
        dispatcher.registerMiddleware(this.buildSyncMiddleware());
        // Persistence
        dispatcher.registerMiddleware(new PersistenceMiddleware());
        // Push Manager
        dispatcher.registerMiddleware(new PushMiddleware());
        // Pull Manager
        dispatcher.registerMiddleware(new PullMiddleware());
        // API Config
        dispatcher.registerMiddleware(new ApiConfigMiddleware());
        // App
        dispatcher.registerMiddleware(new AppMiddleware());
        // Connectivity
        dispatcher.registerMiddleware(new ConnectivityMiddleware(context));
        // Messages
        dispatcher.registerMiddleware(new MessagesMiddleware(context));
        // Share
        dispatcher.registerMiddleware(new ShareMiddleware());
    }

    private void registerReducers() {
        // Fifteen reducers are registered on the store in this order.
        MyApp.getFluxxan().registerReducer(new AppReducer());
        MyApp.getFluxxan().registerReducer(new SystemReducer());
        MyApp.getFluxxan().registerReducer(new ConnectivityReducer());
        MyApp.getFluxxan().registerReducer(new MessageReducer());
        MyApp.getFluxxan().registerReducer(new AuthReducer());
        MyApp.getFluxxan().registerReducer(new NavigationReducer());
        MyApp.getFluxxan().registerReducer(new PostListReducer());
        MyApp.getFluxxan().registerReducer(new PostReducer());
        MyApp.getFluxxan().registerReducer(new ContentReducer());
        MyApp.getFluxxan().registerReducer(new FeedsReducer());
        MyApp.getFluxxan().registerReducer(new ShareReducer());
        MyApp.getFluxxan().registerReducer(new UploadReducer());
        MyApp.getFluxxan().registerReducer(new AdsReducer());
        // The cast requires the store's dispatcher to be a DispatcherImpl, which holds for the
        // default dispatcher built in MyApp. A Fluxxan installed through MyApp.setFluxxan with
        // another dispatcher type would make this line throw ClassCastException. The rate trigger
        // and intro reducers receive the dispatcher itself.
        final DispatcherImpl<AppState> dispatcherImpl = (DispatcherImpl<AppState>) MyApp.getFluxxan().getDispatcher();
        MyApp.getFluxxan().registerReducer(new RateTriggerReducer(dispatcherImpl));
        MyApp.getFluxxan().registerReducer(new IntroReducer(dispatcherImpl));
    }

    /**
     * The same object becomes a dispatch listener here and a middleware once registerMiddlewares
     * registers the returned value, so the dispatcher reaches it through two separate channels.
     */
    private DownloadMiddleware buildDownloadMiddleware() {
        final DownloadMiddleware downloadMiddleware = new DownloadMiddleware();
        final DispatcherImpl<AppState> dispatcherImpl = (DispatcherImpl<AppState>) MyApp.getFluxxan().getDispatcher();
        dispatcherImpl.addDispatchListener(downloadMiddleware);
        return downloadMiddleware;
    }

    /**
     * Built like the download middleware: it is attached as a dispatch listener here, then
     * registered as a middleware by the caller.
     */
    private SyncMiddleware buildSyncMiddleware() {
        final SyncMiddleware syncMiddleware = new SyncMiddleware();
        final DispatcherImpl<AppState> dispatcherImpl = (DispatcherImpl<AppState>) MyApp.getFluxxan().getDispatcher();
        dispatcherImpl.addDispatchListener(syncMiddleware);
        return syncMiddleware;
    }

    /**
     * The analytics middleware is wired in three ways: as a Fluxxan state listener and a dispatch
     * listener here, and as a middleware when the caller registers it. Its two callbacks forward
     * to Firebase Analytics.
     */
    private AnalyticsMiddleware buildAnalyticsMiddleware(final Context context) {
        final AnalyticsMiddleware analyticsMiddleware = new AnalyticsMiddleware(
                this.getLogEventAnalytics(context),
                this.getDimensionAnalytics(context)
        );
        // add listener
        MyApp.getFluxxan().addListener(analyticsMiddleware);
        // add dispatch listener
        final DispatcherImpl<AppState> dispatcherImpl = (DispatcherImpl<AppState>) MyApp.getFluxxan().getDispatcher();
        dispatcherImpl.addDispatchListener(analyticsMiddleware);
        return analyticsMiddleware;
    }

    /**
     * Fetches the FirebaseAnalytics instance once and captures it, so each event is forwarded by
     * name with its parameter bundle straight to logEvent.
     */
    private AnalyticsMiddleware.LogEventAnalytics getLogEventAnalytics(final Context context) {
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        return (name, params) -> firebaseAnalytics.logEvent(name, params);
    }

    private AnalyticsMiddleware.DimensionAnalytics getDimensionAnalytics(final Context context) {
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Maps each dimension name and value onto a Firebase user property through
        // setUserProperty, using the instance captured above.
        return (name, value) -> firebaseAnalytics.setUserProperty(name, value);
    }
}
