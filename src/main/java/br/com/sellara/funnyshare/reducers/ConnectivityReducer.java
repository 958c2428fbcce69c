/*
 * Records network status in the app state as a freshly built Connectivity value holding a
 * connected flag and a data limit.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Connectivity;
import br.com.sellara.funnyshare.models.ImmutableConnectivity;

import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

public class ConnectivityReducer extends BaseAnnotatedReducer<AppState> {

    //region Connection
    @BindAction("CONNECTIVITY_ON")
    public AppState connectivityOn(AppState state, Connectivity.DataLimit dataLimit) {
        // No equality check here, so every CONNECTIVITY_ON yields a new state even when the flag
        // and the limit are unchanged.
        ImmutableConnectivity connectivity = buildConnectivity(true, dataLimit);
        return AppReducer.appStateFrom(state).connectivity(connectivity).build();
    }
    //endregion

    //region Connection
    @BindAction("CONNECTIVITY_OFF")
    public AppState connectivityOff(AppState state, Object data) {
        if (!state.getConnectivity().getConnected()) {
            return state;
        }

        // Going offline resets the data limit to UNKNOWN; the guard above makes repeated OFF
        // actions return the same state object.
        ImmutableConnectivity connectivity = buildConnectivity(false, Connectivity.DataLimit.UNKNOWN);
        return AppReducer.appStateFrom(state).connectivity(connectivity).build();
    }
    //endregion


    //region Helpers
    private ImmutableConnectivity buildConnectivity(boolean connected, Connectivity.DataLimit dataLimit) {
        return ImmutableConnectivity.builder()
                .connected(connected)
                .dataLimit(dataLimit)
                .build();
    }
    //endregion

}
