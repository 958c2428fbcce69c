/*
 * Checks the app store's dispatch path: how one action passes through a registered middleware, the
 * reducers and the state listeners, what happens when a reducer throws, and how reducers that wait
 * for others see those others' results. The first two tests use the store the started app builds
 * and hook a Recorder or a listener onto its dispatcher; the third builds bare stores with
 * newStore and registers reducers in an order it picks. Recorder links callbacks that carry no
 * action, such as the state listener's, to the watched action through its active flag.
 */
package br.com.sellara.funnyshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.actions.PostActions;
import br.com.sellara.funnyshare.actions.UploadActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableAppState;
import br.com.sellara.funnyshare.models.ImmutableTrigger;
import br.com.sellara.funnyshare.models.Trigger;
import br.com.sellara.funnyshare.models.interpreters.AppStateInterpreter;
import br.com.sellara.funnyshare.reducers.AppReducer;
import br.com.sellara.funnyshare.reducers.IntroReducer;
import br.com.sellara.funnyshare.reducers.PostListReducer;
import br.com.sellara.funnyshare.reducers.PostReducer;
import br.com.sellara.funnyshare.reducers.RateTriggerReducer;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.DispatchListener;
import com.umaplay.fluxxan.Fluxxan;
import com.umaplay.fluxxan.StateListener;
import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;
import com.umaplay.fluxxan.impl.BaseMiddleware;
import com.umaplay.fluxxan.impl.DispatcherImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The store as AppStarter builds it: one action through the middlewares and the chained reducers,
 * one notification; waitFor; an exception in a reducer.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Test
    public void pinGoesThroughMiddlewaresThenEveryReducerAndNotifiesOnce() throws Exception {
        AppTestSupport.startApp();
        AppTestSupport.await(AppStateInterpreter::hasSelectedRegion);   // the API routes are built
        FeedsActions.getInstance().refetchAll(ActionSources.FetchType.MANUAL);
        // Waits for the first page so that post 30 is loaded before it is pinned.
        AppTestSupport.await(s -> s.getAllRefetchStatus() == AppState.FetchStatus.IDLE && s.getAllPosts().size() == 24);
        final DispatcherImpl<AppState> dispatcher = (DispatcherImpl<AppState>) MyApp.getFluxxan().getDispatcher();
        final List<String> log = new CopyOnWriteArrayList<>();
        final List<AppState> states = new CopyOnWriteArrayList<>();
        // One object acts as dispatch listener, middleware and state listener, all writing to the
        // same log and state lists in the order the store calls them.
        final Recorder recorder = new Recorder("POST_PIN", log, states);
        dispatcher.addDispatchListener(recorder);
        dispatcher.registerMiddleware(recorder.middleware);
        MyApp.getFluxxan().addListener(recorder);
        try {
            PostActions.getInstance().pin("30", ActionSources.PostViewSource.CARD);
            AppTestSupport.settle();

            // Exactly one state check and one notification for the pin, between the middleware and
            // the after-dispatch call, which reports the state changed and a reducer handled the
            // action.
            assertEquals(List.of("before", "intercept", "hasStateChanged", "onStateChanged", "after changed=true handled=true"), log);
            final AppState before = states.get(0);          // what the middleware saw ...
            assertFalse(before.getPosts().get("30").getPinned());
            assertSame(before, states.get(2));              // ... is the listener's old state: (new, old)
            // states holds, in order, the middleware's state, hasStateChanged's new and old
            // states, and onStateChanged's state; assertSame checks they are the very same
            // objects, not equal copies.
            final AppState after = states.get(1);
            assertSame(after, states.get(3));
            assertTrue(after.getPosts().get("30").getPinned());                            // PostReducer
            assertEquals("30", after.getPinnedPosts().get(0));                             // PostListReducer
            assertEquals(Trigger.Place.AT_ACTION, after.getRateTrigger().getShowAt());     // RateTriggerReducer
            assertEquals(AppState.ProfileFeed.PINNED, after.getSelectedProfileFeed());     // IntroReducer
        } finally {
            MyApp.getFluxxan().removeListener(recorder);
            dispatcher.removeDispatchListener(recorder);
        }
    }

    @Test
    public void exceptionInReducerReachesListenerAndNextActionRuns() throws Exception {
        AppTestSupport.startApp();
        final DispatcherImpl<AppState> dispatcher = (DispatcherImpl<AppState>) MyApp.getFluxxan().getDispatcher();
        // One "type exception-class" entry per failed dispatch.
        final List<String> failed = new CopyOnWriteArrayList<>();
        final DispatchListener<AppState> listener = new DispatchListener<AppState>() {
            @Override
            public void beforeDispatch(Action action, AppState state) {
            }

            @Override
            public void afterDispatch(Action action, AppState state, Boolean changed, Boolean handled) {
            }

            @Override
            public void onDispatchException(Action action, Exception e) {
                failed.add(action.Type + " " + e.getClass().getSimpleName());
            }
        };
        dispatcher.addDispatchListener(listener);
        try {
            // A reducer that throws on a like, after PostListReducer has added the id to its copy
            // of likedPosts.
            dispatcher.registerReducer(new FailingLikeReducer());
            // FailingLikeReducer throws on every like, so the unknown id plays no part in the
            // failure.
            PostActions.getInstance().like("no-such-post", ActionSources.PostViewSource.CARD);
            // A second, unrelated action queued right after the failing one, to show the store
            // keeps dispatching.
            UploadActions.getInstance().changeTitle("next action");
            AppTestSupport.settle();

            // Exactly one failure, the like; the title change went through.
            assertEquals(List.of("POST_LIKE IllegalStateException"), failed);
            // The like's partial work is not kept: the id PostListReducer added is absent from the
            // state after the failure.
            assertFalse(AppTestSupport.state().getLikedPosts().contains("no-such-post"));
            assertEquals("next action", AppTestSupport.state().getUpload().getDescription());
        } finally {
            dispatcher.removeDispatchListener(listener);
        }
    }

    @Test
    public void waitForRunsIntroAndRateReducersAfterTheOnesTheyWaitFor() throws Exception {
        // Stores of their own, each with a waiting reducer registered before the ones it waits for.
        final AppState saved = ImmutableAppState.builder()
                .rateTrigger(ImmutableTrigger.builder().value(5).build())
                .changesIntro(ImmutableTrigger.builder().muted(true).value(0).build())
                .build();
        // RateTriggerReducer on its own store and registered before AppReducer, so only waiting
        // can make it read AppReducer's result.
        final DispatcherImpl<AppState> rate = newStore();
        rate.registerReducer(new RateTriggerReducer(rate));
        rate.registerReducer(new AppReducer());
        rate.dispatch(new Action<>("APP_STATE_LOADED", saved));
        rate.waitUntilIdle();
        // 6 is the saved 5 plus the one the rate reducer adds on APP_STATE_LOADED.
        assertEquals(6, rate.getState().getRateTrigger().getValue());       // counted on the loaded state

        final DispatcherImpl<AppState> intro = newStore();
        // IntroReducer first, then the reducers whose results it reads: AppReducer for the loaded
        // intro, PostReducer and PostListReducer for the pin.
        intro.registerReducer(new IntroReducer(intro));
        intro.registerReducer(new AppReducer());
        intro.registerReducer(new PostReducer());
        intro.registerReducer(new PostListReducer());
        intro.dispatch(new Action<>("APP_STATE_LOADED", saved));
        // The pin's parameters built by hand: the post id and the view source, under the keys the
        // reducers read.
        final Map<String, Object> pin = new HashMap<>();
        pin.put("PARAM_ID", "3");
        pin.put("PARAM_POST_VIEW_SOURCE", ActionSources.PostViewSource.CARD);
        intro.dispatch(new Action<>("POST_PIN", pin));
        // One wait after both dispatches, so the state read below has both applied.
        intro.waitUntilIdle();
        final AppState state = intro.getState();
        assertFalse(state.getChangesIntro().getMuted());                     // unmuted on the loaded state
        assertEquals(List.of("3"), state.getPinnedPosts());
        assertEquals(Trigger.Place.AT_RESUME, state.getPinIntro().getShowAt());   // saw the pinned list
        assertEquals(AppState.ProfileFeed.PINNED, state.getSelectedProfileFeed());
    }

    /** The test's own reducer, failing on every like. */
    public static final class FailingLikeReducer extends BaseAnnotatedReducer<AppState> {
        /**
         * Bound to POST_LIKE, so every like dispatched after registration throws before this
         * reducer returns a state.
         */
        @BindAction("POST_LIKE")
        public AppState postLike(AppState state, Map<String, Object> params) {
            throw new IllegalStateException("like failed");
        }
    }

    /**
     * A separate store over an empty built AppState, started so its dispatcher handles actions;
     * the caller registers the reducers in the order the test needs.
     */
    private static DispatcherImpl<AppState> newStore() {
        final Fluxxan<AppState> store = new Fluxxan<>(ImmutableAppState.builder().build());
        store.start();
        return (DispatcherImpl<AppState>) store.getDispatcher();
    }

    /** Logs, for one action type, each step the store takes and the states it hands over. */
    private static final class Recorder implements DispatchListener<AppState>, StateListener<AppState> {
        final String type;
        final List<String> log;
        final List<AppState> states;
        /**
         * Set in beforeDispatch and cleared in afterDispatch; the state-listener callbacks get no
         * action, so this flag tells them the watched action is in flight. Volatile so each
         * callback sees the latest value.
         */
        volatile boolean active;
        /**
         * Logs only the watched type and keeps the state it is handed, which the pin test finds to
         * be the state before the reducers ran.
         */
        final BaseMiddleware<AppState> middleware = new BaseMiddleware<AppState>() {
            @Override
            public void intercept(AppState state, Action action) {
                if (action.Type.equals(type)) {
                    log.add("intercept");
                    states.add(state);
                }
            }
        };

        Recorder(String type, List<String> log, List<AppState> states) {
            this.type = type;
            this.log = log;
            this.states = states;
        }

        @Override
        public void beforeDispatch(Action action, AppState state) {
            // Set on every dispatch, so an unwatched action turns recording off.
            active = action.Type.equals(type);
            if (active) {
                log.add("before");
            }
        }

        @Override
        public void afterDispatch(Action action, AppState state, Boolean changed, Boolean handled) {
            if (active) {
                log.add("after changed=" + changed + " handled=" + handled);
            }
            // Cleared whatever the action, so state callbacks of later actions are not logged.
            active = false;
        }

        @Override
        public void onDispatchException(Action action, Exception e) {
            // Checks the type itself; the pin test's log equality expects no such entry.
            if (action.Type.equals(type)) {
                log.add("exception " + e);
            }
        }

        @Override
        public boolean hasStateChanged(AppState newState, AppState oldState) {
            if (active) {
                log.add("hasStateChanged");
                // New state before old, which is why the pin test reads states.get(1) as new and
                // states.get(2) as old.
                states.add(newState);
                states.add(oldState);
            }
            // Reports a change for every pair, whatever the states.
            return true;
        }

        @Override
        public void onStateChanged(AppState newState) {
            if (active) {
                log.add("onStateChanged");
                states.add(newState);
            }
        }
    }
}
