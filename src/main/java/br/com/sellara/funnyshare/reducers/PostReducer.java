/*
 * Updates single posts in the AppState posts map: the download flag and status of the post file,
 * its thumbnail and avatar, the post file's download progress, and the liked, likes and pinned
 * values. Each handler looks the post up by id. It returns the state unchanged when the post is
 * absent or the transition does not apply, and otherwise copies the post through an ImmutablePost
 * builder and stores the copy with reducePostState. Each asset runs a small state machine: START
 * sets the downloading flag only when idle and not DOWNLOADED, SUCCESS and FAILURE act only while
 * the flag is set, and FILE_NOT_EXISTS moves DOWNLOADED back to NOT_DOWNLOADED so a new START is
 * accepted.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutablePost;
import br.com.sellara.funnyshare.models.Post;

import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

import java.util.LinkedHashMap;
import java.util.Map;

public class PostReducer extends BaseAnnotatedReducer<AppState> {

    @BindAction("POST_DOWNLOAD_START")
    public AppState downloadStart(AppState mainState, String postId) {
        Post post = mainState.getPosts().get(postId);
        // Blocks a second start while one runs and a download of a file already marked DOWNLOADED;
        // progress restarts at 0 on each accepted start.
        if (post != null &&
                !post.getDownloading() && !post.getDownloadStatus().equals(Post.DownloadStatus.DOWNLOADED)) {

            post = createImmutablePostBuilder(post)
                    .downloading(true).downloadProgress(0)
                    .build();

            return reducePostState(mainState, post);
        }
        return mainState;
    }

    @BindAction("POST_DOWNLOAD_SUCCESS")
    public AppState downloadSuccess(AppState mainState, String postId) {
        Post post = mainState.getPosts().get(postId);
        // Events that arrive after the flag is cleared, such as after a cancel or a failure, are
        // ignored.
        if (post != null && post.getDownloading()) {
            // Progress is set to 1f here, so it runs from 0 at start to 1 when done.
            post = createImmutablePostBuilder(post)
                    .downloadStatus(Post.DownloadStatus.DOWNLOADED)
                    .downloading(false).downloadProgress(1f)
                    .build();

            return reducePostState(mainState, post);
        }
        return mainState;
    }

    @BindAction("POST_DOWNLOAD_PROGRESS")
    public AppState downloadProgress(AppState mainState, Map<String, Object> params) {
        // Unlike the other download handlers, this one takes a map, because it carries both the id
        // and the progress value.
        Post post = mainState.getPosts().get(params.get("PARAM_ID"));
        if (post != null && post.getDownloading()) {
            post = createImmutablePostBuilder(post)
                    .downloadProgress((float) params.get("PARAM_DOWNLOAD_PROGRESS"))
                    .build();

            return reducePostState(mainState, post);
        }
        return mainState;
    }

    @BindAction("POST_DOWNLOAD_FAILURE")
    public AppState downloadFailure(AppState mainState, String postId) {
        Post post = mainState.getPosts().get(postId);
        if (post != null && post.getDownloading()) {
            // Progress keeps its last value and the flag is cleared, so a later START is accepted
            // and resets progress to 0.
            post = createImmutablePostBuilder(post)
                    .downloadStatus(Post.DownloadStatus.DOWNLOAD_FAILED)
                    .downloading(false)
                    .build();

            return reducePostState(mainState, post);
        }
        return mainState;
    }

    @BindAction("POST_DOWNLOAD_CANCEL")
    public AppState downloadCancel(AppState mainState, String postId) {
        Post post = mainState.getPosts().get(postId);
        if (post != null &&
                post.getDownloading() && !post.getDownloadStatus().equals(Post.DownloadStatus.DOWNLOADED)) {
            // Status is not touched, so the post keeps NOT_DOWNLOADED or DOWNLOAD_FAILED and can
            // be started again.
            post = createImmutablePostBuilder(post)
                    .downloading(false).downloadProgress(0f)
                    .build();

            return reducePostState(mainState, post);
        }
        return mainState;
    }

    @BindAction("POST_FILE_NOT_EXISTS")
    public AppState fileNotExists(AppState mainState, String postId) {
        Post post = mainState.getPosts().get(postId);
        // Only a DOWNLOADED post is changed, so a post that is still downloading keeps its state.
        if (post != null && post.getDownloadStatus().equals(Post.DownloadStatus.DOWNLOADED)) {
            post = createImmutablePostBuilder(post)
                    .downloadStatus(Post.DownloadStatus.NOT_DOWNLOADED)
                    .build();

            return reducePostState(mainState, post);
        }
        return mainState;
    }

    @BindAction("THUMB_DOWNLOAD_START")
    public AppState thumbDownloadStart(AppState mainState, String postId) {
        // Thumbnails and avatars track only a flag and a status, with no progress value.
        Post post = mainState.getPosts().get(postId);
        if (post != null &&
                !post.getThumbDownloading() && !post.getThumbStatus().equals(Post.DownloadStatus.DOWNLOADED)) {

            post = createImmutablePostBuilder(post)
                    .thumbDownloading(true)
                    .build();

            return reducePostState(mainState, post);
        }
        return mainState;
    }

    @BindAction("THUMB_DOWNLOAD_SUCCESS")
    public AppState thumbDownloadSuccess(AppState mainState, String postId) {
        Post post = mainState.getPosts().get(postId);
        if (post != null && post.getThumbDownloading()) {
            post = createImmutablePostBuilder(post)
                    .thumbStatus(Post.DownloadStatus.DOWNLOADED)
                    .thumbDownloading(false)
                    .build();

            return reducePostState(mainState, post);
        }
        return mainState;
    }

    @BindAction("THUMB_DOWNLOAD_FAILURE")
    public AppState thumbDownloadFailure(AppState mainState, String postId) {
        Post post = mainState.getPosts().get(postId);
        if (post != null && post.getThumbDownloading()) {
            post = createImmutablePostBuilder(post)
                    .thumbStatus(Post.DownloadStatus.DOWNLOAD_FAILED)
                    .thumbDownloading(false)
                    .build();

            return reducePostState(mainState, post);
        }
        return mainState;
    }

    @BindAction("THUMB_FILE_NOT_EXISTS")
    public AppState thumbFileNotExists(AppState mainState, String postId) {
        Post post = mainState.getPosts().get(postId);
        if (post != null && post.getThumbStatus().equals(Post.DownloadStatus.DOWNLOADED)) {
            post = createImmutablePostBuilder(post)
                    .thumbStatus(Post.DownloadStatus.NOT_DOWNLOADED)
                    .build();

            return reducePostState(mainState, post);
        }
        return mainState;
    }

    @BindAction("AVATAR_DOWNLOAD_START")
    public AppState avatarDownloadStart(AppState mainState, Map<String, Object> params) {
        // Unlike the other avatar handlers, this one reads its id from a params map.
        Post post = mainState.getPosts().get(params.get("PARAM_ID"));
        if (post != null && !post.getAvatarDownloading() &&
                !post.getAvatarStatus().equals(Post.DownloadStatus.DOWNLOADED)) {

            post = createImmutablePostBuilder(post)
                    .avatarDownloading(true)
                    .build();

            return reducePostState(mainState, post);
        }
        return mainState;
    }

    @BindAction("AVATAR_DOWNLOAD_SUCCESS")
    public AppState avatarDownloadSuccess(AppState mainState, String postId) {
        Post post = mainState.getPosts().get(postId);
        if (post != null && post.getAvatarDownloading()) {
            post = createImmutablePostBuilder(post)
                    .avatarStatus(Post.DownloadStatus.DOWNLOADED)
                    .avatarDownloading(false)
                    .build();

            return reducePostState(mainState, post);
        }
        return mainState;
    }

    @BindAction("AVATAR_DOWNLOAD_FAILURE")
    public AppState avatarDownloadFailure(AppState mainState, String postId) {
        Post post = mainState.getPosts().get(postId);
        if (post != null && post.getAvatarDownloading()) {
            post = createImmutablePostBuilder(post)
                    .avatarStatus(Post.DownloadStatus.DOWNLOAD_FAILED)
                    .avatarDownloading(false)
                    .build();

            return reducePostState(mainState, post);
        }
        return mainState;
    }

    @BindAction("AVATAR_FILE_NOT_EXISTS")
    public AppState avatarFileNotExists(AppState mainState, String postId) {
        Post post = mainState.getPosts().get(postId);
        if (post != null && post.getAvatarStatus().equals(Post.DownloadStatus.DOWNLOADED)) {
            post = createImmutablePostBuilder(post)
                    .avatarStatus(Post.DownloadStatus.NOT_DOWNLOADED)
                    .build();

            return reducePostState(mainState, post);
        }
        return mainState;
    }

    /**
     * POST_LIKE is also bound in PostListReducer and RateTriggerReducer; this handler changes only
     * the post's own liked flag and count.
     */
    @BindAction(value = "POST_LIKE")
    public AppState postLike(AppState mainState, Map<String, Object> params) {
        Post post = mainState.getPosts().get(params.get("PARAM_ID"));
        // The liked flag guards the count, so a repeated like adds at most one; e.g. likes 4
        // becomes 5 once.
        if (post == null || post.getLiked()) {
            return mainState;
        }
        post = createImmutablePostBuilder(post)
                .liked(true)
                .likes(post.getLikes() + 1)
                .build();

        return reducePostState(mainState, post);
    }

    @BindAction(value = "POST_DELETE_LIKE")
    public AppState postDeleteLike(AppState mainState, Map<String, Object> params)  {
        Post post = mainState.getPosts().get(params.get("PARAM_ID"));
        if (post == null || !post.getLiked()) {
            return mainState;
        }
        post = createImmutablePostBuilder(post)
                .liked(false)
                .likes(Math.max(0, post.getLikes() - 1))
                .build();

        return reducePostState(mainState, post);
    }

    @BindAction(value = "POST_PIN")
    public AppState postPin(AppState mainState, Map<String, Object> params) {
        Post post = mainState.getPosts().get(params.get("PARAM_ID"));
        if (post != null && !post.getPinned()) {
            post = createImmutablePostBuilder(post)
                    .pinned(true)
                    .build();

            return reducePostState(mainState, post);
        }
        return mainState;
    }

    @BindAction(value = "POST_DELETE_PIN")
    public AppState postDeletePin(AppState mainState, Map<String, Object> params)  {
        Post post = mainState.getPosts().get(params.get("PARAM_ID"));
        if (post != null && post.getPinned()) {
            post = createImmutablePostBuilder(post)
                    .pinned(false)
                    .build();

            return reducePostState(mainState, post);
        }
        return mainState;
    }

    /**
     * from copies every attribute of the given post, so callers set only the fields they change.
     */
    public static ImmutablePost.Builder createImmutablePostBuilder(Post post) {
        return ImmutablePost.builder().from(post);
    }

    /**
     * The map is copied so the previous state's map is not modified; putting an existing id keeps
     * its place in the LinkedHashMap, while a new id is added last.
     */
    public static AppState reducePostState(AppState mainState, Post post) {
        Map<String, Post> postMap = new LinkedHashMap<>(mainState.getPosts());
        postMap.put(post.getId(), post);
        return AppReducer.appStateFrom(mainState).posts(postMap).build();
    }
}
