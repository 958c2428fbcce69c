/*
 * Each test starts the app and waits for a selected region, then sends actions through the action
 * singletons and awaits the AppState they lead to. The first test records the
 * POST_DOWNLOAD_PROGRESS payloads for post 20 with a listener added to the store's dispatcher, and
 * checks that the cached file equals the server's bytes. The second likes two posts, opens the
 * liked profile feed, and checks that playing the first one downloads the second. The third signs
 * up with a Google id token and compares the stored user with the server's answer to the same
 * request.
 */
package br.com.sellara.funnyshare.asyncs.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.com.sellara.funnyshare.AppTestSupport;
import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.actions.ActionSources.FetchType;
import br.com.sellara.funnyshare.actions.AuthActions;
import br.com.sellara.funnyshare.actions.ContentActions;
import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.actions.NavigationActions;
import br.com.sellara.funnyshare.actions.PostActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.interpreters.AppStateInterpreter;
import br.com.sellara.funnyshare.models.interpreters.NavigationInterpreter;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;

import com.fasterxml.jackson.databind.JsonNode;
import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.DispatchListener;
import com.umaplay.fluxxan.impl.DispatcherImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Feeds, post files and sign-in, each through the store as AppStarter builds it, against the
 * stand-in backend. None of these tests depends on what another one left in the shared store.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    @Before
    public void start() throws Exception {
        AppTestSupport.startApp();
        AppTestSupport.await(AppStateInterpreter::hasSelectedRegion);
    }

    @Test
    public void playedPostDownloadsIntoTheCacheWithProgress() throws Exception {
        // The await below needs IDLE and at least 24 posts, so post 20 is in getPosts before the
        // download predicate calls getPosts().get("20"), which would otherwise throw on null.
        FeedsActions.getInstance().refetchAll(FetchType.MANUAL);
        AppTestSupport.await(s -> s.getAllRefetchStatus() == AppState.FetchStatus.IDLE
                && s.getAllPosts().size() >= 24);
        // Post 20 is past the posts predicted after the refetch, so only playing it downloads it.
        final List<Float> progress = new CopyOnWriteArrayList<>();
        ((DispatcherImpl<AppState>) MyApp.getFluxxan().getDispatcher()).addDispatchListener(new DispatchListener<AppState>() {
            @Override
            public void beforeDispatch(Action action, AppState state) {
                if (action.Type.equals("POST_DOWNLOAD_PROGRESS")
                        && "20".equals(((Map<?, ?>) action.Payload).get("PARAM_ID"))) {
                    progress.add((Float) ((Map<?, ?>) action.Payload).get("PARAM_DOWNLOAD_PROGRESS"));
                }
            }

            @Override
            public void afterDispatch(Action action, AppState state, Boolean changed, Boolean handled) {
            }

            @Override
            public void onDispatchException(Action action, Exception e) {
            }
        });

        ContentActions.getInstance().play("20");
        Post post = AppTestSupport.await(s -> s.getPosts().get("20").getDownloadStatus() == Post.DownloadStatus.DOWNLOADED)
                .getPosts().get("20");

        assertFalse(post.getDownloading());
        assertEquals(1f, post.getDownloadProgress(), 0f);
        assertFalse(progress.isEmpty());
        for (float step : progress) {
            // Each reported step must lie in (0, 1]: 0.05 passes, while 0 or 1.2 fails.
            assertTrue("progress " + step, step > 0f && step <= 1f);
        }
        // The small file arrives in one read, which crosses every 5% step: each is reported.
        assertTrue("last progress " + progress, progress.get(progress.size() - 1) > 0.9f);
        String cached = DataManager.getInstance().readPostFile("20");
        assertNotNull(cached);
        // Compares the whole cached file with the server's bytes, so a download that is cut short
        // or altered fails even when its status reads DOWNLOADED.
        assertArrayEquals(AppTestSupport.serverBytes("post/file/20/clip_20.mp4"), Files.readAllBytes(Paths.get(cached)));
    }

    @Test
    public void playingAPostOfTheLikedTabDownloadsTheNextLikedPostAhead() throws Exception {
        FeedsActions.getInstance().refetchAll(FetchType.MANUAL);
        AppTestSupport.await(s -> s.getAllRefetchStatus() == AppState.FetchStatus.IDLE
                && s.getAllPosts().size() >= 24);
        // Liked newest first: 12, then 10, both past the posts predicted after the refetch.
        PostActions.getInstance().like("10", ActionSources.PostViewSource.CARD);
        PostActions.getInstance().like("12", ActionSources.PostViewSource.CARD);
        NavigationActions.getInstance().changeSection(AppState.Section.PROFILE);
        NavigationActions.getInstance().changeProfileFeed(AppState.ProfileFeed.LIKED);
        AppTestSupport.await(NavigationInterpreter::isLikedProfileFeedSelected);

        ContentActions.getInstance().play("12");
        // Post 10 is never played here, so its DOWNLOADED status shows that the next post of the
        // liked feed was fetched ahead.
        AppTestSupport.await(s -> s.getPosts().get("10").getDownloadStatus() == Post.DownloadStatus.DOWNLOADED);
    }

    @Test
    public void googleSignUpStoresTheServersUserIdAndToken() throws Exception {
        final String idToken = "google-id-token-of-dora";
        AuthActions.getInstance().googleSignUp(idToken);
        AppState state = AppTestSupport.await(SignInInterpreter::isSignedIn);

        // The expected id and token come from the same sign-in request sent straight to the
        // server, so this assumes the server answers the same id_token with the same user.
        JsonNode auth = AppTestSupport.server("POST", "auth/sign_in/google?id_token=" + idToken);
        assertEquals(auth.get("id").asText(), state.getUser().getId());
        assertEquals(auth.get("token").asText(), state.getUser().getToken());
        // The Google id token itself is stored next to the server's own token.
        assertEquals(idToken, state.getUser().getGoogleToken());
    }
}
