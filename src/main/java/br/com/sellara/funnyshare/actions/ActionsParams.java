/*
 * Holds the string keys used in the Map payloads that action creators dispatch; each key's value
 * equals its own constant name, so a reducer reads a payload entry with the same constant the
 * creator wrote it under.
 */
package br.com.sellara.funnyshare.actions;

public final class ActionsParams {
    private ActionsParams() {
    }

    public static final String PARAM_RETRY = "PARAM_RETRY";
    public static final String PARAM_CATEGORY = "PARAM_CATEGORY";
    public static final String PARAM_TAG = "PARAM_TAG";
    public static final String PARAM_UPLOAD_VIEW_SOURCE = "PARAM_UPLOAD_VIEW_SOURCE";
    public static final String PARAM_SIGN_IN_VIEW_SOURCE = "PARAM_SIGN_IN_VIEW_SOURCE";
    public static final String PARAM_POST_VIEW_SOURCE = "PARAM_POST_VIEW_SOURCE";
    public static final String PARAM_SIGN_IN_METHOD = "PARAM_SIGN_IN_METHOD";
    public static final String PARAM_ID = "PARAM_ID";
    public static final String PARAM_POSTS = "PARAM_POSTS";
    public static final String PARAM_HAS_MORE = "PARAM_HAS_MORE";
    public static final String PARAM_DOWNLOAD_PROGRESS = "PARAM_DOWNLOAD_PROGRESS";
    /**
     * Paired with PARAM_HTTP_ERROR_MESSAGE by AuthActions when a sign-in or sign-up fails; the
     * code is stored as a boxed Integer.
     */
    public static final String PARAM_HTTP_ERROR_CODE = "PARAM_HTTP_ERROR_CODE";
    public static final String PARAM_HTTP_ERROR_MESSAGE = "PARAM_HTTP_ERROR_MESSAGE";
    public static final String PARAM_UPLOAD_FILE_EXT = "PARAM_UPLOAD_FILE_EXT";
    public static final String PARAM_SHAREABLE_MODE = "PARAM_SHAREABLE_MODE";
    public static final String PARAM_PATH = "PARAM_PATH";
    /**
     * Set together with PARAM_USER_TOKEN from an ApiAuth when sign-in succeeds.
     */
    public static final String PARAM_USER_ID = "PARAM_USER_ID";
    public static final String PARAM_USER_TOKEN = "PARAM_USER_TOKEN";
    public static final String PARAM_ACTION_TYPE = "PARAM_ACTION_TYPE";
}
