/*
 * Follows the path a phone takes on first launch. It resolves the manifest's launcher intent to
 * its activity class by name, starts that activity, waits until the state reports it was loaded
 * from the database, and reads the intent that activity started, which must target NewsActivity.
 * NewsActivity is then opened with that very intent, and the test checks that the All tab is
 * current and shows the first page of 24 posts in order.
 */
package br.com.sellara.funnyshare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import br.com.sellara.funnyshare.models.interpreters.AppStateInterpreter;
import br.com.sellara.funnyshare.ui.NewsActivity;
import br.com.sellara.funnyshare.ui.NewsScreen;
import br.com.sellara.funnyshare.ui.views.feed.news.AllNewsFeedView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * J0/J1, a first start: the manifest's launcher opens the news screen with the All feed's first
 * page from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherOpensNewsWithAllFeedFromServer() throws Exception {
        AppTestSupport.prepareDevice();
        final Application app = RuntimeEnvironment.getApplication();
        final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the intent's component name, so the test follows whatever activity
        // the manifest declares; the unchecked cast assumes it is an Activity.
        final Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());

        final ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher, launch).setup();
        AppTestSupport.await(AppStateInterpreter::isLoadedFromDB);
        // Settling after the load lets the splash activity start its next activity before
        // getNextStartedActivity reads it; without it, next could be null.
        AppTestSupport.settle();
        final Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());

        final NewsScreen news = new NewsScreen(Robolectric.buildActivity(NewsActivity.class, next).setup().visible().get());
        AppTestSupport.await(s -> s.getAllPosts().size() == 24);
        assertEquals(NewsScreen.ALL_TAB, news.currentPage());
        // The seed's 30 posts, newest first: the first page is 30 down to 7.
        final List<String> firstPage = new ArrayList<>();
        // Counts down from 30 to 7 inclusive: 30 - 7 + 1 = 24 ids, the same size the await above
        // waits for.
        for (int id = 30; id >= 7; id--) {
            firstPage.add(String.valueOf(id));
        }
        assertEquals(firstPage, news.shownPosts(AllNewsFeedView.ALL_NEWS_FEED_VIEW_TAG));
    }
}
