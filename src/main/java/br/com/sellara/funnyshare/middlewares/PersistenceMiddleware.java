/*
 * Loads and saves the whole AppState through DataManager in response to two lifecycle actions.
 * APP_STATE_LOAD starts an asynchronous load only while the state is not yet marked as loaded from
 * the database. APP_SESSION_PAUSED saves only after such a load.
 */
package br.com.sellara.funnyshare.middlewares;

import br.com.sellara.funnyshare.actions.AppActions;
import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.AppStateInterpreter;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseMiddleware;

public class PersistenceMiddleware extends BaseMiddleware<AppState> {

    @Override
    public void intercept(AppState state, Action action) {
        switch (action.Type) {
            case "APP_STATE_LOAD":
                if (!AppStateInterpreter.isLoadedFromDB(state)) {
                    loadAppState();
                }
                break;
            case "APP_SESSION_PAUSED":
                // Saving is skipped until a load has happened, so a state that never came from the
                // database is not written over the stored one.
                if (AppStateInterpreter.isLoadedFromDB(state)) {
                    DataManager.getInstance().saveAppState(state);
                }
                break;
        }
    }

    private void loadAppState() {
        DataManager.getInstance().loadAppState(
                (AppState state) -> {
                    // A null result means the load failed, which is reported as its own action.
                    if (state != null) {
                        AppActions.getInstance().appStateLoaded(state);
                    } else {
                        AppActions.getInstance().appStateLoadFailed();
                    }
                });
    }
}
