/*
 * Schedules post file downloads in response to Fluxxan actions. Playing a post moves it onto a
 * stack of urgent downloads, and a prediction queue is rebuilt from the posts that follow it in
 * the current list, or from the start of a refetched feed. startNextPostDownload peeks the stack
 * first and then the queue, and dispatches a start action. Intercepting that action launches the
 * real download through DataManager. A success callback removes the id and chains the next
 * download, while non-cancel failures are retried per post using counts kept in mDownloadRetries.
 * Thumbnail and avatar downloads start directly and only report success or failure.
 */
package br.com.sellara.funnyshare.middlewares;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.RemoteConfig;
import br.com.sellara.funnyshare.actions.PostActions;
import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.asyncs.data.backend.download.FileDownloader;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.interpreters.NavigationInterpreter;
import br.com.sellara.funnyshare.models.interpreters.PostInterpreter;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.DispatchListener;
import com.umaplay.fluxxan.impl.BaseMiddleware;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;

public class DownloadMiddleware extends BaseMiddleware<AppState>
        implements DispatchListener<AppState> {

    /**
     * Posts the user played, most recent on top; these are always chosen before any prediction.
     */
    private Deque<String> mDownloadStack;
    /**
     * Posts expected to be played next, in list order; rebuilt wholesale, never appended to.
     */
    private Queue<String> mDownloadPredictionQueue;
    /**
     * Failed-attempt count per post id; an absent key means no failures so far, and the entry is
     * dropped when the post finally gives up.
     */
    private Map<String, Integer> mDownloadRetries;
    /**
     * Three retries means up to four attempts: failures seen with counts 0, 1 and 2 each retry,
     * and the failure at count 3 gives up.
     */
    public static final int MAX_RETRIES = 3;

    public DownloadMiddleware() {
        super();
        mDownloadStack = new LinkedBlockingDeque<>();
        mDownloadPredictionQueue = new LinkedBlockingQueue<>();
        mDownloadRetries = new HashMap<>();

        // Registered once per middleware; every progress report for any post is forwarded as a
        // progress action.
        DataManager.getInstance().buildFileDownloader(
                (postId, progress) -> onPostDownloadProgress(postId, progress));
    }

    @Override
    public void intercept(AppState state, Action action) {
        // POST_DOWNLOAD_START is dispatched by startPostDownload, so the scheduling below loops
        // back here to start the actual transfer.
        switch (action.Type) {
            case "CONTENT_PLAY":
                onContentPlay(action);
                break;
            case "POST_DOWNLOAD_START":
                onStartPostDownload(action, state);
                break;
            case "THUMB_DOWNLOAD_START":
                onStartThumbDownload(action, state);
                break;
            case "AVATAR_DOWNLOAD_START":
                onStartAvatarDownload(action, state);
                break;
        }
    }

    @Override
    public void beforeDispatch(Action action, AppState state) {

    }

    @Override
    public void afterDispatch(Action action, AppState state, Boolean isSavable, Boolean changed) {
        // Runs after dispatch so the refetched posts are already in the state when predictions are
        // built from it.
        switch (action.Type) {
            case "TAG_REFETCHED":
            case "CATEGORY_REFETCHED":
            case "ALL_REFETCHED":
            case "TOP_REFETCHED":
                startRefetchedFeedDownloadPredictions(action);
                break;
        }
    }

    @Override
    public void onDispatchException(Action action, Exception error) {

    }

    private void onContentPlay(Action action) {
        String postId = (String) action.Payload;
        startPostDownloadAndPredictions(postId);
    }

    private void startPostDownloadAndPredictions(String postId) {
        // Only a post that still needs downloading becomes urgent; DataManager is asked to stop
        // the other post file downloads first.
        if (isToDownloadPost(postId)) {
            DataManager.getInstance().stopAllOtherPostFileDownloads(postId);
            pushDownloadStack(postId);
        }

        final AppState state = MyApp.getFluxxan().getState();
        List<String> posts = NavigationInterpreter.getCurrentPosts(state);
        // Predictions begin right after the played post, e.g. a post at index 4 builds the queue
        // from index 5; a post not in the current list leaves the queue as it was.
        if (posts != null && posts.contains(postId)) {
            makeDownloadPredictionQueue(posts, posts.indexOf(postId) + 1);
        }

        // Called even when the played post needs no download, so a prediction can start instead.
        startNextPostDownload();
    }

    private void startRefetchedFeedDownloadPredictions(Action action) {
        Map<String, Object> payload = (Map<String, Object>) action.Payload;

        // An empty refetch result leaves the queue untouched and starts nothing.
        if (!((ArrayList<Post>) payload.get("PARAM_POSTS")).isEmpty()) {
            final AppState state = MyApp.getFluxxan().getState();
            final List<String> posts = NavigationInterpreter.getCurrentPosts(state);

            if (posts != null && !posts.isEmpty()) {
                makeDownloadPredictionQueue(posts, 0);
            }

            startNextPostDownload();
        }
    }

    private void startNextPostDownload() {
        // The id is only peeked, so it stays at the head until success or final failure removes
        // it.
        String postId = getNextDownloadPostId();
        if (isTherePostToDownload() && isToDownloadPost(postId)) {
            startPostDownload(postId);
        }
    }

    private void onStartPostDownload(Action action, AppState state) {
        String postId = (String) action.Payload;
        // Yields an empty hash when the post is not in the state.
        String fileUrl = getFileHash(state, postId);
        downloadPostFile(postId, fileUrl, state.getUser().getToken());
    }

    private boolean isToDownloadPost(final String postId) {
        final AppState state = MyApp.getFluxxan().getState();
        final Post post = state.getPosts().get(postId);
        // A post missing from the state counts as not to download.
        return post != null && PostInterpreter.isToDownload(post);
    }

    private void downloadPostFile(final String postId, String fileHash, String userToken) {
        DataManager.getInstance().downloadPostFile(
                postId,
                fileHash,
                userToken,
                () -> onPostDownloadSuccess(postId),
                error -> onPostDownloadFailure(postId, fileHash, userToken, error));
    }

    private boolean isTherePostToDownload() {
        return !mDownloadStack.isEmpty() || !mDownloadPredictionQueue.isEmpty();
    }

    private String getNextDownloadPostId() {
        if (!mDownloadStack.isEmpty()) {
            return mDownloadStack.peek();
        } else if (!mDownloadPredictionQueue.isEmpty()) {
            return mDownloadPredictionQueue.peek();
        } else {
            return null;
        }
    }

    private void startPostDownload(final String postId) {
        // Null comes from getNextDownloadPostId when both stack and queue are empty.
        if (postId == null) return;
        PostActions.getInstance().startPostDownload(postId);
    }

    private void pushDownloadStack(String postId) {
        // A replayed post moves to the top instead of appearing twice, e.g. stack [B, A] and
        // playing A gives [A, B].
        if (mDownloadStack.contains(postId)) {
            mDownloadStack.remove(postId);
        }
        mDownloadStack.push(postId);
    }

    private void makeDownloadPredictionQueue(List<String> posts, int predictionStartIndex) {
        // Earlier predictions are discarded, so only the newest list position drives prefetching.
        mDownloadPredictionQueue.clear();
        List<String> predictedPosts = getPredictedPostIds(posts, predictionStartIndex);
        for (String postId : predictedPosts) {
            mDownloadPredictionQueue.offer(postId);
        }
    }

    private List<String> getPredictedPostIds(List<String> posts, int predictionStartIndex) {
        List<String> predictedPostIds = new ArrayList<>();

        // The window of candidate posts is clamped to the list's end, which subList treats as
        // exclusive. Example: 10 posts, start 7, 5 predicted gives subList(7, 10), i.e. posts 7 to
        // 9.
        int lastPrediction = posts.size() - 1;
        // A start index past the end, such as after playing the last post (start equals size),
        // yields no predictions.
        if (predictionStartIndex <= lastPrediction) {
            int endOfPrediction = Math.min(
                    predictionStartIndex + numberOfPredictedPosts(),
                    posts.size());
            List<String> prediction = posts.subList(predictionStartIndex, endOfPrediction);

            for (String predictionPostId : prediction) {
                final AppState state = MyApp.getFluxxan().getState();
                final Post predictionPost = state.getPosts().get(predictionPostId);

                // Posts that need no download are skipped, so the queue can be shorter than
                // numberOfPredictedPosts.
                if (PostInterpreter.isToDownload(predictionPost)) {
                    predictedPostIds.add(predictionPostId);
                }
            }
        }
        return predictedPostIds;
    }

    private void onPostDownloadSuccess(final String postId) {
        // The same id may sit in both the stack and the queue, so it is removed from each before
        // chaining the next download.
        mDownloadStack.remove(postId);
        mDownloadPredictionQueue.remove(postId);
        PostActions.getInstance().postDownloadSuccess(postId);
        startNextPostDownload();
    }

    private void onPostDownloadFailure(final String postId, String fileHash, String userToken, Exception error) {
        // A cancelled download is reported as cancelled and neither retried nor counted.
        if (error instanceof FileDownloader.DownloadCanceledException) {
            PostActions.getInstance().cancelPostDownload(postId);
        } else {
            onPostDownloadFailed(postId, fileHash, userToken);
        }
    }

    private void onPostDownloadFailed(final String postId, String fileHash, String userToken) {
        int retries = mDownloadRetries.containsKey(postId) ? mDownloadRetries.get(postId) : 0;
        if (retries < MAX_RETRIES) {
            mDownloadRetries.put(postId, retries + 1);
            downloadPostFile(postId, fileHash, userToken);
        } else {
            // Giving up clears the post from both lists and resets its count, so a later play
            // starts with a fresh retry budget.
            mDownloadStack.remove(postId);
            mDownloadPredictionQueue.remove(postId);
            mDownloadRetries.remove(postId);
            PostActions.getInstance().postDownloadFailure(postId);
        }
    }

    private void onPostDownloadProgress(final String postId, Float downloadProgress) {
        PostActions.getInstance().postDownloadProgress(postId, downloadProgress);
    }

    private void onStartThumbDownload(Action action, AppState state) {
        final String postId = action.Payload.toString();
        String fileUrl = getFileHash(state, postId);
        DataManager.getInstance().downloadThumbFile(
                postId,
                fileUrl,
                state.getUser().getToken(),
                () -> PostActions.getInstance().thumbDownloadSuccess(postId),
                (error) -> PostActions.getInstance().thumbDownloadFailure(postId));
    }

    private void onStartAvatarDownload(Action action, AppState state) {
        final Map<String, Object> payload = (Map<String, Object>) action.Payload;
        // The avatar is fetched under PARAM_USER_ID, but its hash and the result actions use the
        // post from PARAM_ID; the hash is empty if that post is missing.
        final String postId = (String) payload.get("PARAM_ID");

        String fileUrl = "";
        final Post post = state.getPosts().get(postId);
        if (post != null) {
            fileUrl = post.getAvatarHash();
        }

        DataManager.getInstance().downloadAvatarFile(
                (String) payload.get("PARAM_USER_ID"),
                fileUrl,
                state.getUser().getToken(),
                () -> PostActions.getInstance().avatarDownloadSuccess(postId),
                (error) -> PostActions.getInstance().avatarDownloadFailure(postId));
    }

    public int numberOfPredictedPosts() {
        // A negative remote value is clamped to 0, e.g. -2 gives 0, which produces no predictions.
        return (int) Math.max(0L, RemoteConfig.getLong("number_of_predicted_posts"));
    }

    /**
     * Returns an empty string when the post is not in the state.
     */
    private String getFileHash(AppState state, String postId) {
        String fileUrl = "";
        final Post post = state.getPosts().get(postId);
        if (post != null) {
            fileUrl = post.getFileHash();
        }
        return fileUrl;
    }
}
