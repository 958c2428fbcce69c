package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

/**
 * Action Creator for the Mail intent.
 *
 */
public final class MailActions extends BaseActionCreator {

    /**
     * Signals that no app could handle the mail intent; it has no payload.
     */
    public static final String NO_MAIL_APP = "NO_MAIL_APP";

    private static MailActions sInstance;

    private MailActions() {
        // Binds this creator to the app's Fluxxan instance, which must exist before the first
        // getInstance() call.
        MyApp.getFluxxan().inject(this);
    }

    /**
     * Gets the default singleton instance of MailActions (non-threaded).
     *
     * @return the one and only instance of MailActions
     */
    public static MailActions getInstance() {
        // Created lazily with no synchronization; meant for single-threaded use.
        if(sInstance == null) {
            sInstance = new MailActions();
        }
        return sInstance;
    }

    /**
     * No email app was found to handle user's e-mail intent.
     */
    public void noMailApp() {
        dispatch(new Action<Void>(NO_MAIL_APP));
    }
}
