/*
 * Handles the app-wide parts of the state: merging a state loaded from the database, marking a
 * failed load and starting a new session on timeout.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableAppState;

import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

import java.util.UUID;

public class AppReducer extends BaseAnnotatedReducer<AppState> {

    @BindAction("APP_STATE_LOADED")
    public AppState stateLoaded(AppState state, AppState loadedState) {
        return mergeOldAndNewStates(state, loadedState);
    }

    @BindAction("APP_STATE_LOAD_FAILED")
    public AppState stateNotLoaded(AppState state, Object data) {
        return appStateFrom(state).loadedFromDB(AppState.LoadedFromDB.FAILED).build();
    }

    //region Session
    @BindAction("APP_SESSION_TIMEOUT")
    public AppState sessionTimeout(AppState state, Object data) {
        return appStateFrom(state).appSessionId(UUID.randomUUID().toString()).build();
    }
    //endregion


    //region Helpers

    private ImmutableAppState mergeOldAndNewStates(AppState state, AppState loadedState) {
        // The loaded state wins for every field except connectivity and the session id, which come
        // from the current running state; loadedFromDB is forced to LOADED.
        return appStateFrom(loadedState)
                .connectivity(state.getConnectivity())
                .loadedFromDB(AppState.LoadedFromDB.LOADED)
                .appSessionId(state.getAppSessionId())
                .build();
    }

    /**
     * Copy-builder shared by the other reducers, which each change a few fields and then build a
     * new state.
     */
    protected static ImmutableAppState.Builder appStateFrom(AppState state) {
        return ImmutableAppState.builder().from(state);
    }
    //endregion
}
