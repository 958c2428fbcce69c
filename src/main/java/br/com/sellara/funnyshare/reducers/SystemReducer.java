/*
 * Tracks the path of a post being saved to the gallery, where an empty path means no save is
 * pending, and records that the read-write permission was asked. A save request is taken only when
 * none is pending, and either result action clears the path again.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;

import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

import java.util.Map;

public class SystemReducer extends BaseAnnotatedReducer<AppState> {

    @BindAction("SAVE_POST_TO_GALLERY")
    public AppState savePostToGallery(AppState mainState, Map<String, Object> params) {
        String path = (String)params.get("PARAM_PATH");
        // With nothing pending, the equals check only rejects an empty path, so an empty request
        // cannot start a save.
        if (path != null && mainState.getPostPathToGallery().isEmpty() &&
                !mainState.getPostPathToGallery().equals(path)) {
            return AppReducer.appStateFrom(mainState)
                    .postPathToGallery(path)
                    .build();
        }
        return mainState;
    }

    @BindAction("SAVE_POST_TO_GALLERY_FAILED")
    public AppState savePostToGalleryFailed(AppState mainState, Object params) {
        return savePostToGalleryFinished(mainState);
    }

    @BindAction("SAVE_POST_TO_GALLERY_SUCCESS")
    public AppState savePostToGallerySuccess(AppState mainState, Object params) {
        return savePostToGalleryFinished(mainState);
    }

    @BindAction("RW_PERMISSION_ASKED")
    public AppState rwPermissionAsked(AppState mainState, Object params) {
        return AppReducer.appStateFrom(mainState)
                .wasRwPermissionAsked(true)
                .build();
    }

    private AppState savePostToGalleryFinished(AppState mainState) {
        // If the path is already empty the same state object is returned, so a repeated result
        // action changes nothing.
        if (mainState.getPostPathToGallery().isEmpty()) return mainState;

        return AppReducer.appStateFrom(mainState)
                .postPathToGallery("")
                .build();
    }
}
