package br.com.sellara.funnyshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import br.com.sellara.funnyshare.AppTestSupport;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.models.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * J1/J17 without a connection: the news screen's failed refreshes and what the banner says, and
 * the refetch of the empty feed when the connection comes back. Alone in its class: it stops the
 * stand-in server (the device's network is off: nothing answers).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OfflineRefreshTest {

    @Test
    public void offlineRefreshShowsTheOfflineMessageAndReconnectingFillsTheFeed() throws Exception {
        final BackendServer server = AppTestSupport.prepareDevice();
        AppTestSupport.startApp();
        // With the server stopped and the connection reported off, the first fetch fails.
        server.stop();
        AppTestSupport.setConnected(false);
        final String offline = RuntimeEnvironment.getApplication().getString(R.string.error_disconnected_with_empty_feed);

        final NewsScreen news = new NewsScreen(Robolectric.buildActivity(NewsActivity.class).setup().visible().get());
        // With no posts yet, the failure shows the empty-feed offline message.
        AppTestSupport.await(s -> s.getAllRefetchStatus() == AppState.FetchStatus.FAILED);
        assertEquals(offline, news.banner());


        // A new server on the same port; turning the connection back on refetches the empty feed
        // without a pull.
        final BackendServer restarted = new BackendServer(AppTestSupport.BACKEND_PORT);
        restarted.start();
        AppTestSupport.setConnected(true);
        AppTestSupport.await(s -> s.getAllPosts().size() == 24);
        assertEquals("", news.banner());

        // With posts on screen a failed refresh keeps them and asks to try again.
        restarted.stop();
        AppTestSupport.setConnected(false);
        news.pullToRefresh();
        // Lets the pull's refetch be dispatched before the test waits for it to fail.
        AppTestSupport.settle();
        final AppState state = AppTestSupport.await(s -> s.getAllRefetchStatus() == AppState.FetchStatus.FAILED);
        // All 24 posts from before stay in place.
        assertEquals(24, state.getAllPosts().size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_refetch_feed_and_retry), news.banner());
        assertFalse("the spinner still turns", news.refreshLayout().isRefreshing());
    }
}
