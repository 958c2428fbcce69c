/*
 * Builds and dispatches Fluxxan actions for a post's life cycle: downloading its file, thumbnail
 * and avatar, and adding or removing likes and pins. Each method pairs one of the type constants
 * below with a payload and hands it to the inherited dispatch. A payload is either the bare post
 * id string or a HashMap keyed by PARAM_ strings, so code reading an action must know which shape
 * its type carries. Request methods take an id and a view source, while the like and pin outcome
 * methods take a Post and read its id from it.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.models.Post;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

import java.util.HashMap;
import java.util.Map;

public final class PostActions extends BaseActionCreator {
    /**
     * Each type string equals its constant's name, and that value is what travels in the
     * dispatched Action, so two constants must never share a value or their actions could not be
     * told apart.
     */
    public static final String POST_DOWNLOAD_START = "POST_DOWNLOAD_START";
    public static final String POST_DOWNLOAD_PROGRESS = "POST_DOWNLOAD_PROGRESS";
    public static final String POST_DOWNLOAD_SUCCESS = "POST_DOWNLOAD_SUCCESS";
    public static final String POST_DOWNLOAD_FAILURE = "POST_DOWNLOAD_FAILURE";
    public static final String POST_DOWNLOAD_CANCEL = "POST_DOWNLOAD_CANCEL";
    public static final String POST_FILE_NOT_EXISTS = "POST_FILE_NOT_EXISTS";

    public static final String THUMB_DOWNLOAD_START = "THUMB_DOWNLOAD_START";
    public static final String THUMB_DOWNLOAD_SUCCESS = "THUMB_DOWNLOAD_SUCCESS";
    public static final String THUMB_DOWNLOAD_FAILURE = "THUMB_DOWNLOAD_FAILURE";
    public static final String THUMB_FILE_NOT_EXISTS = "THUMB_FILE_NOT_EXISTS";

    public static final String AVATAR_DOWNLOAD_START = "AVATAR_DOWNLOAD_START";
    public static final String AVATAR_DOWNLOAD_SUCCESS = "AVATAR_DOWNLOAD_SUCCESS";
    public static final String AVATAR_DOWNLOAD_FAILURE = "AVATAR_DOWNLOAD_FAILURE";
    public static final String AVATAR_FILE_NOT_EXISTS = "AVATAR_FILE_NOT_EXISTS";

    public static final String POST_LIKE = "POST_LIKE";
    public static final String POST_LIKE_SUCCESS = "POST_LIKE_SUCCESS";
    public static final String POST_LIKE_FAILED = "POST_LIKE_FAILED";

    public static final String POST_DELETE_LIKE = "POST_DELETE_LIKE";
    public static final String POST_DELETE_LIKE_SUCCESS = "POST_DELETE_LIKE_SUCCESS";
    public static final String POST_DELETE_LIKE_FAILED = "POST_DELETE_LIKE_FAILED";

    public static final String POST_PIN = "POST_PIN";
    public static final String POST_PIN_SUCCESS = "POST_PIN_SUCCESS";
    public static final String POST_PIN_FAILED = "POST_PIN_FAILED";

    public static final String POST_DELETE_PIN = "POST_DELETE_PIN";
    public static final String POST_DELETE_PIN_SUCCESS = "POST_DELETE_PIN_SUCCESS";
    public static final String POST_DELETE_PIN_FAILED = "POST_DELETE_PIN_FAILED";

    /**
     * The single shared instance, created by getInstance on first use and then kept in this static
     * field.
     */
    private static PostActions sInstance;

    private PostActions() {
        // The constructor is private, so getInstance is the only way in; it injects this creator
        // into the app-wide Fluxxan object from MyApp before any of its dispatch methods can be
        // called.
        MyApp.getFluxxan().inject(this);
    }

    public static PostActions getInstance() {
        // The first call builds the instance and every later call returns that same object.
        if (sInstance == null) {
            sInstance = new PostActions();
        }
        return sInstance;
    }

    // Post download
    public void startPostDownload(String id) {
        // The post download actions through postFileNotExists carry only the id string, except the
        // progress action below.
        dispatch(new Action<String>(POST_DOWNLOAD_START, id));
    }

    public void postDownloadProgress(String id, float progress) {
        // The progress action carries a map instead: PARAM_ID holds the id and
        // PARAM_DOWNLOAD_PROGRESS holds the float autoboxed to a Float, so a reader must cast it
        // to Float, not Double; 0.5f arrives as Float 0.5.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PARAM_ID", id);
        params.put("PARAM_DOWNLOAD_PROGRESS", progress);
        dispatch(new Action<Map<String, Object>>(POST_DOWNLOAD_PROGRESS, params));
    }

    public void postDownloadSuccess(String id) {
        dispatch(new Action<String>(POST_DOWNLOAD_SUCCESS, id));
    }

    public void postDownloadFailure(String id) {
        dispatch(new Action<String>(POST_DOWNLOAD_FAILURE, id));
    }

    public void cancelPostDownload(String id) {
        dispatch(new Action<String>(POST_DOWNLOAD_CANCEL, id));
    }

    public void postFileNotExists(String id) {
        dispatch(new Action<String>(POST_FILE_NOT_EXISTS, id));
    }

    // Thumb Download
    public void startThumbDownload(String id) {
        dispatch(new Action<String>(THUMB_DOWNLOAD_START, id));
    }

    public void thumbDownloadSuccess(String id) {
        dispatch(new Action<String>(THUMB_DOWNLOAD_SUCCESS, id));
    }

    public void thumbDownloadFailure(String id) {
        dispatch(new Action<String>(THUMB_DOWNLOAD_FAILURE, id));
    }

    public void thumbFileNotExists(String id) {
        dispatch(new Action<String>(THUMB_FILE_NOT_EXISTS, id));
    }

    // Avatar Download
    public void startAvatarDownload(String id, String userId) {
        // The avatar start action carries both the id and the user id in a map, while the avatar
        // success, failure and not-exists actions below carry only the bare id string.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PARAM_ID", id);
        params.put("PARAM_USER_ID", userId);
        dispatch(new Action<Map<String, Object>>(AVATAR_DOWNLOAD_START, params));
    }

    public void avatarDownloadSuccess(String id) {
        dispatch(new Action<String>(AVATAR_DOWNLOAD_SUCCESS, id));
    }

    public void avatarDownloadFailure(String id) {
        dispatch(new Action<String>(AVATAR_DOWNLOAD_FAILURE, id));
    }

    public void avatarFileNotExists(String id) {
        dispatch(new Action<String>(AVATAR_FILE_NOT_EXISTS, id));
    }

    // Likes
    public void like(String id, ActionSources.PostViewSource postViewSource) {
        // A like request carries the post id plus the view source that triggered it under
        // PARAM_POST_VIEW_SOURCE; deleteLike, pin and deletePin build the same two-key map under
        // their own types.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PARAM_ID", id);
        params.put("PARAM_POST_VIEW_SOURCE", postViewSource);
        dispatch(new Action<Map<String, Object>>(POST_LIKE, params));
    }

    public void deleteLike(String id, ActionSources.PostViewSource postViewSource) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PARAM_ID", id);
        params.put("PARAM_POST_VIEW_SOURCE", postViewSource);
        dispatch(new Action<Map<String, Object>>(POST_DELETE_LIKE, params));
    }

    public void likeSuccess(Post post) {
        // The outcome methods take a Post rather than an id and call getId on it, so the argument
        // must not be null; the success payload is only the id string.
        dispatch(new Action<String>(POST_LIKE_SUCCESS, post.getId()));
    }

    public void likeFailed(Post post, int code, String message) {
        // The failure map holds the id, the int code under PARAM_HTTP_ERROR_CODE boxed to an
        // Integer, and the message under PARAM_HTTP_ERROR_MESSAGE. For example, code 404 arrives
        // as Integer 404. deleteLikeFailed, pinFailed and deletePinFailed use the same three keys.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PARAM_ID", post.getId());
        params.put("PARAM_HTTP_ERROR_CODE", code);
        params.put("PARAM_HTTP_ERROR_MESSAGE", message);
        dispatch(new Action<Map<String, Object>>(POST_LIKE_FAILED, params));
    }

    public void deleteLikeSuccess(Post post) {
        dispatch(new Action<String>(POST_DELETE_LIKE_SUCCESS, post.getId()));
    }

    public void deleteLikeFailed(Post post, int code, String message) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PARAM_ID", post.getId());
        params.put("PARAM_HTTP_ERROR_CODE", code);
        params.put("PARAM_HTTP_ERROR_MESSAGE", message);
        dispatch(new Action<Map<String, Object>>(POST_DELETE_LIKE_FAILED, params));
    }

    // Pins
    public void pin(String id, ActionSources.PostViewSource postViewSource) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PARAM_ID", id);
        params.put("PARAM_POST_VIEW_SOURCE", postViewSource);
        dispatch(new Action<Map<String, Object>>(POST_PIN, params));
    }

    public void deletePin(String id, ActionSources.PostViewSource postViewSource) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PARAM_ID", id);
        params.put("PARAM_POST_VIEW_SOURCE", postViewSource);
        dispatch(new Action<Map<String, Object>>(POST_DELETE_PIN, params));
    }

    public void pinSuccess(Post post) {
        dispatch(new Action<String>(POST_PIN_SUCCESS, post.getId()));
    }

    public void pinFailed(Post post, int code, String message) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PARAM_ID", post.getId());
        params.put("PARAM_HTTP_ERROR_CODE", code);
        params.put("PARAM_HTTP_ERROR_MESSAGE", message);
        dispatch(new Action<Map<String, Object>>(POST_PIN_FAILED, params));
    }

    public void deletePinSuccess(Post post) {
        dispatch(new Action<String>(POST_DELETE_PIN_SUCCESS, post.getId()));
    }

    public void deletePinFailed(Post post, int code, String message) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PARAM_ID", post.getId());
        params.put("PARAM_HTTP_ERROR_CODE", code);
        params.put("PARAM_HTTP_ERROR_MESSAGE", message);
        dispatch(new Action<Map<String, Object>>(POST_DELETE_PIN_FAILED, params));
    }
}
