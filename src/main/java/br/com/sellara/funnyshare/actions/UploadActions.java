/*
 * Dispatches the actions of the upload screen: starting an upload, picking a file, editing its
 * title, category and tags, sending it, and reporting the outcome or validation problems. Each
 * method wraps one constant with its argument as the payload, or with none, and passes it to the
 * inherited dispatch. Only sendUpload packs two values into a map. The instance is a singleton
 * created on first use and injected into the app's Fluxxan object.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.models.Post;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UploadActions extends BaseActionCreator {
    /**
     * Validation problems that raiseProblems reports together in one list, so several can be sent
     * at once, for example SMALL_DESC and WITHOUT_FILE.
     */
    public enum UploadProblems {
        SMALL_DESC,
        CATEGORY_NOT_SELECTED,
        WITHOUT_FILE
    }

    /**
     * Type strings for the upload actions; each value equals its constant's name.
     */
    public static final String UPLOAD_START = "UPLOAD_START";
    public static final String UPLOAD_SIZE_EXCEED = "UPLOAD_SIZE_EXCEED";
    public static final String PICK_UPLOAD_FILE_FAILED = "PICK_UPLOAD_FILE_FAILED";
    public static final String PICK_UPLOAD_FILE = "PICK_UPLOAD_FILE";
    public static final String SEND_UPLOAD = "SEND_UPLOAD";
    public static final String CHANGE_UPLOAD_TITLE = "CHANGE_UPLOAD_TITLE";
    public static final String CHANGE_UPLOAD_CATEGORY = "CHANGE_UPLOAD_CATEGORY";
    public static final String ADD_UPLOAD_TAG = "ADD_UPLOAD_TAG";
    public static final String REMOVE_UPLOAD_TAG = "REMOVE_UPLOAD_TAG";
    public static final String UPLOAD_SUCCESS = "UPLOAD_SUCCESS";
    public static final String UPLOAD_FAILED = "UPLOAD_FAILED";
    public static final String UPLOAD_WITH_PROBLEMS = "UPLOAD_WITH_PROBLEMS";
    public static final String UPLOAD_TAGS_EXCEED = "UPLOAD_TAGS_EXCEED";
    public static final String UPLOAD_INVALID_TAG = "UPLOAD_INVALID_TAG";
    public static final String UPLOAD_LIMIT_EXCEED = "UPLOAD_LIMIT_EXCEED";
    public static final String CANCEL_UPLOAD = "CANCEL_UPLOAD";

    private static UploadActions sInstance;

    private UploadActions() {
        MyApp.getFluxxan().inject(this);
    }

    public static UploadActions getInstance() {
        if (sInstance == null) {
            sInstance = new UploadActions();
        }
        return sInstance;
    }

    public void uploadStart(ActionSources.UploadViewSource uploadViewSource) {
        dispatch(new Action<ActionSources.UploadViewSource>(UPLOAD_START, uploadViewSource));
    }

    public void pickFile(String uri) {
        dispatch(new Action<String>(PICK_UPLOAD_FILE, uri));
    }

    public void pickFileFailed() {
        dispatch(new Action<Void>(PICK_UPLOAD_FILE_FAILED));
    }

    public void pickFileSizeExceed() {
        // Sends UPLOAD_SIZE_EXCEED, not a PICK_ type, with no payload.
        dispatch(new Action<Void>(UPLOAD_SIZE_EXCEED));
    }

    public void sendUpload(ActionSources.UploadViewSource uploadViewSource, String fileExt) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The view source and the file extension travel under PARAM_UPLOAD_VIEW_SOURCE and
        // PARAM_UPLOAD_FILE_EXT, and a reader must use these exact keys.
        params.put("PARAM_UPLOAD_VIEW_SOURCE", uploadViewSource);
        params.put("PARAM_UPLOAD_FILE_EXT", fileExt);
        dispatch(new Action<Map<String, Object>>(SEND_UPLOAD, params));
    }

    public void changeTitle(String title) {
        dispatch(new Action<String>(CHANGE_UPLOAD_TITLE, title));
    }

    public void changeCategory(String category) {
        dispatch(new Action<String>(CHANGE_UPLOAD_CATEGORY, category));
    }

    public void addTag(String tag) {
        dispatch(new Action<String>(ADD_UPLOAD_TAG, tag));
    }

    public void removeTag(String tag) {
        dispatch(new Action<String>(REMOVE_UPLOAD_TAG, tag));
    }

    public void uploadSucceed(Post post) {
        // Success carries the whole Post, unlike the PostActions outcomes, which carry only an id.
        dispatch(new Action<Post>(UPLOAD_SUCCESS, post));
    }

    public void uploadFailed(int errorCode) {
        // The int is boxed explicitly with Integer.valueOf, so a reader casts the payload to
        // Integer; for example, 500 arrives as Integer 500.
        dispatch(new Action<Integer>(UPLOAD_FAILED, Integer.valueOf(errorCode)));
    }

    public void cancelUpload() {
        dispatch(new Action<Void>(CANCEL_UPLOAD));
    }

    public void raiseProblems(List<UploadProblems> uploadProblems) {
        // The list itself is the payload, so an empty list still dispatches UPLOAD_WITH_PROBLEMS.
        dispatch(new Action<List<UploadProblems>>(UPLOAD_WITH_PROBLEMS, uploadProblems));
    }

    public void reportUploadLimit() {
        // The three report methods send only their type, with no payload.
        dispatch(new Action<Void>(UPLOAD_LIMIT_EXCEED));
    }

    public void reportInvalidTag() {
        dispatch(new Action<Void>(UPLOAD_INVALID_TAG));
    }

    public void reportTagsLimit() {
        dispatch(new Action<Void>(UPLOAD_TAGS_EXCEED));
    }
}
