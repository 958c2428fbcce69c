/*
 * After each dispatch, and only while the user is signed in, keeps liked and pinned posts in step
 * with the server. A successful sign-in starts background refetches of the liked, pinned and sent
 * feeds tagged with FetchType.SIGN_IN, then pushes pending local changes. Each later like, unlike,
 * pin or unpin success, and each refetch not tagged SIGN_IN, pushes again for that kind. Each push
 * sends only the post that is first in the matching unsynced list at that moment, so pending
 * changes go out one post per dispatch.
 */
package br.com.sellara.funnyshare.middlewares;

import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.actions.ActionSources.FetchType;
import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.actions.PostActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;
import br.com.sellara.funnyshare.utils.ThreadUtils;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.DispatchListener;
import com.umaplay.fluxxan.impl.BaseMiddleware;

import java.util.Map;

public class SyncMiddleware extends BaseMiddleware<AppState> implements DispatchListener<AppState> {

    @SuppressWarnings("ConstantConditions")
    @Override
    public void afterDispatch(Action action, AppState state, Boolean stateChanged, Boolean middlewareChanged) {

        // Signed-out states return here, so no action can start a refetch or a push without a
        // session.
        if (!SignInInterpreter.isSignedIn(state))
            return;

        switch (action.Type) {
            case "SIGN_IN_SUCCESS":
                pullSync();
                pushSync(state);
                break;

            case "LIKED_REFETCHED":
                // Refetches started by pullSync carry SIGN_IN, and skipping them stops a second
                // push after the one SIGN_IN_SUCCESS already made. The payload must be a Map
                // holding PARAM_ACTION_TYPE.
                if (!getFetchType(action).equals(FetchType.SIGN_IN))
                    likeSync(state);
                break;

            case "PINNED_REFETCHED":
                if (!getFetchType(action).equals(FetchType.SIGN_IN))
                    pinSync(state);
                break;

            case "POST_LIKE_SUCCESS":
            case "POST_DELETE_LIKE_SUCCESS":
                likeSync(state);
                break;

            case "POST_DELETE_PIN_SUCCESS":
            case "POST_PIN_SUCCESS":
                pinSync(state);
                break;

            default:
                break;
        }
    }

    private void pullSync() {

        // Each refetch runs as its own background task, so they may finish in any order.
        ThreadUtils.toBackground(() ->
                FeedsActions.getInstance().refetchLiked(FetchType.SIGN_IN));

        ThreadUtils.toBackground(() ->
                FeedsActions.getInstance().refetchPinned(FetchType.SIGN_IN));

        ThreadUtils.toBackground(() ->
                FeedsActions.getInstance().refetchSent(FetchType.SIGN_IN));
    }

    private void pushSync(AppState state) {

        likeSync(state);
        pinSync(state);
    }

    /**
     * The call depends on the post's current liked flag, not on how it changed: a liked post sends
     * like, any other sends deleteLike. The first unsynced id must be present in the posts map.
     */
    private void likeSync(AppState state) {

        if (state.getUnsyncLikedPosts().isEmpty())
            return;

        final String id = state.getUnsyncLikedPosts().get(0);
        final Post post = state.getPosts().get(id);

        if (post.getLiked()) {
            ThreadUtils.toBackground(() ->
                    PostActions.getInstance().like(id, ActionSources.PostViewSource.EMPTY));

        } else {
            ThreadUtils.toBackground(() ->
                    PostActions.getInstance().deleteLike(id, ActionSources.PostViewSource.EMPTY));
        }
    }

    /**
     * Works like likeSync, using the unsynced pinned list and the pinned flag to choose pin or
     * deletePin.
     */
    private void pinSync(AppState state) {

        if (state.getUnsyncPinnedPosts().isEmpty())
            return;

        final String id = state.getUnsyncPinnedPosts().get(0);
        final Post post = state.getPosts().get(id);

        if (post.getPinned()) {
            ThreadUtils.toBackground(() ->
                    PostActions.getInstance().pin(id, ActionSources.PostViewSource.EMPTY));

        } else {
            ThreadUtils.toBackground(() ->
                    PostActions.getInstance().deletePin(id, ActionSources.PostViewSource.EMPTY));
        }
    }

    private FetchType getFetchType(Action action) {

        return (FetchType) ((Map) action.Payload).get("PARAM_ACTION_TYPE");
    }

    /**
     * The remaining listener and middleware hooks do nothing.
     */
    @Override
    public void beforeDispatch(Action action, AppState state) {}

    @Override
    public void onDispatchException(Action action, Exception e) {}

    @Override
    public void intercept(AppState newState, Action action) {}
}
