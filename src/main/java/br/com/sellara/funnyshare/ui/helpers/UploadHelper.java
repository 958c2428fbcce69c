package br.com.sellara.funnyshare.ui.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.actions.UploadActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;
import br.com.sellara.funnyshare.models.interpreters.UploadInterpreter;
import br.com.sellara.funnyshare.ui.UploadActivity;
import br.com.sellara.funnyshare.ui.views.dialogs.SignInDialog;
import br.com.sellara.funnyshare.utils.DocumentUriUtil;
import br.com.sellara.funnyshare.utils.StringUtil;
import br.com.sellara.funnyshare.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helper to do upload tasks.
 */
public class UploadHelper {

    private static UploadHelper sInstance;

    private AppState.UploadStatus mUploadStatus;

    public static UploadHelper getInstance() {
        if (sInstance == null) {
            sInstance = new UploadHelper();
        }
        return sInstance;
    }

    public static void setInstance(UploadHelper uploadHelper) {
        UploadHelper.sInstance = uploadHelper;
    }

    /**
     * Starts the upload flow, asking for sign in when needed.
     */
    public void onUpload(FragmentActivity activity,
                         AppState appState,
                         ActionSources.UploadViewSource source) {

        // Keeps the status seen at this call, so the next hasUploadStartStateChanged call compares
        // against it rather than against an older value.
        mUploadStatus = appState.getUploadStatus();

        // A second upload is not started while one is running; the user gets the limit report
        // instead.
        if (!UploadInterpreter.isUploading(appState)) {

            // Dispatch 'start upload' action regardless of the sign in flow
            UploadActions.getInstance().uploadStart(source);

            // Check signed in and take action ...
            if (SignInInterpreter.isSignedIn(appState)) {
                // Signed-in users go straight to the gallery; otherwise the sign in dialog runs
                // first, with the upload already marked as started.
                SystemHelper.getInstance().openGallery(activity);
            } else {
                new SignInDialog().show(activity, ActionSources.SignInViewSource.UPLOAD);
            }
        } else {
            UploadActions.getInstance().reportUploadLimit();
        }
    }

    /**
     * Handle the picked file from gallery.
     *
     * @param data must be not null
     */
    public void onGalleryResult(Context context, Intent data) {
        try {

            Uri fileUri = data.getData();
            // The length is read before the null check on fileUri; whatever this throws is caught
            // below and reported as a failed pick.
            long fileLength = DocumentUriUtil.getFileLength(fileUri, context);

            int maxSize = context.getResources().getInteger(R.integer.maxUploadFileLenghtInBytes);

            // A missing, absent or empty (zero or negative length) file counts as a failed pick,
            // not as a size problem.
            if (fileUri == null || !DocumentUriUtil.exists(fileUri, context) || fileLength <= 0) {
                UploadActions.getInstance().pickFileFailed();
            } else if (fileLength > maxSize) {
                UploadActions.getInstance().pickFileSizeExceed();
            } else {
                UploadActions.getInstance().pickFile(fileUri.toString());
            }

        } catch (Exception e) {
            Log.e(UploadActions.class.getSimpleName(), e.getMessage(), e);
            UploadActions.getInstance().pickFileFailed();
        }
    }

    /**
     * Opens the upload activity on the main thread.
     */
    public void startUploadActivity(final ActionSources.UploadViewSource source,
                                    final Context context) {

        final Intent intent = new Intent(context, UploadActivity.class);
        // The extra carries the source enum, so UploadActivity must read it under this same key.
        intent.putExtra("PARAM_UPLOAD_VIEW_SOURCE", source);

        // The start is posted to the main thread, so this may be called from any thread.
        ThreadUtils.toMain(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        });
    }

    /**
     * Check if the upload start state was changed.
     *
     * The reason why this method is here instead of the interpreter class is because it is a 'stateful'
     * method. We have to keep track of previous states.
     */
    private boolean hasUploadStartStateChanged(AppState.UploadStatus currentUploadStatus) {

        // The first call after mUploadStatus is null reports no change, and it only records the
        // status.
        boolean hasStateChanged = mUploadStatus != null &&
                !mUploadStatus.equals(currentUploadStatus);

        // The stored status is replaced on every call, so one change is reported once.
        mUploadStatus = currentUploadStatus;
        return hasStateChanged;
    }

    /**
     * Check if the non upload state has changed and was updated to an upload start state.
     */
    public boolean isToStartUpload(AppState appState, Context context) {
        // Always evaluated first, so the stored status is updated even when the later checks fail.
        return hasUploadStartStateChanged(appState.getUploadStatus()) &&
                !UploadInterpreter.isUploading(appState) &&
                UploadInterpreter.hasPickedFile(appState, context);
    }

    /**
     * @param problems a list of problems
     * @return a well formatted sentence based on a generic pattern with the list of problems
     */
    public String getUploadValidationMessage(Context context, UploadActions.UploadProblems... problems) {
        // A modifiable copy, since the list variant takes a List.
        List<UploadActions.UploadProblems> list = new ArrayList<>(Arrays.asList(problems));
        return getUploadValidationMessage(context, list);
    }

    /**
     * @see #getUploadValidationMessage(Context, UploadActions.UploadProblems...)
     */
    @SuppressWarnings("WeakerAccess")
    public String getUploadValidationMessage(Context context, List<UploadActions.UploadProblems> problems) {
        String problemsMsg = errorUploadMsg(context, problems);
        // The joined problems are capitalized and put into the error_upload_end_text pattern.
        return context.getString(R.string.error_upload_end_text, StringUtil.capitalize(problemsMsg));
    }

    /**
     * Helper method to generate a problem message based on a given list.
     *
     * The following iterations are made to generate a message based on given list:
     *  a) Concatenation: "Category not selected, no image selected"
     *  b) The last two joined by "and": "Category not selected and no image selected"
     */
    private String errorUploadMsg(Context context, List<UploadActions.UploadProblems> problems) {

        // Items are removed from the copy as they are joined, so the caller's list is left
        // unchanged.
        List<UploadActions.UploadProblems> list = new ArrayList<>(problems);
        String buffer = "";

        // The loop bound uses the original size while the copy shrinks. For three problems it runs
        // once and leaves two, which are then joined by "and".
        for (int i = 0; i < problems.size() - 2; i++) {
            buffer = buffer + errorUploadMsg(context, list.remove(i)) + ", ";
        }

        // With one problem left this takes list.get(0), so an empty list throws
        // IndexOutOfBoundsException.
        if (list.size() == 2) {
            String penultimateMsg = errorUploadMsg(context, list.get(0), list.get(1));
            buffer = buffer + penultimateMsg;
        } else {
            buffer = buffer + errorUploadMsg(context, list.get(0));
        }

        return buffer;
    }

    /**
     * Overload helper method of {@link #errorUploadMsg(Context, List)}.
     */
    private String errorUploadMsg(Context context,
                                  UploadActions.UploadProblems problemOne,
                                  UploadActions.UploadProblems problemTwo) {

        return errorUploadMsg(context, problemOne) + " " + context.getString(R.string.and) +
                " " + errorUploadMsg(context, problemTwo);
    }

    /**
     * Overload helper method of {@link #errorUploadMsg(Context, List)}.
     */
    private String errorUploadMsg(Context context, UploadActions.UploadProblems problem) {
        // Stays null for any problem value without a case below.
        String msg = null;

        switch (problem) {
            case SMALL_DESC:
                msg = context.getString(R.string.error_upload_title_too_small);
                break;

            case CATEGORY_NOT_SELECTED:
                msg = context.getString(R.string.error_upload_category_not_selected);
                break;

            case WITHOUT_FILE:
                msg = context.getString(R.string.error_upload_without_file);
                break;
        }

        return msg;
    }
}
