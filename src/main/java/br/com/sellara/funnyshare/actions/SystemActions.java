/*
 * Dispatches gallery-save and storage-permission actions. savePostToGallery first asks DataManager
 * for the post's file path and dispatches only from inside that callback, so the save request
 * depends on the file lookup. The success, failure and permission methods dispatch directly.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.Shareable;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class SystemActions extends BaseActionCreator {
    public static final String SAVE_POST_TO_GALLERY = "SAVE_POST_TO_GALLERY";
    public static final String SAVE_POST_TO_GALLERY_SUCCESS = "SAVE_POST_TO_GALLERY_SUCCESS";
    public static final String SAVE_POST_TO_GALLERY_FAILED = "SAVE_POST_TO_GALLERY_FAILED";
    public static final String RW_PERMISSION_ASKED = "RW_PERMISSION_ASKED";

    private static SystemActions sInstance;

    private SystemActions() {
        MyApp.getFluxxan().inject(this);
    }

    public static SystemActions getInstance() {
        if (sInstance == null) {
            sInstance = new SystemActions();
        }
        return sInstance;
    }

    public void savePostToGallery(final Post post) {
        // The request is dispatched from the callback, so it goes out whenever DataManager invokes
        // it and not necessarily before this method returns; post is final so the lambda can read
        // it.
        DataManager.getInstance().asyncReadPostFile(post.getId(), filePath -> {
            // A null path or a path with no file on disk is reported as POST_FILE_NOT_EXISTS and
            // the save as failed; only an existing file is sent to be saved.
            if (filePath == null || !new File(filePath).exists()) {
                // A missing file sends two actions in order: first POST_FILE_NOT_EXISTS for the
                // post, then SAVE_POST_TO_GALLERY_FAILED with FILE_NOT_EXIST.
                PostActions.getInstance().postFileNotExists(post.getId());
                savePostToGalleryFailed(Shareable.Failure.FILE_NOT_EXIST);
                return;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // The save request carries the post id and the path that was just checked.
            params.put("PARAM_ID", post.getId());
            params.put("PARAM_PATH", filePath);
            dispatch(new Action<Map<String, Object>>(SAVE_POST_TO_GALLERY, params));
        });
    }

    public void savePostToGallerySuccess(ActionSources.PostViewSource postViewSource) {
        // Success carries only the view source, yet it is still wrapped in a one-entry map under
        // PARAM_POST_VIEW_SOURCE.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PARAM_POST_VIEW_SOURCE", postViewSource);
        dispatch(new Action<Map<String, Object>>(SAVE_POST_TO_GALLERY_SUCCESS, params));
    }

    public void savePostToGalleryFailed(Shareable.Failure failure) {
        dispatch(new Action<Shareable.Failure>(SAVE_POST_TO_GALLERY_FAILED, failure));
    }

    public void rwPermissionAsked() {
        dispatch(new Action<Void>(RW_PERMISSION_ASKED));
    }
}
