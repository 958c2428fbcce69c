/*
 * Signs a user in, loads the All feed and then records every action the Fluxxan dispatcher
 * receives. The test waits on success or failure actions by their type and reads their payloads.
 * It likes post 29 and pins post 28, then checks both in the server's user lists and in the store.
 * It then likes 29 again and checks that the server's refusal leaves the like counted once and
 * synced.
 */
package br.com.sellara.funnyshare.asyncs.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.sellara.funnyshare.AppTestSupport;
import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.actions.ActionSources.FetchType;
import br.com.sellara.funnyshare.actions.ActionSources.PostViewSource;
import br.com.sellara.funnyshare.actions.AuthActions;
import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.actions.PostActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.interpreters.AppStateInterpreter;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.DispatchListener;
import com.umaplay.fluxxan.impl.DispatcherImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Likes and pins of a signed-in user, through the store as AppStarter builds it, checked
 * on the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The dispatcher's listener fills this list while the test thread reads it during waits, hence
     * copy-on-write. Actions are kept in dispatch order, so find returns the earliest action of a
     * type.
     */
    private final List<Action> mActions = new CopyOnWriteArrayList<>();

    @Before
    public void signedInWithFeed() throws Exception {
        AppTestSupport.startApp();
        AppTestSupport.await(AppStateInterpreter::hasSelectedRegion);
        // Sign-up runs only when the state has no signed-in user, so a state that already has one
        // keeps it.
        if (!SignInInterpreter.isSignedIn(AppTestSupport.state())) {
            AuthActions.getInstance().googleSignUp("google-id-token-of-eva");
            AppTestSupport.await(SignInInterpreter::isSignedIn);
        }
        FeedsActions.getInstance().refetchAll(FetchType.MANUAL);
        // Posts 28 and 29 are read from this state, so the first page of at least 24 posts must
        // have arrived and the refetch must be idle.
        AppTestSupport.await(s -> s.getAllRefetchStatus() == AppState.FetchStatus.IDLE && s.getAllPosts().size() >= 24);
        ((DispatcherImpl<AppState>) MyApp.getFluxxan().getDispatcher()).addDispatchListener(new DispatchListener<AppState>() {
            @Override
            public void beforeDispatch(Action action, AppState state) {
                // Recorded before dispatch, so an action is in the list even if handling it
                // throws.
                mActions.add(action);
            }

            @Override
            public void afterDispatch(Action action, AppState state, Boolean changed, Boolean handled) {
            }

            @Override
            public void onDispatchException(Action action, Exception e) {
            }
        });
    }

    @Test
    public void likeAndPinReachTheServerAndARepeatedLikeStaysLikedAndSynced() throws Exception {
        final String userId = AppTestSupport.state().getUser().getId();
        // Read before liking: the first like must raise this count by exactly one, and the
        // repeated like must leave it there.
        final int likes = AppTestSupport.state().getPosts().get("29").getLikes();

        PostActions.getInstance().like("29", PostViewSource.CARD);
        PostActions.getInstance().pin("28", PostViewSource.CARD);
        // Both requests run at once; the await returns only when both success actions are
        // recorded, in either order.
        AppState state = AppTestSupport.await(s -> seen("POST_LIKE_SUCCESS") && seen("POST_PIN_SUCCESS"));
        assertTrue(AppTestSupport.userPostIds("users/" + userId + "/likes").contains("29"));
        assertTrue(AppTestSupport.userPostIds("users/" + userId + "/pins").contains("28"));
        assertTrue(state.getPosts().get("29").getLiked());
        assertEquals(likes + 1, (int) state.getPosts().get("29").getLikes());
        assertTrue(state.getPosts().get("28").getPinned());

        // The server already has this like: it answers with its error, and the code keeps the post
        // liked and counts the like as synced (PostListReducer POST_LIKE_FAILED).
        PostActions.getInstance().like("29", PostViewSource.CARD);
        state = AppTestSupport.await(s -> seen("POST_LIKE_FAILED"));
        Map<?, ?> failure = (Map<?, ?>) find("POST_LIKE_FAILED").Payload;
        // The failure payload is a map; 422 is the code the server answers the second like with,
        // and its message is checked too.
        assertEquals(422, failure.get("PARAM_HTTP_ERROR_CODE"));
        assertTrue(String.valueOf(failure.get("PARAM_HTTP_ERROR_MESSAGE")).contains("Cannot like two times same post"));
        Post post = state.getPosts().get("29");
        assertTrue(post.getLiked());
        assertEquals(likes + 1, (int) post.getLikes());
        assertTrue(state.getLikedPosts().contains("29"));
        // Absent from the unsynced set, so the refused repeat leaves nothing pending for this
        // post.
        assertFalse(state.getUnsyncLikedPosts().contains("29"));
        // The refusal leaves the session signed in.
        assertTrue(SignInInterpreter.isSignedIn(state));
    }

    /**
     * True when at least one action of the type has been dispatched since the listener was added.
     */
    private boolean seen(String type) {
        return find(type) != null;
    }

    /**
     * Linear search over the recorded actions; returns the first match, or null when none of that
     * type was dispatched.
     */
    private Action find(String type) {
        for (Action action : mActions) {
            if (action.Type.equals(type)) {
                return action;
            }
        }
        return null;
    }
}
