/*
 * Reports network changes as Fluxxan actions through one lazily created instance that injects
 * itself into the app's Fluxxan. Going online sends the connection's DataLimit as the payload;
 * going offline sends a bare action with no payload.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.models.Connectivity;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

public final class ConnectivityActions extends BaseActionCreator {
    private static ConnectivityActions sInstance = null;

    public static final String CONNECTIVITY_ON = "CONNECTIVITY_ON";
    public static final String CONNECTIVITY_OFF = "CONNECTIVITY_OFF";

    private ConnectivityActions() {
        super();
        MyApp.getFluxxan().inject(this);
    }

    public static ConnectivityActions getInstance() {
        if (sInstance == null) {
            sInstance = new ConnectivityActions();
        }
        return sInstance;
    }

    public void connected(Connectivity.DataLimit dataLimit) {
        // The DataLimit value is the whole payload, not wrapped in a map.
        dispatch(new Action<>(CONNECTIVITY_ON, dataLimit));
    }

    public void disconnected() {
        dispatch(new Action<>(CONNECTIVITY_OFF));
    }
}
