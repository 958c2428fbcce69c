/*
 * Prepares a second start. Unless the store already came from the database, it writes a saved
 * state whose changes-intro trigger is muted one version below the current one, then polls until
 * the save can be read back. Only then does it start the app. One test checks that NewsActivity
 * launches the change slides for that older version, that finishing them records the current
 * version and opens the Liked profile tab, and that a later start launches nothing. The other
 * counts a second session after half an hour away, pins a post to raise the rate dialog, and
 * checks that accepting it opens the app's store listing.
 */
package br.com.sellara.funnyshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import br.com.sellara.funnyshare.AppTestSupport;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.asyncs.data.storage.Database;
import br.com.sellara.funnyshare.asyncs.data.storage.SharedPreferencesDb;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableAppState;
import br.com.sellara.funnyshare.models.ImmutableTrigger;
import br.com.sellara.funnyshare.models.interpreters.AppStateInterpreter;
import br.com.sellara.funnyshare.ui.views.feed.news.AllNewsFeedView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * J16 and J15 on a second start: the what's new slides and the rate prompt. The earlier run saved
 * an older changes version and no counted session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class IntroAndRateTest {

    private Application mApp;

    @Before
    public void startWithSavedState() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // The save is skipped when the store is already loaded from the database, so the state is
        // written only when the store has not read one.
        if (!AppStateInterpreter.isLoadedFromDB(AppTestSupport.state())) {
            final Database database = new Database();
            database.open(new SharedPreferencesDb(mApp));
            // The save is asynchronous; starting the app before it lands could start it without
            // the older changes version.
            database.asyncSaveAppState(ImmutableAppState.builder()
                    .changesIntro(ImmutableTrigger.builder().muted(true).value(ChangesActivity.getChangesVersion() - 1).build())
                    .build());
            // Polls up to 500 times, 20 ms apart (about 10 s), idling the main looper each round
            // so any work the save posts there can run.
            for (int i = 0; i < 500 && !isSaved(database); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        }
        AppTestSupport.startApp();
        // Drops the intents started by the app's start, so the tests read only those their own
        // activities start.
        shadowOf(mApp).clearNextStartedActivities();
    }

    private static boolean isSaved(final Database database) {
        try {
            // Reading before the save completes throws IOException, which counts here as not yet
            // saved.
            return database.getAppState() != null;
        } catch (IOException notSavedYet) {
            return false;
        }
    }

    @Test
    public void slidesOpenForAnOlderSavedVersionAndNotAgainAfterFinishing() {
        final ActivityController<NewsActivity> news = Robolectric.buildActivity(NewsActivity.class).setup();
        // Building NewsActivity alone starts ChangesActivity, because the saved version is older.
        final Intent changes = shadowOf(mApp).getNextStartedActivity();
        assertEquals(ChangesActivity.class.getName(), changes.getComponent().getClassName());

        // The last slide's button finishes the slides and goes to the Liked tab of the profile.
        final ActivityController<ChangesActivity> slides = Robolectric.buildActivity(ChangesActivity.class, changes).setup().visible();
        ((ViewPager) slides.get().findViewById(R.id.changes_pager)).setCurrentItem(1, false);
        AppTestSupport.settle();
        slides.get().findViewById(R.id.like_change_btn).performClick();
        AppTestSupport.await(s -> s.getChangesIntro().getMuted() && s.getSelectedProfileFeed() == AppState.ProfileFeed.LIKED);
        // The stored value is now the current version, one above the saved one, so later starts
        // see no newer changes.
        assertEquals(ChangesActivity.getChangesVersion(), AppTestSupport.state().getChangesIntro().getValue());
        assertTrue(slides.get().isFinishing());
        assertEquals(ProfileActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        slides.pause().stop().destroy();
        news.pause().stop().destroy();

        // A fresh start with the intro muted at the current version launches no activity.
        Robolectric.buildActivity(NewsActivity.class).setup().pause().stop().destroy();
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    @Test
    public void rateDialogShowsAfterTwoCountedSessionsAndAcceptingOpensTheStore() {
        final ActivityController<NewsActivity> news = Robolectric.buildActivity(NewsActivity.class).setup().visible();
        AppTestSupport.await(s -> s.getAllPosts().size() == 24);

        // This start counted one session; 30 minutes away count a second one.
        news.pause();
        // Settling after the pause lets the store record the session's end before the clock moves
        // on.
        AppTestSupport.settle();
        // Thirty minutes of main-looper time pass while the screen is paused.
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        news.resume();
        // The resume counts the second session; the rate trigger's value holds the session count.
        AppTestSupport.await(s -> s.getRateTrigger().getValue() == 2);

        final RecyclerView feed = new NewsScreen(news.get()).feed(AllNewsFeedView.ALL_NEWS_FEED_VIEW_TAG);
        // With two sessions counted, a pin raises the rate dialog.
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_pin).performClick();
        AppTestSupport.await(s -> s.getRateTrigger().getShown());
        AppTestSupport.settle();

        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cleared so the next started activity read below is the one the positive button starts.
        shadowOf(mApp).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.await(s -> s.getRateTrigger().getMuted());

        final Intent store = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The listing link is built from the app's own package name.
        assertEquals("market://details?id=" + mApp.getPackageName(), store.getDataString());
        news.pause().stop().destroy();
    }
}
