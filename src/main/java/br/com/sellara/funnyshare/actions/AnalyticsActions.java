/*
 * Turns analytics events, namely post views and sign-in screen views or attempts, into dispatched
 * Fluxxan actions from one lazily built instance. Payload shapes differ by event: post events wrap
 * the id in a map under PARAM_ID, a sign-in view sends the bare enum, and a sign-in attempt sends
 * a map with source and method, so handlers must read each type accordingly.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsActions extends BaseActionCreator {
    private static AnalyticsActions sInstance = null;

    public static final String POST_VIEW_START = "POST_VIEW_START";
    public static final String POST_VIEW = "POST_VIEW";
    public static final String SIGN_IN_VIEW = "SIGN_IN_VIEW";
    public static final String SIGN_IN_ATTEMPT = "SIGN_IN_ATTEMPT";

    private AnalyticsActions() {
        super();
        MyApp.getFluxxan().inject(this);
    }

    public static AnalyticsActions getInstance() {
        if (sInstance == null) {
            sInstance = new AnalyticsActions();
        }
        return sInstance;
    }

    public void postView(String id) {
        dispatch(new Action<>(POST_VIEW, buildPostIdParam(id)));
    }

    public void postViewStart(String id) {
        dispatch(new Action<>(POST_VIEW_START, buildPostIdParam(id)));
    }

    public void signInView(ActionSources.SignInViewSource source) {
        // The enum itself is the payload, not a map, unlike signInAttempt.
        dispatch(new Action<>(SIGN_IN_VIEW, source));
    }

    public void signInAttempt(ActionSources.SignInViewSource from,
                              ActionSources.SignInMethod method) {
        Map<String, Object> params = new HashMap<>();
        params.put(ActionsParams.PARAM_SIGN_IN_VIEW_SOURCE, from);
        params.put(ActionsParams.PARAM_SIGN_IN_METHOD, method);
        dispatch(new Action<>(SIGN_IN_ATTEMPT, params));
    }

    /**
     * Builds a new map on each call, so each event gets its own payload map.
     */
    private Map<String, Object> buildPostIdParam(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put(ActionsParams.PARAM_ID, id);
        return params;
    }
}
