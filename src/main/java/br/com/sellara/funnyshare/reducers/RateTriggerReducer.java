/*
 * Maintains the rate trigger in AppState: a counter raised on app state load, on load failure and
 * on session timeout, the place where the prompt may be shown, whether it was shown and how often,
 * and a muted flag. Post actions taken from a feed card set the place: AT_ACTION for like, pin and
 * save to gallery, and AT_RESUME for share and upload. The reducer also listens to dispatches, so
 * for the two load actions it runs only after AppReducer has applied the loaded state.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableAppState;
import br.com.sellara.funnyshare.models.ImmutableTrigger;
import br.com.sellara.funnyshare.models.Trigger;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.DispatchListener;
import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;
import com.umaplay.fluxxan.impl.DispatcherImpl;

import java.util.Map;

public class RateTriggerReducer extends BaseAnnotatedReducer<AppState> implements DispatchListener {

    /**
     * Registering here means beforeDispatch is called for every action sent through this
     * dispatcher.
     */
    public RateTriggerReducer (DispatcherImpl dispatcher) {
        dispatcher.addDispatchListener(this);
    }

    @Override
    public void beforeDispatch(Action action, Object state) {
        // The loaded state must be applied by AppReducer before counting the session
        if (action.Type.equals("APP_STATE_LOADED") ||
                action.Type.equals("APP_STATE_LOAD_FAILED")){
            waitFor(AppReducer.class, null);
        }
    }

    @Override
    public void afterDispatch(Action action, Object state, Boolean stateChanged, Boolean consumeState) { }

    @Override
    public void onDispatchException(Action action, Exception ex) { }

    @BindAction("APP_STATE_LOADED")
    public AppState stateLoaded(AppState mainState, Object params) {
        // Because the count runs after the load, the loaded value is the one raised; e.g. a stored
        // value of 2 becomes 3.
        return addTriggerSessionCount(mainState);
    }

    @BindAction("APP_STATE_LOAD_FAILED")
    public AppState stateNotLoaded(AppState mainState, Object params) {
        return addTriggerSessionCount(mainState);
    }

    @BindAction("APP_SESSION_TIMEOUT")
    public AppState sessionTimeout(AppState mainState, Object params) {
        return addTriggerSessionCount(mainState);
    }

    @BindAction("RATE_VIEW")
    public AppState appRateShow(AppState mainState, Object params) {
        // Showing the prompt resets the counter to 0 and adds one to showCount, so counting starts
        // again from the next session.
        return AppReducer.appStateFrom(mainState)
                .rateTrigger(rateTriggerFrom(mainState)
                        .shown(true)
                        .value(0)
                        .showCount(mainState.getRateTrigger().getShowCount() + 1)
                        .build())
                .build();
    }

    @BindAction("RATE_ACCEPT")
    public AppState appRated(AppState mainState, Object params) {
        // Muted is set here, and no handler in this class clears it.
        return AppReducer.appStateFrom(mainState)
                .rateTrigger(rateTriggerFrom(mainState)
                        .muted(true)
                        .build())
                .build();
    }

    @BindAction("POST_LIKE")
    public AppState rateMomentOnLikeFromFeed(AppState mainState, Map<String, Object> params) {
        return rateMomentOnPostActionFromFeed(mainState, params, Trigger.Place.AT_ACTION);
    }

    @BindAction("POST_PIN")
    public AppState rateMomentOnPinFromFeed(AppState mainState, Map<String, Object> params) {
        return rateMomentOnPostActionFromFeed(mainState, params, Trigger.Place.AT_ACTION);
    }

    @BindAction("SAVE_POST_TO_GALLERY_SUCCESS")
    public AppState rateMomentOnSaveToGalleryFromFeed(AppState mainState, Map<String, Object> params) {
        return rateMomentOnPostActionFromFeed(mainState, params, Trigger.Place.AT_ACTION);
    }

    @BindAction("PREPARE_SHARE")
    public AppState rateMomentOnShareFromFeed(AppState mainState, Map<String, Object> params) {
        return rateMomentOnPostActionFromFeed(mainState, params, Trigger.Place.AT_RESUME);
    }

    @BindAction("SEND_UPLOAD")
    public AppState rateMomentOnSendUpload(AppState mainState, Object params) {
        // Uploads set the place without checking any view source.
        return rateTriggerFromWithShowAt(mainState, Trigger.Place.AT_RESUME);
    }

    private AppState rateMomentOnPostActionFromFeed(AppState mainState, Map<String, Object> params, Trigger.Place showAt) {
        ActionSources.PostViewSource source =
                (ActionSources.PostViewSource) params.get("PARAM_POST_VIEW_SOURCE");
        // Only actions from a feed card set a place; any other source returns the state unchanged.
        // PARAM_POST_VIEW_SOURCE must be present, because equals is called on it.
        if (!source.equals(ActionSources.PostViewSource.CARD)) {
            return mainState;
        }
        return rateTriggerFromWithShowAt(mainState, showAt);
    }

    private ImmutableAppState rateTriggerFromWithShowAt(AppState mainState, Trigger.Place showAt) {
        return AppReducer.appStateFrom(mainState)
                .rateTrigger(rateTriggerFrom(mainState)
                        .showAt(showAt)
                        .build())
                .build();
    }

    private AppState addTriggerSessionCount(AppState mainState) {
        return AppReducer.appStateFrom(mainState)
                .rateTrigger(rateTriggerFrom(mainState)
                        .value(mainState.getRateTrigger().getValue() + 1)
                        .build())
                .build();
    }

    /**
     * Copies the current trigger so each handler changes only the fields it sets.
     */
    private ImmutableTrigger.Builder rateTriggerFrom(AppState mainState) {
        return ImmutableTrigger.builder().from(mainState.getRateTrigger());
    }
}
