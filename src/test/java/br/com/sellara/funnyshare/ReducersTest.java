/*
 * Drives the app's action creators against a started app and checks the store state they leave for
 * the All feed's paging, the like rules and the pin rules. Each test begins with loadAllFeed,
 * which starts the app, waits for a selected region and refetches the All feed to its first 24
 * posts. Actions are handled asynchronously, so every check comes after AppTestSupport.settle or
 * an await on a predicate over the state. The pin test also hooks a listener onto the app's
 * dispatcher to count finished action types, because the success actions arrive only after the pin
 * calls return.
 */
package br.com.sellara.funnyshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.actions.PostActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.interpreters.AppStateInterpreter;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.DispatchListener;
import com.umaplay.fluxxan.impl.DispatcherImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * FeedsReducer's refetch and fetch of the All feed against the stand-in backend, and the like and
 * pin rules of PostReducer and PostListReducer, as the app's action creators dispatch them (signed
 * out: likes stay local, pins go to the server).
 */
@RunWith(RobolectricTestRunner.class)
public class ReducersTest {

    /**
     * The view source passed with every like and pin in these tests.
     */
    private static final ActionSources.PostViewSource CARD = ActionSources.PostViewSource.CARD;

    @Test
    public void refetchReplacesTheAllFeedAndFetchAppendsTheNextPage() throws Exception {
        final AppState first = loadAllFeed();
        // ids(30, 7) is the list "30", "29", ..., "7", so the feed holds the highest id first.
        assertEquals(ids(30, 7), first.getAllPosts());
        assertTrue(first.getHasMoreAllPosts());
        assertEquals("Clip #30: love with party", first.getPosts().get("30").getDescription());

        // Asks for the next page, which is appended after the 24 posts already there.
        FeedsActions.getInstance().fetchAll();
        // The fetch status is already IDLE before this fetch starts, so it is the size check that
        // makes the await wait for the new page.
        AppState state = AppTestSupport.await(s -> s.getAllFetchStatus() == AppState.FetchStatus.IDLE && s.getAllPosts().size() > 24);
        // The second page brings the remaining six posts, 6 to 1, and no further page is reported.
        assertEquals(ids(30, 1), state.getAllPosts());
        assertFalse(state.getHasMoreAllPosts());

        // A second refetch replaces the 30 loaded posts with the first page again instead of
        // appending, and has-more turns true once more.
        state = loadAllFeed();
        assertEquals(ids(30, 7), state.getAllPosts());
        assertTrue(state.getHasMoreAllPosts());

        // a page that arrives when no fetch is running is dropped
        FeedsActions.getInstance().allFetched(new ArrayList<>(List.of(state.getPosts().get("1"))), false);
        AppTestSupport.settle();
        assertEquals(ids(30, 7), AppTestSupport.state().getAllPosts());
    }

    @Test
    public void likeCountsOnceKeepsNewestFirstAndQueuesFailedSyncs() throws Exception {
        // Like counts read before any like, to compare against after the likes and unlikes.
        final AppState before = loadAllFeed();
        final int likes29 = before.getPosts().get("29").getLikes();
        final int likes28 = before.getPosts().get("28").getLikes();
        final PostActions actions = PostActions.getInstance();

        // 29 is liked twice and 28 once in between.
        actions.like("29", CARD);
        actions.like("28", CARD);
        actions.like("29", CARD);
        AppTestSupport.settle();
        AppState state = AppTestSupport.state();
        assertTrue(state.getPosts().get("29").getLiked());
        // The repeated like counts once: likes29 + 1, not + 2.
        assertEquals(likes29 + 1, (int) state.getPosts().get("29").getLikes());
        // 28 is in front although 29 was liked again after it, so a repeated like does not move
        // the id.
        assertEquals(List.of("28", "29"), state.getLikedPosts());

        // a failed like is kept (no rollback) and queued once; "already liked" counts as synced
        final Post post29 = state.getPosts().get("29");
        // Two failures of the same like leave one entry in the unsynced list.
        actions.likeFailed(post29, 500, "Internal Server Error");
        actions.likeFailed(post29, 500, "Internal Server Error");
        AppTestSupport.settle();
        state = AppTestSupport.state();
        assertEquals(List.of("29"), state.getUnsyncLikedPosts());
        assertTrue(state.getPosts().get("29").getLiked());
        // The 422 takes 29 off the unsynced list that the two 500s filled.
        actions.likeFailed(post29, 422, "Cannot like two times same post");
        AppTestSupport.settle();
        assertEquals(List.of(), AppTestSupport.state().getUnsyncLikedPosts());

        // Unliking 28 twice takes one like off: the count returns to likes28 and goes no lower.
        actions.deleteLike("28", CARD);
        actions.deleteLike("28", CARD);
        AppTestSupport.settle();
        state = AppTestSupport.state();
        assertFalse(state.getPosts().get("28").getLiked());
        assertEquals(likes28, (int) state.getPosts().get("28").getLikes());
        assertEquals(List.of("29"), state.getLikedPosts());
        // A failed unlike queues the post in the same unsynced list as a failed like, and its
        // success clears it again.
        actions.deleteLikeFailed(state.getPosts().get("28"), 500, "Internal Server Error");
        AppTestSupport.settle();
        assertEquals(List.of("28"), AppTestSupport.state().getUnsyncLikedPosts());
        actions.deleteLikeSuccess(state.getPosts().get("28"));
        AppTestSupport.settle();
        assertEquals(List.of(), AppTestSupport.state().getUnsyncLikedPosts());

        // a post that is not loaded: the like and the unlike still reach the liked list
        actions.like("99", CARD);
        AppTestSupport.settle();
        // The unknown id 99 goes to the front, ahead of 29.
        assertEquals(List.of("99", "29"), AppTestSupport.state().getLikedPosts());
        actions.deleteLike("99", CARD);
        AppTestSupport.settle();
        assertEquals(List.of("29"), AppTestSupport.state().getLikedPosts());
    }

    @Test
    public void pinReachesServerKeepsNewestFirstAndQueuesFailedSyncs() throws Exception {
        loadAllFeed();
        // Written from the dispatcher's afterDispatch and read by the await predicates on the test
        // side, hence a concurrent list.
        final List<String> done = new CopyOnWriteArrayList<>();
        final DispatcherImpl<AppState> dispatcher = (DispatcherImpl<AppState>) MyApp.getFluxxan().getDispatcher();
        final DispatchListener<AppState> listener = new DispatchListener<AppState>() {
            @Override
            public void beforeDispatch(Action action, AppState state) {
            }

            @Override
            public void afterDispatch(Action action, AppState state, Boolean changed, Boolean handled) {
                // Records each action type once its dispatch has finished, the success actions of
                // the pin calls included.
                done.add(action.Type);
            }

            @Override
            public void onDispatchException(Action action, Exception e) {
            }
        };
        dispatcher.addDispatchListener(listener);
        try {
            final PostActions actions = PostActions.getInstance();
            // Three pin calls, one a repeat of 27; waiting for all three success actions keeps the
            // checks below from racing an answer still on its way.
            actions.pin("27", CARD);
            actions.pin("26", CARD);
            actions.pin("27", CARD);
            AppState state = AppTestSupport.await(s -> count(done, "POST_PIN_SUCCESS") == 3);
            assertTrue(state.getPosts().get("27").getPinned());
            assertTrue(state.getPosts().get("26").getPinned());
            // 26 is first although 27 was pinned again afterwards: a repeat pin does not move the
            // id.
            assertEquals(List.of("26", "27"), state.getPinnedPosts());
            assertEquals(List.of(), state.getUnsyncPinnedPosts());

            final Post post26 = state.getPosts().get("26");
            // A 500 queues 26 for a later sync and leaves it pinned.
            actions.pinFailed(post26, 500, "Internal Server Error");
            AppTestSupport.settle();
            state = AppTestSupport.state();
            assertEquals(List.of("26"), state.getUnsyncPinnedPosts());
            assertTrue(state.getPosts().get("26").getPinned());
            // No settle here: the 422 is dispatched before deletePin, so the empty unsynced list
            // checked at the end also shows it took 26 off the queue.
            actions.pinFailed(post26, 422, "Cannot pin two times same post");

            actions.deletePin("27", CARD);
            // Waits for the unpin's success action before checking.
            state = AppTestSupport.await(s -> count(done, "POST_DELETE_PIN_SUCCESS") == 1);
            assertFalse(state.getPosts().get("27").getPinned());
            assertEquals(List.of("26"), state.getPinnedPosts());
            assertEquals(List.of(), state.getUnsyncPinnedPosts());
        } finally {
            // Taken off in finally so the listener does not stay on the app's dispatcher, even
            // when an assertion fails.
            dispatcher.removeDispatchListener(listener);
        }
    }

    /** Starts the app and refetches the All feed: the first page of the seed, posts 30 to 7. */
    private static AppState loadAllFeed() throws Exception {
        AppTestSupport.startApp();
        AppTestSupport.await(AppStateInterpreter::hasSelectedRegion);   // the API routes are built
        // A MANUAL refetch of the All feed.
        FeedsActions.getInstance().refetchAll(ActionSources.FetchType.MANUAL);
        // The refetch status may already be IDLE before the refetch runs, and a second call finds
        // 30 posts loaded, so the await also demands exactly 24 posts, the first page.
        return AppTestSupport.await(s -> s.getAllRefetchStatus() == AppState.FetchStatus.IDLE && s.getAllPosts().size() == 24);
    }

    private static List<String> ids(int from, int to) {
        // rangeClosed(to, from) yields to..from ascending and from + to - i reverses it: ids(30,
        // 7) gives "30", "29", ..., "7", 24 ids.
        return IntStream.rangeClosed(to, from).map(i -> from + to - i).mapToObj(String::valueOf).collect(Collectors.toList());
    }

    private static long count(List<String> types, String type) {
        // How many recorded dispatches had the given type.
        return types.stream().filter(type::equals).count();
    }
}
