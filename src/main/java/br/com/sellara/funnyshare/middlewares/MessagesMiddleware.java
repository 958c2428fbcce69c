/*
 * Turns Fluxxan actions into user-facing messages. Each handled action maps to a string resource
 * sent through MessageActions as a warning, info or success, or else it clears the current
 * message. Upload actions are checked first, then sign-in actions; each helper returns true when
 * it matched so intercept stops there, and the remaining types go through a switch. A failed feed
 * refetch shows a message only when the affected feed is empty, picking the text by connectivity;
 * otherwise the message is cleared. The held Context resolves and formats the string resources.
 */
package br.com.sellara.funnyshare.middlewares;

import android.content.Context;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.MessageActions;
import br.com.sellara.funnyshare.actions.UploadActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Shareable;
import br.com.sellara.funnyshare.models.interpreters.FeedsInterpreter;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;
import br.com.sellara.funnyshare.ui.helpers.UploadHelper;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseMiddleware;

import java.util.List;
import java.util.Map;

public class MessagesMiddleware extends BaseMiddleware<AppState> {

    /**
     * SIGN_UP_FAILED code meaning the failure should be shown; any other code produces no message.
     */
    public static final int PRINTABLE_ERROR = 6969;
    private Context mContext;

    public MessagesMiddleware(Context context) {
        super();
        mContext = context;
    }

    @Override
    public void intercept(AppState state, Action action) {
        // The three groups share no action type, so the early returns only skip the switch once a
        // helper has handled the action.
        if (uploadCases(action)) return;
        if (signInCases(action, state)) return;

        switch (action.Type) {
            case "SAVE_POST_TO_GALLERY_SUCCESS":
                sendSuccess(R.string.save_gallery_successful);
                break;
            case "SAVE_POST_TO_GALLERY_FAILED":
                // Only the PERMISSION failure gets its own text; every other failure reason gets
                // the generic one.
                if (action.Payload.equals(Shareable.Failure.PERMISSION)) {
                    sendWarning(R.string.error_write_gallery_permission);
                } else {
                    sendWarning(R.string.error_save_gallery_unsuccessful);
                }
                break;
            case "NO_MAIL_APP":
                // The no-mail-app text is a format string filled with the app e-mail resource.
                sendFormatedWarning(mContext.getString(R.string.error_no_mail_app), mContext.getString(R.string.app_email));
                break;
            case "PREPARE_SHARE_FAILED":
                sendWarning(R.string.error_share_failed);
                break;
            case "SHARE_FAILED":
                sendWarning(R.string.error_no_sharer_available);
                break;
            case "TAG_REFETCHED":
            case "CATEGORY_REFETCHED":
            case "TOP_REFETCHED":
            case "ALL_REFETCHED":
            case "SEARCH_REFETCHED":
                // A successful refetch clears any message left behind, such as an earlier
                // empty-feed warning.
                MessageActions.getInstance().clearMsg();
                break;
            case "TAG_REFETCH_FAILED":
                // A failure is surfaced only when the feed has nothing to show; if posts remain,
                // the message is cleared instead.
                if (FeedsInterpreter.isRecentlyTagFeedEmpty(state)) {
                    checkNoConnectivityMsg(state);
                } else {
                    MessageActions.getInstance().clearMsg();
                }
                break;
            case "CATEGORY_REFETCH_FAILED":
                if (FeedsInterpreter.isSelectedCategoryFeedEmpty(state)) {
                    checkNoConnectivityMsg(state);
                } else {
                    MessageActions.getInstance().clearMsg();
                }
                break;
            case "TOP_REFETCH_FAILED":
            case "ALL_REFETCH_FAILED":
                if (FeedsInterpreter.isSelectedNewsFeedEmpty(state)) {
                    checkNoConnectivityMsg(state);
                } else {
                    MessageActions.getInstance().clearMsg();
                }
                break;
            case "SEARCH_REFETCH_FAILED":
                if (state.getSearchPosts().isEmpty()) {
                    checkNoConnectivityMsg(state);
                } else {
                    MessageActions.getInstance().clearMsg();
                }
                break;
            case "POST_PIN":
                sendSuccess(R.string.pin_text);
                break;
        }
    }

    private void checkNoConnectivityMsg(AppState state) {
        // Offline devices get the disconnected text; connected ones get the generic empty-feed
        // failure text.
        if (!state.getConnectivity().getConnected()) {
            sendWarning(R.string.error_disconnected_with_empty_feed);
        } else {
            sendWarning(R.string.error_failed_with_empty_feed);
        }
    }

    private boolean signInCases(Action action, AppState state) {
        switch (action.Type) {
            case "SIGN_IN_SUCCESS":
                // The success message appears whenever the state is not both signed in and signed
                // up.
                if (!SignInInterpreter.isSignedIn(state) || !SignInInterpreter.isSignedUp(state)) {
                    sendSuccess(R.string.sign_in_success);
                }
                return true;
            case "SIGN_UP_FAILED":
                Map<String, Object> payload = (Map<String, Object>) action.Payload;
                // The payload carries the HTTP code as an Integer, unboxed here before comparing
                // with PRINTABLE_ERROR.
                int errorCode = (Integer) payload.get("PARAM_HTTP_ERROR_CODE");
                if (errorCode == PRINTABLE_ERROR) {
                    String errorMessage = (String) payload.get("PARAM_HTTP_ERROR_MESSAGE");
                    // One exact server message selects the e-mail-required text; any other
                    // printable message, or none, gets the generic sign-in failure.
                    if (errorMessage != null && errorMessage.equals("F:Email permission not granted")) {
                        sendWarning(R.string.error_sign_up_required_email);
                    } else {
                        sendWarning(R.string.error_sign_in_failed);
                    }
                }
                return true;
        }
        return false;
    }

    private boolean uploadCases(Action action) {
        switch (action.Type) {
            case "PICK_UPLOAD_FILE_FAILED":
                sendWarning(R.string.error_upload_picking_file);
                return true;
            case "SEND_UPLOAD":
                sendInfo(R.string.sending_upload_info);
                return true;
            case "UPLOAD_SUCCESS":
                sendSuccess(R.string.success_upload);
                return true;
            case "UPLOAD_INVALID_TAG":
                sendWarning(R.string.error_upload_invalid_tag);
                return true;
            case "UPLOAD_TAGS_EXCEED":
                // The limit text is formatted here with the maximum tag count from the integer
                // resources, then sent as an already built message.
                sendFormatedWarning(mContext.getString(
                        R.string.error_upload_tags_limit,
                        mContext.getResources().getInteger(R.integer.maxUploadTagsCount)
                ));
                return true;
            case "UPLOAD_SIZE_EXCEED":
                sendWarning(R.string.error_upload_file_size_exceed);
                return true;
            case "UPLOAD_LIMIT_EXCEED":
                sendWarning(R.string.error_upload_limit_at_a_time);
                return true;
            case "UPLOAD_WITH_PROBLEMS":
                showUploadValidationMessage((List<UploadActions.UploadProblems>) action.Payload);
                return true;
            case "UPLOAD_FAILED":
                showUploadFailedMessage(action);
                return true;
        }
        return false;
    }

    private void showUploadFailedMessage(Action action) {
        // The payload is an HTTP status: 401 gets the unauthorized text, and any other status gets
        // the generic sending error.
        if ((Integer) action.Payload == 401) {
            sendWarning(R.string.error_upload_unauthorized);
        } else {
            sendWarning(R.string.error_upload_sending);
        }
    }

    private void showUploadValidationMessage(List<UploadActions.UploadProblems> problems) {
        // UploadHelper builds one message from the whole problem list, which is sent as a warning.
        String warningMessage = UploadHelper.getInstance().getUploadValidationMessage(mContext, problems);
        sendFormatedWarning(warningMessage);
    }

    private void sendWarning(int message) {
        MessageActions.getInstance().sendWarning(mContext.getString(message));
    }

    /**
     * Formats with the default locale before sending; with no arguments the message passes through
     * String.format unchanged apart from format sequences.
     */
    private void sendFormatedWarning(String message, Object... formatArgs) {
        MessageActions.getInstance().sendWarning(String.format(message, formatArgs));
    }

    private void sendInfo(int message) {
        MessageActions.getInstance().sendInfo(mContext.getString(message));
    }

    private void sendFormatedInfo(String message, Object... formatArgs) {
        MessageActions.getInstance().sendInfo(String.format(message, formatArgs));
    }

    private void sendSuccess(int message) {
        MessageActions.getInstance().sendSuccess(mContext.getString(message));
    }
}
