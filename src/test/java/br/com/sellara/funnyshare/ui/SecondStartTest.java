package br.com.sellara.funnyshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import br.com.sellara.funnyshare.AppTestSupport;
import br.com.sellara.funnyshare.asyncs.data.storage.Database;
import br.com.sellara.funnyshare.asyncs.data.storage.SharedPreferencesDb;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableAppState;
import br.com.sellara.funnyshare.models.interpreters.AppStateInterpreter;
import br.com.sellara.funnyshare.ui.views.feed.news.TopNewsFeedView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * J0, a second start: the state an earlier run saved is loaded, and leaving saves it again. The
 * earlier run's save is written as Database writes it, since each test class starts with empty
 * SharedPreferences. Alone in its class: it needs a store that has not loaded yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SecondStartTest {

    @Test
    public void restoredProcessLoadsTheSavedStateAndSavesItWhenLeft() throws Exception {
        AppTestSupport.prepareDevice();
        final Database database = new Database();
        database.open(new SharedPreferencesDb(RuntimeEnvironment.getApplication()));
        // Saving through Database itself keeps the stored format the one the app reads back.
        database.asyncSaveAppState(ImmutableAppState.builder().selectedNewsFeed(AppState.NewsFeed.TOP).build());
        // The save is asynchronous; waiting here makes sure it is readable before the screen
        // starts.
        awaitSaved(database, AppState.NewsFeed.TOP);

        // Android brings the process back on its last screen, which sends the launcher to load the state.
        final ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class).setup().visible();
        // The news screen, started without a loaded state, hands off to the splash screen.
        final Intent load = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), load.getComponent().getClassName());
        // The default is true, so this fails both when the extra is missing and when it is true.
        assertFalse(load.getBooleanExtra("FRESH_START", true));
        final ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, load).setup();
        AppTestSupport.await(AppStateInterpreter::isLoadedFromDB);
        AppTestSupport.settle();
        // Splash finishes and starts nothing, so the user lands back on the news screen already
        // built.
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        final NewsScreen news = new NewsScreen(controller.get());
        // The restored TOP feed must load its 24 posts before the page and list are checked.
        AppTestSupport.await(s -> s.getTopPosts().size() == 24);
        assertEquals(NewsScreen.TOP_TAB, news.currentPage());
        assertEquals(24, news.shownPosts(TopNewsFeedView.TOP_NEWS_FEED_VIEW_TAG).size());

        news.tapTab(NewsScreen.ALL_TAB);
        AppTestSupport.await(s -> s.getSelectedNewsFeed() == AppState.NewsFeed.ALL);
        // Pausing is what triggers the save; settle lets the posted work run.
        controller.pause();
        AppTestSupport.settle();
        awaitSaved(database, AppState.NewsFeed.ALL);
    }

    /** Waits until the saved state reads back, through Database, with the given news feed. */
    private static void awaitSaved(final Database database, final AppState.NewsFeed feed) throws Exception {
        // Gives the save up to 10 seconds, polling every 20 ms.
        final long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Idling the main looper lets callbacks posted by the asynchronous save run between
            // polls.
            ShadowLooper.idleMainLooper();
            try {
                if (database.getAppState().getSelectedNewsFeed() == feed) {
                    return;
                }
            } catch (java.io.IOException notSavedYet) {
                // nothing saved yet
            }
            Thread.sleep(20);
        }
        fail("the saved state never had the " + feed + " feed");
    }
}
