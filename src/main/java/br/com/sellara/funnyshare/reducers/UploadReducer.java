/*
 * Turns the upload actions into new AppState values, each a copy of the previous state with only
 * the upload post, the picked file's uri and the upload status replaced. Every handler ends in the
 * four-argument reduceUpload. The two-argument reduceUpload keeps the current uri and status, and
 * reduceStatus keeps the current post and uri. Form edits start from postFrom, so post fields
 * other than the edited one carry over, and the tag handlers hand back the same state object when
 * nothing changes.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutablePost;
import br.com.sellara.funnyshare.models.Post;

import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The only writer of the upload form: the post being built, the picked file's uri and the upload
 * status, from NONE through CREATING and PROGRESS to SUCCESS, FAILED or CANCELED.
 */
public class UploadReducer extends BaseAnnotatedReducer<AppState> {

    @BindAction("UPLOAD_START")
    public AppState uploadStart(AppState mainState, Object source) {
        // A fresh empty post, an empty uri and status NONE, so a new upload never inherits a
        // previous form.
        return reduceUpload(mainState, ImmutablePost.builder().build(), "", AppState.UploadStatus.NONE);
    }

    @BindAction("PICK_UPLOAD_FILE")
    public AppState pickUploadFile(AppState mainState, String uri) {
        // CREATING differs from every earlier status, so the upload screen opens once per pick.
        return reduceUpload(mainState, mainState.getUpload(), uri, AppState.UploadStatus.CREATING);
    }

    @BindAction("CHANGE_UPLOAD_TITLE")
    public AppState changeUploadTitle(AppState mainState, String title) {
        // The title is stored in the post's description field; uri and status are kept by the
        // two-argument reduceUpload.
        return reduceUpload(mainState, postFrom(mainState).description(title).build());
    }

    @BindAction("CHANGE_UPLOAD_CATEGORY")
    public AppState changeUploadCategory(AppState mainState, String category) {
        return reduceUpload(mainState, postFrom(mainState).category(category).build());
    }

    @BindAction("ADD_UPLOAD_TAG")
    public AppState addUploadTag(AppState mainState, String tag) {
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before adding.
        List<String> tags = new ArrayList<>(Arrays.asList(mainState.getUpload().getTags()));
        // A duplicate returns the very same state instance, so listeners comparing states see no
        // change; e.g. [cat, dog] plus cat stays [cat, dog].
        if (tags.contains(tag)) return mainState;
        tags.add(tag);
        return reduceUpload(mainState, postFrom(mainState).tags(tags.toArray(new String[0])).build());
    }

    @BindAction("REMOVE_UPLOAD_TAG")
    public AppState removeUploadTag(AppState mainState, String tag) {
        List<String> tags = new ArrayList<>(Arrays.asList(mainState.getUpload().getTags()));
        // remove drops only the first match and returns false when the tag is absent, in which
        // case the state is returned untouched.
        if (!tags.remove(tag)) return mainState;
        return reduceUpload(mainState, postFrom(mainState).tags(tags.toArray(new String[0])).build());
    }

    @BindAction("SEND_UPLOAD")
    public AppState sendUpload(AppState mainState, Object params) {
        // Only the status moves to PROGRESS; the post and uri stay as they are while the request
        // runs.
        return reduceStatus(mainState, AppState.UploadStatus.PROGRESS);
    }

    @BindAction("UPLOAD_SUCCESS")
    public AppState uploadSuccess(AppState mainState, Post post) {
        // The sent form is cleared; the new post comes back with the Sent feed.
        return reduceUpload(mainState, ImmutablePost.builder().build(), "", AppState.UploadStatus.SUCCESS);
    }

    @BindAction("UPLOAD_FAILED")
    public AppState uploadFailed(AppState mainState, int httpErrorCode) {
        // The form is kept, so the user can send it again.
        return reduceStatus(mainState, AppState.UploadStatus.FAILED);
    }

    @BindAction("CANCEL_UPLOAD")
    public AppState cancelUpload(AppState mainState, Object params) {
        // Same reset as UPLOAD_START, but with status CANCELED so an open form can tell that it
        // was dropped.
        return reduceUpload(mainState, ImmutablePost.builder().build(), "", AppState.UploadStatus.CANCELED);
    }

    private static ImmutablePost.Builder postFrom(AppState mainState) {
        // Builder seeded with every field of the current upload, so a handler sets one field and
        // keeps the rest.
        return ImmutablePost.builder().from(mainState.getUpload());
    }

    private static AppState reduceUpload(AppState mainState, Post upload) {
        return reduceUpload(mainState, upload, mainState.getUploadUriString(), mainState.getUploadStatus());
    }

    private static AppState reduceStatus(AppState mainState, AppState.UploadStatus status) {
        return reduceUpload(mainState, mainState.getUpload(), mainState.getUploadUriString(), status);
    }

    /**
     * Copies the whole state through AppReducer.appStateFrom, so fields outside the upload form
     * carry over unchanged.
     */
    private static AppState reduceUpload(AppState mainState, Post upload, String uri, AppState.UploadStatus status) {
        return AppReducer.appStateFrom(mainState)
                .upload(upload)
                .uploadUriString(uri)
                .uploadStatus(status)
                .build();
    }
}
