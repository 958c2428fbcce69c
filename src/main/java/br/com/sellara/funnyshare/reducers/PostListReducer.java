/*
 * Keeps the ids of liked and pinned posts in AppState, plus two lists of ids whose like or pin may
 * not match the server. A request action (POST_LIKE, POST_PIN and their DELETE forms) changes the
 * liked or pinned list at once, before any reply. The matching SUCCESS action takes the id off the
 * unsync list. The FAILED action takes it off when the server's error text shows the server
 * already agrees, and otherwise adds it. No list is changed in place: each change copies the list
 * and builds a new AppState through AppReducer.appStateFrom, and a call that would change nothing
 * returns the same state object.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.asyncs.data.backend.Backend;
import br.com.sellara.funnyshare.models.AppState;

import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PostListReducer extends BaseAnnotatedReducer<AppState> {

    @BindAction(value = "POST_LIKE")
    public AppState postLike(AppState mainState, Map<String, Object> params) {
        // A repeated like is a no-op, so an id never appears twice in the liked list.
        if (mainState.getLikedPosts().contains(params.get("PARAM_ID"))) {
            return mainState;
        }
        // New ids go to the front, so the list reads newest first; e.g. [b, a] plus c becomes [c,
        // b, a].
        List<String> newPostIds = new ArrayList<>(mainState.getLikedPosts());
        newPostIds.add(0, (String) params.get("PARAM_ID"));

        return AppReducer.appStateFrom(mainState).likedPosts(newPostIds).build();
    }

    @BindAction(value = "POST_LIKE_SUCCESS")
    public AppState postLikeSuccess(AppState mainState, String postId) {
        // Success only clears the unsync mark, because postLike already updated the liked list.
        return removeUnsyncLikedPost(mainState, postId);
    }

    @BindAction(value = "POST_LIKE_FAILED")
    public AppState postLikeFailed(AppState mainState, Map<String, Object> params) {
        // On failure the liked list stays as postLike set it; the mismatch is tracked only through
        // the unsync list.
        String postId = (String) params.get("PARAM_ID");
        String serverError = serverError(params);
        // The server already has this like, so the local state is in sync
        if (serverError.equalsIgnoreCase("Cannot like two times same post")) {
            return removeUnsyncLikedPost(mainState, postId);
        }
        return addUnsyncLikedPost(mainState, postId);
    }

    @BindAction(value = "POST_DELETE_LIKE")
    public AppState postDeleteLike(AppState mainState, Map<String, Object> params)  {
        if (!mainState.getLikedPosts().contains(params.get("PARAM_ID"))) {
            return mainState;
        }
        List<String> newPostIds = new ArrayList<>(mainState.getLikedPosts());
        // The argument is an Object taken from the map, so List.remove(Object) is chosen and the
        // equal id is removed, not an element by index.
        newPostIds.remove(params.get("PARAM_ID"));
        return AppReducer.appStateFrom(mainState).likedPosts(newPostIds).build();
    }

    @BindAction(value = "POST_DELETE_LIKE_SUCCESS")
    public AppState postDeleteLikeSuccess(AppState mainState, String postId) {
        return removeUnsyncLikedPost(mainState, postId);
    }

    @BindAction(value = "POST_DELETE_LIKE_FAILED")
    public AppState postDeleteLikeFailed(AppState mainState, Map<String, Object> params) {
        String postId = (String) params.get("PARAM_ID");
        String serverError = serverError(params);
        // The text is compared whole, ignoring only case; any other server message, including one
        // with extra spaces, marks the post as unsync.
        if (serverError.equalsIgnoreCase("You do not have like this post")) {
            return removeUnsyncLikedPost(mainState, postId);
        }
        return addUnsyncLikedPost(mainState, postId);
    }

    @BindAction(value = "POST_PIN")
    public AppState postPin(AppState mainState, Map<String, Object> params) {
        if (mainState.getPinnedPosts().contains(params.get("PARAM_ID"))) {
            return mainState;
        }
        List<String> newPostIds = new ArrayList<>(mainState.getPinnedPosts());
        // Pins follow the same rule as likes: newest first, and no duplicates because of the check
        // above.
        newPostIds.add(0, (String) params.get("PARAM_ID"));

        return AppReducer.appStateFrom(mainState).pinnedPosts(newPostIds).build();
    }

    @BindAction(value = "POST_PIN_SUCCESS")
    public AppState postPinSuccess(AppState mainState, String postId) {
        return removeUnsyncPinnedPost(mainState, postId);
    }

    @BindAction(value = "POST_PIN_FAILED")
    public AppState postPinFailed(AppState mainState, Map<String, Object> params) {
        String postId = (String) params.get("PARAM_ID");
        String serverError = serverError(params);
        if (serverError.equalsIgnoreCase("Cannot pin two times same post")) {
            return removeUnsyncPinnedPost(mainState, postId);
        }
        return addUnsyncPinnedPost(mainState, postId);
    }

    @BindAction(value = "POST_DELETE_PIN")
    public AppState postDeletePin(AppState mainState, Map<String, Object> params)  {
        if (!mainState.getPinnedPosts().contains(params.get("PARAM_ID"))) {
            return mainState;
        }
        List<String> newPostIds = new ArrayList<>(mainState.getPinnedPosts());
        newPostIds.remove(params.get("PARAM_ID"));
        return AppReducer.appStateFrom(mainState).pinnedPosts(newPostIds).build();
    }

    @BindAction(value = "POST_DELETE_PIN_SUCCESS")
    public AppState postDeletePinnedSuccess(AppState mainState, String postId) {
        return removeUnsyncPinnedPost(mainState, postId);
    }

    @BindAction(value = "POST_DELETE_PIN_FAILED")
    public AppState postDeletePinnedFailed(AppState mainState, Map<String, Object> params) {
        String postId = (String) params.get("PARAM_ID");
        String serverError = serverError(params);
        // As with unlikes, this exact message means the server has no pin either, so the local
        // state already matches.
        if (serverError.equalsIgnoreCase("You do not have pinned this post")) {
            return removeUnsyncPinnedPost(mainState, postId);
        }
        return addUnsyncPinnedPost(mainState, postId);
    }

    /**
     * Backend puts SERVER_ERROR_TAG ("S:") before the server's error text, so the tag is taken off
     * before the text is compared with the server's messages.
     */
    private static String serverError(Map<String, Object> params) {
        // PARAM_HTTP_ERROR_MESSAGE must hold a String; a message without the tag is returned as is
        // and is still compared with the known texts.
        String error = (String) params.get("PARAM_HTTP_ERROR_MESSAGE");
        return error.startsWith(Backend.SERVER_ERROR_TAG)
                ? error.substring(Backend.SERVER_ERROR_TAG.length()) : error;
    }

    /**
     * Unsync ids are appended at the end, unlike liked and pinned ids, and a duplicate returns the
     * state unchanged.
     */
    private AppState addUnsyncLikedPost(AppState mainState, String postId) {
        if (mainState.getUnsyncLikedPosts().contains(postId)) {
            return mainState;
        }
        List<String> newPostIds = new ArrayList<>(mainState.getUnsyncLikedPosts());
        newPostIds.add(postId);
        return AppReducer.appStateFrom(mainState).unsyncLikedPosts(newPostIds).build();
    }

    private AppState addUnsyncPinnedPost(AppState mainState, String postId) {
        if (mainState.getUnsyncPinnedPosts().contains(postId)) {
            return mainState;
        }
        List<String> newPostIds = new ArrayList<>(mainState.getUnsyncPinnedPosts());
        newPostIds.add(postId);
        return AppReducer.appStateFrom(mainState).unsyncPinnedPosts(newPostIds).build();
    }

    /**
     * A missing id returns the same state object, so a SUCCESS for a post that was never marked
     * unsync copies nothing.
     */
    private AppState removeUnsyncLikedPost(AppState mainState, String postId) {
        if (!mainState.getUnsyncLikedPosts().contains(postId)) {
            return mainState;
        }
        List<String> newPostIds = new ArrayList<>(mainState.getUnsyncLikedPosts());
        newPostIds.remove(postId);
        return AppReducer.appStateFrom(mainState).unsyncLikedPosts(newPostIds).build();
    }

    private AppState removeUnsyncPinnedPost(AppState mainState, String postId) {
        if (!mainState.getUnsyncPinnedPosts().contains(postId)) {
            return mainState;
        }
        List<String> newPostIds = new ArrayList<>(mainState.getUnsyncPinnedPosts());
        newPostIds.remove(postId);
        return AppReducer.appStateFrom(mainState).unsyncPinnedPosts(newPostIds).build();
    }

}
