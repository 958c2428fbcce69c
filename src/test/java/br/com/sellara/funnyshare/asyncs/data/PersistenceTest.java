package br.com.sellara.funnyshare.asyncs.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.sellara.funnyshare.AppTestSupport;
import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.actions.ActionSources.FetchType;
import br.com.sellara.funnyshare.actions.ActionSources.PostViewSource;
import br.com.sellara.funnyshare.actions.AppActions;
import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.actions.PostActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableAppState;
import br.com.sellara.funnyshare.models.interpreters.AppStateInterpreter;

import com.umaplay.fluxxan.Fluxxan;
import com.umaplay.fluxxan.impl.BaseActionCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The state saved when the session pauses is what APP_STATE_LOAD brings back in the next run. The
 * test starts a second store in the same process, so it stays alone in its class.
 */
@RunWith(RobolectricTestRunner.class)
public class PersistenceTest {

    private static final String[] ACTION_CREATORS = {"AdsActions", "AnalyticsActions", "AppActions",
            "AuthActions", "ConnectivityActions", "ContentActions", "FeedsActions", "IntroActions",
            "MailActions", "MessageActions", "NavigationActions", "PostActions", "RateActions",
            "ShareActions", "SystemActions", "UploadActions"};

    @Test
    public void stateSavedOnSessionPauseLoadsBackOnAppStateLoad() throws Exception {
        AppTestSupport.startApp();
        AppTestSupport.await(AppStateInterpreter::hasSelectedRegion);
        FeedsActions.getInstance().refetchAll(FetchType.MANUAL);
        AppTestSupport.await(s -> s.getAllRefetchStatus() == AppState.FetchStatus.IDLE && s.getAllPosts().size() == 24);
        PostActions.getInstance().pin("27", PostViewSource.CARD);
        AppState before = AppTestSupport.await(s -> s.getPosts().get("27").getPinned());

        AppActions.getInstance().appSessionPaused();
        AppTestSupport.await(s -> !RuntimeEnvironment.getApplication().getSharedPreferences("PrefsFile", 0)
                .getString("TAG_APP_STATE", "").isEmpty());

        // The next run: a new store, its action creators bound to it, started as the launcher does.
        MyApp.setFluxxan(new Fluxxan<AppState>(ImmutableAppState.builder().build()));
        for (String name : ACTION_CREATORS) {
            MyApp.getFluxxan().inject((BaseActionCreator) Class.forName("br.com.sellara.funnyshare.actions." + name)
                    .getMethod("getInstance").invoke(null));
        }
        AppTestSupport.startApp();

        AppState after = AppTestSupport.state();
        assertEquals(AppState.LoadedFromDB.LOADED, after.getLoadedFromDB());
        assertEquals(before.getSelectedRegion(), after.getSelectedRegion());
        List<String> feed = before.getAllPosts();
        assertEquals(feed, after.getAllPosts());
        assertEquals(before.getPosts().get("30").getDescription(), after.getPosts().get("30").getDescription());
        assertTrue(after.getPosts().get("27").getPinned());
        assertEquals(before.getPinnedPosts(), after.getPinnedPosts());
    }
}
