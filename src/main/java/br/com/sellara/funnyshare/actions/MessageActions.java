package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

/**
 * Action Creator for events regarding messages shown in the app.
 *
 */
public final class MessageActions extends BaseActionCreator {

    //a (regular) info was sent
    public static final String SEND_INFO_MSG = "SEND_INFO_MSG";
    //a success message was sent
    public static final String SEND_SUCCESS_MSG = "SEND_SUCCESS_MSG";
    //a warning message was sent
    public static final String SEND_WARNING_MSG = "SEND_WARNING_MSG";
    //the current message was cleared
    public static final String CLEAR_MSG = "CLEAR_MSG";

    private static MessageActions sInstance;

    private MessageActions() {
        // Binds this creator to the app's Fluxxan instance, which must exist before the first
        // getInstance() call.
        MyApp.getFluxxan().inject(this);
    }

    /**
     * Gets the default singleton instance of MessageActions (non-threaded).
     *
     * @return the one and only instance of MessageActions
     */
    public static MessageActions getInstance() {
        // Created lazily with no synchronization; meant for single-threaded use.
        if(sInstance == null) {
            sInstance = new MessageActions();
        }
        return sInstance;
    }

    /**
     * Requests a message with a regular info
     *
     * @param strMessage the content of the message to display
     */
    public void sendInfo(String strMessage) {
        // The text is passed on as given; an empty or null string is not filtered here.
        dispatch(new Action<String>(SEND_INFO_MSG, strMessage));
    }

    /**
     * Requests a message with a success text
     *
     * @param strMessage the content of the message to display
     */
    public void sendSuccess(String strMessage) {
        dispatch(new Action<String>(SEND_SUCCESS_MSG, strMessage));
    }

    /**
     * Requests a message with a warning
     *
     * @param strMessage the content of the message to display
     */
    public void sendWarning(String strMessage) {
        dispatch(new Action<String>(SEND_WARNING_MSG, strMessage));
    }

    /**
     * Clears the current message
     */
    public void clearMsg() {
        // No payload: whichever message is current is cleared.
        dispatch(new Action<Void>(CLEAR_MSG));
    }

}
