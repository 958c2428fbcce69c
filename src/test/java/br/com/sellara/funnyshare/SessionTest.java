/*
 * Drives NewsActivity through pause and resume while the main looper's clock is pushed forward, to
 * see when the app session id changes, and clicks a like to read back the analytics event it logs.
 * Setup grants the network permissions and starts the app. It then registers a measurement
 * listener that stores each event's params by name in mEvents, and opens the news screen only once
 * the All feed holds 24 posts. Teardown destroys the activity and settles, so the next test does
 * not start with this one's activity still alive.
 */
package br.com.sellara.funnyshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;

import br.com.sellara.funnyshare.actions.AuthActions;
import br.com.sellara.funnyshare.asyncs.data.backend.api.models.ApiAuth;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;
import br.com.sellara.funnyshare.ui.NewsActivity;
import br.com.sellara.funnyshare.ui.NewsScreen;
import br.com.sellara.funnyshare.ui.views.feed.news.AllNewsFeedView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * J19: sessions and analytics. Events are read back from the real Firebase Analytics through its
 * measurement event listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SessionTest {

    /**
     * Keyed by event name, so an event logged twice keeps only the params of its last occurrence.
     */
    private final Map<String, Bundle> mEvents = new ConcurrentHashMap<>();
    private ActivityController<NewsActivity> mNews;

    @Before
    public void openNews() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // normal permissions, granted at install
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        AppTestSupport.startApp();
        // Registered before the activity is built, so events logged while the news screen starts
        // are captured too.
        AppMeasurementSdk.getInstance(app).registerOnMeasurementEventListener((origin, name, params, time) -> mEvents.put(name, params));
        mNews = Robolectric.buildActivity(NewsActivity.class).setup().visible();
        AppTestSupport.await(s -> s.getAllPosts().size() == 24);
    }

    @After
    public void closeNews() {
        mNews.pause().stop().destroy();
        AppTestSupport.settle();
    }

    @Test
    public void thirtyMinutesAwayMakeANewSession() {
        final String session = AppTestSupport.state().getAppSessionId();

        mNews.pause();
        AppTestSupport.settle();
        // A 29-minute gap must keep the id, while the 30-minute gap below must produce a new one,
        // which pins the boundary between the two cases.
        ShadowLooper.idleMainLooper(29, TimeUnit.MINUTES);
        mNews.resume();
        AppTestSupport.settle();
        assertEquals(session, AppTestSupport.state().getAppSessionId());

        mNews.pause();
        AppTestSupport.settle();
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        mNews.resume();
        // Polls until the id differs rather than asserting right after one settle.
        AppTestSupport.await(s -> !s.getAppSessionId().equals(session));
    }

    @Test
    public void aLikeLogsItsEvent() throws Exception {
        // a signed-in user: likes need one
        AuthActions.getInstance().signInSucceed(new ObjectMapper().readValue("{\"id\":\"1\",\"token\":\"t\"}", ApiAuth.class));
        AppTestSupport.await(SignInInterpreter::isSignedIn);
        final String post = AppTestSupport.state().getAllPosts().get(0);

        // Clicks the like button on the card at adapter position 0, which the assertion expects to
        // be getAllPosts().get(0).
        new NewsScreen(mNews.get()).feed(AllNewsFeedView.ALL_NEWS_FEED_VIEW_TAG)
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_like).performClick();
        // Polls up to 250 times with 20 ms sleeps, about 5 seconds. If the event never arrives,
        // mEvents.get returns null and the assertion line throws a NullPointerException instead of
        // failing an equality.
        for (int i = 0; i < 250 && !mEvents.containsKey("CONTENT_LIKE"); i++) {
            AppTestSupport.settle();
            Thread.sleep(20);
        }
        assertEquals(post, mEvents.get("CONTENT_LIKE").getString("ID"));
    }
}
