/*
 * Turns dispatched app actions and state changes into analytics events, user dimensions and one
 * performance trace. Before the state is reduced, intercept runs each action through a chain of
 * category switches; the first switch that knows the action type builds a Bundle and sends it
 * through the injected LogEventAnalytics. After dispatch, afterDispatch logs ad impression
 * milestones from the updated count. onStateChanged pushes the sign-in and connectivity dimensions
 * through DimensionAnalytics, and a new app session id resets the per-session lists that make post
 * views log once. The sign-in attempt handler saves source and method in fields for the later
 * success and failure events.
 */
package br.com.sellara.funnyshare.middlewares.analytics;

import android.os.Bundle;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Connectivity;
import br.com.sellara.funnyshare.models.User;
import br.com.sellara.funnyshare.models.interpreters.AppStateInterpreter;
import br.com.sellara.funnyshare.models.interpreters.FeedsInterpreter;
import br.com.sellara.funnyshare.models.interpreters.NavigationInterpreter;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;

import com.google.common.collect.Iterables;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.DispatchListener;
import com.umaplay.fluxxan.StateListener;
import com.umaplay.fluxxan.impl.BaseMiddleware;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plays two roles: a middleware whose intercept sees every action, and a listener for dispatch and
 * state callbacks. The instance keeps state between calls, so one instance has to receive all
 * three kinds of callback for deduplication and sign-in attribution to work.
 */
public class AnalyticsMiddleware extends BaseMiddleware<AppState> implements StateListener<AppState>, DispatchListener<AppState> {

    public static final int POST_VIEW_START_THRESHOLD = 3000;

    /**
     * Post ids that already produced CONTENT_VIEW in the current app session. The list only grows
     * until onAppSessionChanged clears it, and each lookup is a linear contains scan.
     */
    private List<String> mLoggedPostViews;
    /**
     * Same per-session deduplication as mLoggedPostViews, for CONTENT_VIEW_START events.
     */
    private List<String> mLoggedPostViewStarts;
    private LogEventAnalytics mLogEventAnalytics;
    private DimensionAnalytics mDimensionAnalytics;
    /**
     * Session id the two dedupe lists belong to. It is compared with each new state so the lists
     * can be cleared when the id changes.
     */
    private String mAppSessionId;
    /**
     * Last user pushed as the LOGGED dimension. It stays null until the first state that is loaded
     * from the DB, so that first state always sets the dimension.
     */
    private User mUser;
    /**
     * Last connectivity pushed as the CONNECTION dimension. Null means nothing has been sent yet.
     */
    private Connectivity mConnectivity;
    /**
     * Source and method captured by SIGN_IN_ATTEMPT and reused by the success and failure events,
     * which carry no such data themselves. Both are null until an attempt has been seen.
     */
    private String mSignInViewSourceValue;
    private String mSignInMethodValue;
    /**
     * Static, so the APP_READY trace started by appReadyStartMeasure is shared by all instances.
     * It is set back to null once stopped.
     */
    private static Trace sAppReady;

    /**
     * Reads the session id from the global Fluxxan state, so MyApp.getFluxxan() must already hold
     * a state when this is constructed. The dedupe lists start empty.
     */
    public AnalyticsMiddleware(LogEventAnalytics logEventAnalytics, DimensionAnalytics dimensionAnalytics) {
        mLoggedPostViews = new ArrayList<>();
        mLoggedPostViewStarts = new ArrayList<>();
        mLogEventAnalytics = logEventAnalytics;
        mDimensionAnalytics = dimensionAnalytics;
        mAppSessionId = MyApp.getFluxxan().getState().getAppSessionId();
    }

    /**
     * Every intercepted action goes through logActions with the state passed in as oldState. Feed
     * lookups such as the selected category or the last recent tag therefore read that state, not
     * the result of this action.
     */
    @Override
    public void intercept(AppState oldState, Action action) {
        logActions(oldState, action);
    }

    @Override
    public void beforeDispatch(Action action, AppState state) {

    }

    /**
     * Impressions are checked here rather than in intercept so the milestone test sees the count
     * in the state handed to afterDispatch. The tracked Boolean is auto-unboxed, so a null value
     * would throw.
     */
    @Override
    public void afterDispatch(Action action, AppState state, Boolean tracked, Boolean stateChanged) {
        if( tracked ) {
            logImpressions(state, action);
        }
    }

    @Override
    public void onDispatchException(Action action, Exception exception) {

    }

    /**
     * True when any of four fields differs: DB-loaded flag, user token, connectivity or session
     * id. Each comparison calls equals on the old value, so all four getters must return non-null
     * values on oldState.
     */
    @Override
    public boolean hasStateChanged(AppState oldState, AppState newState) {
        return !oldState.getLoadedFromDB().equals(newState.getLoadedFromDB()) ||
                !oldState.getUser().getToken().equals(newState.getUser().getToken()) ||
                !oldState.getConnectivity().equals(newState.getConnectivity()) ||
                !oldState.getAppSessionId().equals(newState.getAppSessionId());
    }

    /**
     * Both dimension checks run on every call and are independent, so one state change can update
     * both dimensions. The session check runs last and can clear the dedupe lists.
     */
    @Override
    public void onStateChanged(AppState state) {
        if( isToLogSignedInDimension(state) ) {
            logWhenSignStateChange(state);
        }
        if( isToLogConnectivityDimension(state) ) {
            logWhenConnectivityStateChange(state);
        }

        onAppSessionChanged(state);
    }

    /**
     * A different session id clears both lists. A post already viewed in the previous session then
     * logs CONTENT_VIEW and CONTENT_VIEW_START again.
     */
    private void onAppSessionChanged(AppState state) {
        if( !mAppSessionId.equals(state.getAppSessionId()) ) {
            mAppSessionId = state.getAppSessionId();
            mLoggedPostViews.clear();
            mLoggedPostViewStarts.clear();
        }
    }

    /**
     * Single exit for all events. Some callers pass a null bundle (impression milestones and
     * upload success), so LogEventAnalytics implementations have to accept null params.
     */
    private void logEvent(String eventName, Bundle values) {
        mLogEventAnalytics.logEvent(eventName, values);
    }

    /**
     * Each log*Actions method returns true when its switch matched the type, which stops the
     * chain. No type string appears in two switches, so the order only decides how many switches a
     * type passes through. The rate switch is last and its result is ignored. An unknown type
     * falls through all seven switches and logs nothing.
     */
    private void logActions(AppState state, Action action) {
        if( logPostActions(state, action) ) {
            return;
        }

        if( logDownloadActions(state, action) ) {
            return;
        }

        if( logNavigationActions(action) ) {
            return;
        }

        if( logFeedsActions(state, action) ) {
            return;
        }

        if( logSignInActions(action) ) {
            return;
        }

        if( logUploadActions(state, action) ) {
            return;
        }

        logRateActions(action);
    }

    /**
     * Milestones are the fixed values 10, 50, 100, 500, 1000 and 5000, plus every multiple of
     * 10000. For example 500 and 20000 log, while 2000 and 15000 do not. A count of 0 also passes
     * the modulo test.
     */
    private boolean isToLogImpressions(AppState state) {
        return state.getAdsImpressions() == 10 ||
                state.getAdsImpressions() == 50 ||
                state.getAdsImpressions() == 100 ||
                state.getAdsImpressions() == 500 ||
                state.getAdsImpressions() == 1000 ||
                state.getAdsImpressions() == 5000 ||
                state.getAdsImpressions() % 10000 == 0;
    }

    /**
     * Logs only once the state was loaded from the DB, and only when the user differs from the
     * last one pushed. Equality uses User.equals, not just the token that hasStateChanged
     * compares.
     */
    private boolean isToLogSignedInDimension(AppState state) {
        return (mUser == null || !mUser.equals(state.getUser())) && AppStateInterpreter.isLoadedFromDB(state);
    }

    private boolean isToLogConnectivityDimension(AppState state) {
        return mConnectivity == null || !mConnectivity.equals(state.getConnectivity());
    }

    /**
     * mUser is stored before the dimension is set, so the same user is not pushed again on later
     * state changes.
     */
    private void logWhenSignStateChange(AppState state) {
        mUser = state.getUser();
        if( SignInInterpreter.isSignedIn(state) ) {
            setSignInDimension("TRUE");
        } else {
            setSignInDimension("FALSE");
        }
    }

    /**
     * mConnectivity is updated before branching. When connected with a DataLimit that is neither
     * LIMITED nor UNLIMITED, no dimension is sent, yet the value is remembered, so nothing is
     * retried until connectivity changes again.
     */
    private void logWhenConnectivityStateChange(AppState state) {
        mConnectivity = state.getConnectivity();
        if( mConnectivity.getConnected() ) {
            if( mConnectivity.getDataLimit().equals(Connectivity.DataLimit.LIMITED) ) {
                setConnectionDimension("LIMITED");
            } else if( mConnectivity.getDataLimit().equals(Connectivity.DataLimit.UNLIMITED) ) {
                setConnectionDimension("UNLIMITED");
            }
        } else {
            setConnectionDimension("DISCONNECTED");
        }
    }

    /**
     * Only AD_IMPRESSION and INTERSTITIAL_OPENED count. The event name embeds the count, so a
     * count of 50 logs IMPRESSIONS_50 with no bundle.
     */
    private void logImpressions(AppState state, Action action) {
        if( (action.Type.equals("AD_IMPRESSION") ||
                action.Type.equals("INTERSTITIAL_OPENED")) &&
                isToLogImpressions(state) ) {
            logEvent("IMPRESSIONS_" + state.getAdsImpressions(), null);
        }
    }

    /**
     * Post-level actions. Most map one-to-one to a CONTENT_* event with the base post bundle.
     * POST_VIEW and POST_VIEW_START are deduplicated per session, and CONTENT_PLAY adds a STATE
     * entry.
     */
    private boolean logPostActions(AppState state, Action action) {
        switch (action.Type) {
            case "CONTENT_RESTART":
                logPostReplayAction(state, action);
                break;
            case "CONTENT_PLAY":
                logPostPlayAction(state, action);
                break;
            case "POST_VIEW_START":
                logPostViewStartAction(state, action);
                break;
            case "CONTENT_RESUME":
                logPostResumeAction(state, action);
                break;
            case "CONTENT_PAUSE":
                logPostPauseAction(state, action);
                break;
            case "POST_LIKE":
                logPostLikeAction(state, action);
                break;
            case "POST_DELETE_LIKE":
                logPostDeleteLikeAction(state, action);
                break;
            case "POST_VIEW":
                logPostViewAction(state, action);
                break;
            case "PREPARE_SHARE":
                logPostShareAction(state, action);
                break;
            case "SAVE_POST_TO_GALLERY":
                logPostSaveToGalleryAction(state, action);
                break;
            case "POST_PIN":
                logPostPinAction(state, action);
                break;
            case "POST_DELETE_PIN":
                logPostDeletePinAction(state, action);
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Download lifecycle events. A download success also stops the APP_READY trace.
     */
    private boolean logDownloadActions(AppState state, Action action) {
        switch (action.Type) {
            case "POST_DOWNLOAD_START":
                logDownloadStartAction(state, action);
                break;
            case "POST_DOWNLOAD_CANCEL":
                logDownloadCanceledAction(state, action);
                break;
            case "POST_DOWNLOAD_SUCCESS":
                logDownloadFinishAction(state, action);
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Feed and section switches. These read only the action payload, never the state.
     */
    private boolean logNavigationActions(Action action) {
        switch (action.Type) {
            case "CHANGE_SECTION":
                logSectionAction(action);
                break;
            case "CHANGE_PROFILE_FEED":
                logProfileFeedViewAction(action);
                break;
            case "CHANGE_NEWS_FEED":
                logNewsFeedViewAction(action);
                break;
            case "CHANGE_CATEGORY_FEED":
                logCategoryFeedViewAction(action);
                break;
            case "CHANGE_TAG_FEED":
                logTagFeedViewAction(action);
                break;
            case "CHANGE_SEARCH_FEED":
                logSearchFeedViewAction(action);
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Each feed has three outcomes: REFETCH (requested), REFETCHED (done, with a count of new
     * posts) and REFETCH_FAILED. News and profile feeds pass fixed labels. Category, tag and
     * search derive their label from the state.
     */
    private boolean logFeedsActions(AppState state, Action action) {
        switch (action.Type) {
            case "TOP_REFETCHED":
                logTopListRefetchedAction(state, action);
                break;
            case "TOP_REFETCH":
                logNewsListRefetchAction(action, "NEWS: TOP");
                break;
            case "TOP_REFETCH_FAILED":
                logNewsListRefetchFailedAction(action, "NEWS: TOP");
                break;
            case "ALL_REFETCHED":
                logAllListRefetchedAction(state, action);
                break;
            case "ALL_REFETCH":
                logNewsListRefetchAction(action, "NEWS: ALL");
                break;
            case "ALL_REFETCH_FAILED":
                logNewsListRefetchFailedAction(action, "NEWS: ALL");
                break;
            case "PINNED_REFETCHED":
                logPinnedListRefetchedAction(state, action);
                break;
            case "PINNED_REFETCH":
                logProfileListRefetchAction(action, "PROFILE: PINNED");
                break;
            case "PINNED_REFETCH_FAILED":
                logProfileListRefetchFailedAction(action, "PROFILE: PINNED");
                break;
            case "SENT_REFETCHED":
                logSentListRefetchedAction(state, action);
                break;
            case "SENT_REFETCH":
                logProfileListRefetchAction(action, "PROFILE: SENT");
                break;
            case "SENT_REFETCH_FAILED":
                logProfileListRefetchFailedAction(action, "PROFILE: SENT");
                break;
            case "LIKED_REFETCHED":
                logLikedListRefetchedAction(state, action);
                break;
            case "LIKED_REFETCH":
                logProfileListRefetchAction(action, "PROFILE: LIKED");
                break;
            case "LIKED_REFETCH_FAILED":
                logProfileListRefetchFailedAction(action, "PROFILE: LIKED");
                break;
            case "CATEGORY_REFETCHED":
                logCategoryListRefetchedAction(state, action);
                break;
            case "CATEGORY_REFETCH":
                logCategoryListRefetchAction(state, action);
                break;
            case "CATEGORY_REFETCH_FAILED":
                logCategoryListRefetchFailedAction(state, action);
                break;
            case "TAG_REFETCHED":
                logTagListRefetchedAction(state, action);
                break;
            case "TAG_REFETCH":
                logTagListRefetchAction(state, action);
                break;
            case "TAG_REFETCH_FAILED":
                logTagListRefetchFailedAction(state, action);
                break;
            case "SEARCH_REFETCHED":
                logSearchListRefetchedAction(state, action);
                break;
            case "SEARCH_REFETCH":
                logSearchListRefetchAction(state, action);
                break;
            case "SEARCH_REFETCH_FAILED":
                logSearchListRefetchFailedAction(state, action);
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * SIGN_IN_SUCCESS takes no action argument because it reuses the source and method saved by
     * the last SIGN_IN_ATTEMPT.
     */
    private boolean logSignInActions(Action action) {
        switch (action.Type) {
            case "SIGN_IN_VIEW":
                logSignInViewAction(action);
                break;
            case "SIGN_IN_ATTEMPT":
                logSignInAttemptAction(action);
                break;
            case "SIGN_IN_SUCCESS":
                logSignInSuccessAction();
                break;
            case "SIGN_IN_FAILED":
                logSignInFailedAction(action);
                break;
            // A sign-up failure whose error message contains "User already created" is dropped.
            // Any other sign-up failure is logged as LOGIN_FAILED with the same fields as a
            // sign-in failure. The payload must be a String map with that key, or the contains
            // call throws.
            case "SIGN_UP_FAILED":
                if( !((Map<String,String>)action.Payload).get("PARAM_HTTP_ERROR_MESSAGE").contains("User already created") ) {
                    logSignInFailedAction(action);
                }
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * SEND_UPLOAD also reads the upload category and tag count from the state, so those have to be
     * set before the action is sent.
     */
    private boolean logUploadActions(AppState state, Action action) {
        switch (action.Type) {
            case "UPLOAD_START":
                logUploadStartAction(action);
                break;
            case "SEND_UPLOAD":
                logSendUploadAction(state, action);
                break;
            case "UPLOAD_SUCCESS":
                logSuccessUploadAction();
                break;
            default:
                return false;
        }

        return true;
    }

    private boolean logRateActions(Action action) {
        switch (action.Type) {
            case "RATE_VIEW":
                logRateViewAction(action);
                break;
            case "RATE_ACCEPT":
                logRateAcceptAction(action);
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * The post id from AnalyticsHelper.extractPostId is the dedupe key. Only its first POST_VIEW
     * in the session is logged, and the id is added after the event is sent.
     */
    private void logPostViewAction(AppState state, Action action) {
        String postId = AnalyticsHelper.extractPostId(action);
        if( !mLoggedPostViews.contains(postId) ) {
            logEvent("CONTENT_VIEW", AnalyticsHelper.createBasePostBundle(state, action));
            mLoggedPostViews.add(postId);
        }
    }

    private void logPostViewStartAction(AppState state, Action action) {
        String postId = AnalyticsHelper.extractPostId(action);
        if( !mLoggedPostViewStarts.contains(postId) ) {
            logEvent("CONTENT_VIEW_START", AnalyticsHelper.createBasePostBundle(state, action));
            mLoggedPostViewStarts.add(postId);
        }
    }

    /**
     * Extends the base post bundle with a STATE value taken from
     * AnalyticsHelper.getDownloadStateValue, so a play event also records the download state.
     */
    private void logPostPlayAction(AppState state, Action action) {
        Bundle bundle = AnalyticsHelper.createBasePostBundle(state, action);
        bundle.putString("STATE", AnalyticsHelper.getDownloadStateValue(state, action));
        logEvent("CONTENT_PLAY", bundle);
    }

    private void logPostPauseAction(AppState state, Action action) {
        logEvent("CONTENT_PAUSE", AnalyticsHelper.createBasePostBundle(state, action));
    }

    private void logPostResumeAction(AppState state, Action action) {
        logEvent("CONTENT_RESUME", AnalyticsHelper.createBasePostBundle(state, action));
    }

    private void logPostReplayAction(AppState state, Action action) {
        logEvent("CONTENT_REPLAY", AnalyticsHelper.createBasePostBundle(state, action));
    }

    private void logPostLikeAction(AppState state, Action action) {
        logEvent("CONTENT_LIKE", AnalyticsHelper.createBasePostBundle(state, action));
    }

    private void logPostDeleteLikeAction(AppState state, Action action) {
        logEvent("CONTENT_DELETE_LIKE", AnalyticsHelper.createBasePostBundle(state, action));
    }

    private void logPostPinAction(AppState state, Action action) {
        logEvent("CONTENT_PIN", AnalyticsHelper.createBasePostBundle(state, action));
    }

    private void logPostDeletePinAction(AppState state, Action action) {
        logEvent("CONTENT_UNPIN", AnalyticsHelper.createBasePostBundle(state, action));
    }

    private void logPostShareAction(AppState state, Action action) {
        logEvent("CONTENT_SHARE", AnalyticsHelper.createBasePostBundle(state, action));
    }

    /**
     * SAVE_POST_TO_GALLERY is reported under the name CONTENT_DOWNLOAD, which is separate from the
     * DOWNLOAD_START, CANCELED and FINISH events.
     */
    private void logPostSaveToGalleryAction(AppState state, Action action) {
        logEvent("CONTENT_DOWNLOAD", AnalyticsHelper.createBasePostBundle(state, action));
    }

    private void logDownloadStartAction(AppState state, Action action) {
        logEvent("DOWNLOAD_START", AnalyticsHelper.createBasePostBundle(state, action));
    }

    private void logDownloadCanceledAction(AppState state, Action action) {
        logEvent("DOWNLOAD_CANCELED", AnalyticsHelper.createBasePostBundle(state, action));
    }

    /**
     * The trace is stopped before the event is logged. Only the first download success after
     * appReadyStartMeasure records a time, because later calls find sAppReady null.
     */
    private void logDownloadFinishAction(AppState state, Action action) {
        appReadyStopMeasure();

        logEvent("DOWNLOAD_FINISH", AnalyticsHelper.createBasePostBundle(state, action));
    }

    /**
     * The payload is compared with AppState.ProfileFeed values. A payload that matches none of
     * them still logs FEED_VIEW, with FEED_GROUP but no FEED entry.
     */
    private void logProfileFeedViewAction(Action action) {
        Bundle bundle = new Bundle();
        bundle.putString("FEED_GROUP", "PROFILE");
        if( action.Payload.equals(AppState.ProfileFeed.PINNED) ) {
            bundle.putString("FEED", "PROFILE: PINNED");
        } else if( action.Payload.equals(AppState.ProfileFeed.LIKED) ) {
            bundle.putString("FEED", "PROFILE: LIKED");
        } else if( action.Payload.equals(AppState.ProfileFeed.SENT) ) {
            bundle.putString("FEED", "PROFILE: SENT");
        }
        logEvent("FEED_VIEW", bundle);
    }

    /**
     * Same pattern for news feeds. Only TOP and ALL get a FEED label, and other payloads log with
     * the group alone.
     */
    private void logNewsFeedViewAction(Action action) {
        Bundle bundle = new Bundle();
        bundle.putString("FEED_GROUP", "NEWS");
        if( action.Payload.equals(AppState.NewsFeed.TOP) ) {
            bundle.putString("FEED", "NEWS: TOP");
        } else if( action.Payload.equals(AppState.NewsFeed.ALL) ) {
            bundle.putString("FEED", "NEWS: ALL");
        }
        logEvent("FEED_VIEW", bundle);
    }

    private void logCategoryFeedViewAction(Action action) {
        Bundle bundle = new Bundle();
        bundle.putString("FEED_GROUP", "CATEGORY");
        bundle.putString("FEED", AnalyticsHelper.getCategoryFeedValue(action));
        logEvent("FEED_VIEW", bundle);
    }

    private void logTagFeedViewAction(Action action) {
        Bundle bundle = new Bundle();
        bundle.putString("FEED_GROUP", "TAG");
        bundle.putString("FEED", AnalyticsHelper.getTagFeedValue(action));
        logEvent("FEED_VIEW", bundle);
    }

    private void logSearchFeedViewAction(Action action) {
        Bundle bundle = new Bundle();
        bundle.putString("FEED_GROUP", "SEARCH");
        bundle.putString("FEED", AnalyticsHelper.getSearchFeedValue(action));
        logEvent("FEED_VIEW", bundle);
    }

    private void logNewsListRefetchAction(Action action, String feed) {
        logListRefetchAction(action, "NEWS", feed);
    }

    private void logProfileListRefetchAction(Action action, String feed) {
        logListRefetchAction(action, "PROFILE", feed);
    }

    /**
     * The category label comes from state.getSelectedCategory(), so it names the category selected
     * in the state handed to intercept.
     */
    private void logCategoryListRefetchAction(AppState state, Action action) {
        String feedGroup = "CATEGORY";
        String feed = AnalyticsHelper.getCategoryFeedValue(state.getSelectedCategory());
        logListRefetchAction(action, feedGroup, feed);
    }

    /**
     * Logs only while a tag feed is selected, and takes the label from the last entry of
     * recentlyTags. Guava's Iterables.getLast throws NoSuchElementException on an empty iterable.
     */
    private void logTagListRefetchAction(AppState state, Action action) {
        if( NavigationInterpreter.isTagFeedSelected(state) ) {
            String feedGroup = "TAG";
            String feed = AnalyticsHelper.getTagFeedValue(Iterables.getLast(state.getRecentlyTags()));
            logListRefetchAction(action, feedGroup, feed);
        }
    }

    /**
     * Not guarded like the tag variant. recentlySearches must hold at least one entry, or
     * Iterables.getLast throws.
     */
    private void logSearchListRefetchAction(AppState state, Action action) {
        String feedGroup = "SEARCH";
        String feed = AnalyticsHelper.getSearchFeedValue(Iterables.getLast(state.getRecentlySearches()));
        logListRefetchAction(action, feedGroup, feed);
    }

    /**
     * Retry refetches are skipped here, while the refetched and failed variants log regardless of
     * retry. SOURCE is MANUAL only for FetchType.MANUAL, and any other fetch type is reported as
     * AUTO. extractRefetchType must return non-null because equals is called on its result.
     */
    private void logListRefetchAction(Action action, String feedGroup, String feed) {
        if( !AnalyticsHelper.isRetryRefetch(action) ) {
            Bundle bundle = new Bundle();
            if (AnalyticsHelper.extractRefetchType(action).equals(ActionSources.FetchType.MANUAL)) {
                bundle.putString("SOURCE", "MANUAL");
            } else {
                bundle.putString("SOURCE", "AUTO");
            }
            bundle.putString("FEED_GROUP", feedGroup);
            bundle.putString("FEED", feed);
            logEvent("FEED_REFRESH", bundle);
        }
    }

    private void logNewsListRefetchedAction(Action action, String feed, int totalNew) {
        logListRefetchedAction(action, "NEWS", feed, totalNew);
    }

    /**
     * TOTAL_NEW comes from AnalyticsHelper.getTotalNew, comparing the action with the all-posts
     * list in the state handed to intercept, which is the list as it stood before this action.
     */
    private void logAllListRefetchedAction(AppState state, Action action) {
        logNewsListRefetchedAction(action, "NEWS: ALL", AnalyticsHelper.getTotalNew(action, state.getAllPosts()));
    }

    private void logTopListRefetchedAction(AppState state, Action action) {
        logNewsListRefetchedAction(action, "NEWS: TOP", AnalyticsHelper.getTotalNew(action, state.getTopPosts()));
    }

    private void logProfileListRefetchedAction(Action action, String feed, int totalNew) {
        logListRefetchedAction(action, "PROFILE", feed, totalNew);
    }

    private void logPinnedListRefetchedAction(AppState state, Action action) {
        logProfileListRefetchedAction(action, "PROFILE: PINNED", AnalyticsHelper.getTotalNew(action, state.getPinnedPosts()));
    }

    private void logLikedListRefetchedAction(AppState state, Action action) {
        logProfileListRefetchedAction(action, "PROFILE: LIKED", AnalyticsHelper.getTotalNew(action, state.getLikedPosts()));
    }

    private void logSentListRefetchedAction(AppState state, Action action) {
        logProfileListRefetchedAction(action, "PROFILE: SENT", AnalyticsHelper.getTotalNew(action, state.getSentPosts()));
    }

    /**
     * Both the label and the post list used for TOTAL_NEW come from the same selected category.
     * FeedsInterpreter.getCategoryPosts resolves that category's list.
     */
    private void logCategoryListRefetchedAction(AppState state, Action action) {
        String feedGroup = "CATEGORY";
        String feed = AnalyticsHelper.getCategoryFeedValue(state.getSelectedCategory());
        int totalNew = AnalyticsHelper.getTotalNew(action, FeedsInterpreter.getCategoryPosts(state, state.getSelectedCategory()));
        logListRefetchedAction(action, feedGroup, feed, totalNew);
    }

    /**
     * The tag is read once and used for both the label and the post lookup, so the two always
     * refer to the same tag.
     */
    private void logTagListRefetchedAction(AppState state, Action action) {
        if( NavigationInterpreter.isTagFeedSelected(state) ) {
            String feedGroup = "TAG";
            String tag = Iterables.getLast(state.getRecentlyTags());
            String feed = AnalyticsHelper.getTagFeedValue(tag);
            int totalNew = AnalyticsHelper.getTotalNew(action, FeedsInterpreter.getTagPosts(state, tag));
            logListRefetchedAction(action, feedGroup, feed, totalNew);
        }
    }

    /**
     * Like the search refetch, it needs a non-empty recentlySearches. TOTAL_NEW is computed
     * against state.getSearchPosts().
     */
    private void logSearchListRefetchedAction(AppState state, Action action) {
        String feedGroup = "SEARCH";
        String feed = AnalyticsHelper.getSearchFeedValue(Iterables.getLast(state.getRecentlySearches()));
        int totalNew = AnalyticsHelper.getTotalNew(action, state.getSearchPosts());
        logListRefetchedAction(action, feedGroup, feed, totalNew);
    }

    /**
     * Same SOURCE rule as the refetch event, plus TOTAL_NEW as an int.
     */
    private void logListRefetchedAction(Action action, String feedGroup, String feed, int totalNew) {
        Bundle bundle = new Bundle();
        if( AnalyticsHelper.extractRefetchType(action).equals(ActionSources.FetchType.MANUAL) ) {
            bundle.putString("SOURCE", "MANUAL");
        } else {
            bundle.putString("SOURCE", "AUTO");
        }
        bundle.putString("FEED_GROUP", feedGroup);
        bundle.putString("FEED", feed);
        bundle.putInt("TOTAL_NEW", totalNew);
        logEvent("FEED_REFRESHED", bundle);
    }

    private void logNewsListRefetchFailedAction(Action action, String feed) {
        logListRefetchFailedAction(action, "NEWS", feed);
    }

    private void logProfileListRefetchFailedAction(Action action, String feed) {
        logListRefetchFailedAction(action, "PROFILE", feed);
    }

    private void logCategoryListRefetchFailedAction(AppState state, Action action) {
        String feedGroup = "CATEGORY";
        String feed = AnalyticsHelper.getCategoryFeedValue(state.getSelectedCategory());
        logListRefetchFailedAction(action, feedGroup, feed);
    }

    private void logTagListRefetchFailedAction(AppState state, Action action) {
        if( NavigationInterpreter.isTagFeedSelected(state) ) {
            String feedGroup = "TAG";
            String feed = AnalyticsHelper.getTagFeedValue(Iterables.getLast(state.getRecentlyTags()));
            logListRefetchFailedAction(action, feedGroup, feed);
        }
    }

    private void logSearchListRefetchFailedAction(AppState state, Action action) {
        String feedGroup = "SEARCH";
        String feed = AnalyticsHelper.getSearchFeedValue(Iterables.getLast(state.getRecentlySearches()));
        logListRefetchFailedAction(action, feedGroup, feed);
    }

    /**
     * Same SOURCE, FEED_GROUP and FEED fields as the other feed events, logged as
     * FEED_REFRESH_FAIL.
     */
    private void logListRefetchFailedAction(Action action, String feedGroup, String feed) {
        Bundle bundle = new Bundle();
        if (AnalyticsHelper.extractRefetchType(action).equals(ActionSources.FetchType.MANUAL)) {
            bundle.putString("SOURCE", "MANUAL");
        } else {
            bundle.putString("SOURCE", "AUTO");
        }
        bundle.putString("FEED_GROUP", feedGroup);
        bundle.putString("FEED", feed);
        logEvent("FEED_REFRESH_FAIL", bundle);
    }

    private void logSignInViewAction(Action action) {
        Bundle bundle = new Bundle();
        bundle.putString("SOURCE", AnalyticsHelper.getSignInViewSourceValue(action));
        logEvent("LOGIN_VIEW", bundle);
    }

    /**
     * Stores source and method before logging, so a later success or failure is attributed to the
     * most recent attempt, even if that attempt came from a different screen.
     */
    private void logSignInAttemptAction(Action action) {
        mSignInViewSourceValue = AnalyticsHelper.getSignInViewSourceValue(action);
        mSignInMethodValue = AnalyticsHelper.getSignInMethodValue(action);
        Bundle bundle = new Bundle();
        bundle.putString("SOURCE", mSignInViewSourceValue);
        bundle.putString("METHOD", mSignInMethodValue);
        logEvent("LOGIN_ATTEMPT", bundle);
    }

    /**
     * If no attempt has been seen yet, SOURCE and METHOD are put as null.
     */
    private void logSignInSuccessAction() {
        Bundle bundle = new Bundle();
        bundle.putString("SOURCE", mSignInViewSourceValue);
        bundle.putString("METHOD", mSignInMethodValue);
        logEvent("LOGIN_SUCCESS", bundle);
    }

    /**
     * ERROR is the raw PARAM_HTTP_ERROR_MESSAGE string from the payload map, so the payload has to
     * be a Map<String,String>.
     */
    private void logSignInFailedAction(Action action) {
        Bundle bundle = new Bundle();
        bundle.putString("ERROR", ((Map<String,String>)action.Payload).get("PARAM_HTTP_ERROR_MESSAGE"));
        bundle.putString("SOURCE", mSignInViewSourceValue);
        bundle.putString("METHOD", mSignInMethodValue);
        logEvent("LOGIN_FAILED", bundle);
    }

    /**
     * LOGGED receives the string TRUE or FALSE, chosen by SignInInterpreter.isSignedIn.
     */
    private void setSignInDimension(String value) {
        mDimensionAnalytics.setDimension("LOGGED", value);
    }

    /**
     * CONNECTION receives LIMITED, UNLIMITED or DISCONNECTED.
     */
    private void setConnectionDimension(String value) {
        mDimensionAnalytics.setDimension("CONNECTION", value);
    }

    private void logUploadStartAction(Action action) {
        Bundle bundle = new Bundle();
        bundle.putString("SOURCE", AnalyticsHelper.getUploadViewSourceValue(action));
        logEvent("UPLOAD_POST_START", bundle);
    }

    private void logSendUploadAction(AppState state, Action action) {
        Bundle bundle = new Bundle();
        bundle.putString("SOURCE", AnalyticsHelper.getUploadViewSourceValue(action));
        bundle.putString("EXTENSION", AnalyticsHelper.getUploadExtValue(action));
        bundle.putString("CATEGORY", AnalyticsHelper.getUploadCategoryValue(state));
        bundle.putInt("TOTAL_TAGS", AnalyticsHelper.getUploadTagsCountValue(state));
        logEvent("UPLOAD_POST_SEND", bundle);
    }

    private void logSuccessUploadAction() {
        logEvent("UPLOAD_POST_SUCCESS", null);
    }

    private void logRateViewAction(Action action) {
        Bundle bundle = new Bundle();
        bundle.putString("SOURCE", AnalyticsHelper.getRateViewSourceValue(action));
        logEvent("MARKETING_RATE_VIEW", bundle);
    }

    private void logRateAcceptAction(Action action) {
        Bundle bundle = new Bundle();
        bundle.putString("SOURCE", AnalyticsHelper.getRateViewSourceValue(action));
        logEvent("MARKETING_RATE_ACCEPT", bundle);
    }

    private void logSectionAction(Action action) {
        Bundle bundle = new Bundle();
        bundle.putString("TARGET", AnalyticsHelper.getSectionValue(action));
        logEvent("NAVIGATION_MENU", bundle);
    }

    /**
     * Static, so it can be called before any instance exists. Each call creates and starts a new
     * trace and overwrites sAppReady; a trace that was still running is dropped without being
     * stopped.
     */
    public static void appReadyStartMeasure() {
        sAppReady = FirebasePerformance.getInstance().newTrace("APP_READY");
        sAppReady.start();
    }

    private void appReadyStopMeasure() {
        if( sAppReady != null ) {
            sAppReady.stop();
            sAppReady = null;
        }
    }

    /**
     * Event sink injected through the constructor. Each event name and bundle this class builds
     * passes through it, and params may be null.
     */
    public interface LogEventAnalytics {
        void logEvent(String eventName, Bundle params);
    }

    /**
     * Sink for the user-level dimensions, set by name and value. The only names used here are
     * LOGGED and CONNECTION.
     */
    public interface DimensionAnalytics {
        void setDimension(String name, String value);
    }
}
