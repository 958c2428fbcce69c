/*
 * Reports the upload status and whether the file picked for upload is still available.
 */
package br.com.sellara.funnyshare.models.interpreters;

import android.content.Context;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.utils.DocumentUriUtil;

public final class UploadInterpreter {

    private UploadInterpreter() {}

    /**
     * True only for the PROGRESS status. isCreatingUpload below checks for CREATING instead.
     */
    public static boolean isUploading(AppState state) { return state.getUploadStatus().equals(AppState.UploadStatus.PROGRESS); }

    public static boolean isCreatingUpload(AppState state) { return state.getUploadStatus().equals(AppState.UploadStatus.CREATING); }

    /**
     * The null check runs first, so DocumentUriUtil.exists is only called with a stored URI
     * string.
     */
    public static boolean hasPickedFile(AppState state, Context context) {
        return state.getUploadUriString() != null && DocumentUriUtil.exists(state.getUploadUriString(), context);
    }

}
