/*
 * Holds a single user-facing message in the app state; each send replaces the previous text and
 * type, with INFO, SUCCESS and WARNING as the types set here.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableMessage;
import br.com.sellara.funnyshare.models.Message;

import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

public class MessageReducer extends BaseAnnotatedReducer<AppState> {

    //region INFO MESSAGES
    @BindAction("SEND_INFO_MSG")
    public AppState sendInfo(AppState state, String msg) {
        return setMsg(state, msg, Message.MessageType.INFO);
    }
    //endregion

    //region SUCCESS MESSAGES
    @BindAction("SEND_SUCCESS_MSG")
    public AppState sendSuccess(AppState state, String msg) {
        return setMsg(state, msg, Message.MessageType.SUCCESS);
    }
    //endregion

    //region WARNING MESSAGES
    @BindAction("SEND_WARNING_MSG")
    public AppState sendWarning(AppState state, String msg) {
        return setMsg(state, msg, Message.MessageType.WARNING);
    }
    //endregion

    //region CLEAR MSG
    @BindAction("CLEAR_MSG")
    public AppState clearMsg(AppState state, Object data) {
        // Clearing does not remove the message: it stores one with empty text and the INFO type.
        return AppReducer.appStateFrom(state).message(buildMsg("", Message.MessageType.INFO)).build();
    }
    //endregion

    //region Helpers
    private AppState setMsg(AppState state, String msg, Message.MessageType msgType) {
        return AppReducer.appStateFrom(state).message(buildMsg(msg, msgType)).build();
    }

    private Message buildMsg(String msg, Message.MessageType msgType) {
        // A new Message is built each time, so no field of the previous message carries over.
        return ImmutableMessage.builder()
                .text(msg)
                .type(msgType)
                .build();
    }
    //endregion
}
