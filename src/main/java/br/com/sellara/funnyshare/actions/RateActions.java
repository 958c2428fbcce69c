/*
 * Dispatches the two rating-prompt actions, each carrying the RateViewSource value passed in as
 * its whole payload, through a singleton that is created on first use and injected into the app's
 * Fluxxan object.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

public final class RateActions extends BaseActionCreator {
    public static final String RATE_VIEW = "RATE_VIEW";
    public static final String RATE_ACCEPT = "RATE_ACCEPT";

    private static RateActions sInstance;

    private RateActions() {
        // Injection happens once, when getInstance first builds the object.
        MyApp.getFluxxan().inject(this);
    }

    public static RateActions getInstance() {
        if (sInstance == null) {
            sInstance = new RateActions();
        }
        return sInstance;
    }

    public void rateView(ActionSources.RateViewSource rateViewSource) {
        dispatch(new Action<ActionSources.RateViewSource>(RATE_VIEW, rateViewSource));
    }

    public void rateAccept(ActionSources.RateViewSource rateViewSource) {
        dispatch(new Action<ActionSources.RateViewSource>(RATE_ACCEPT, rateViewSource));
    }
}
