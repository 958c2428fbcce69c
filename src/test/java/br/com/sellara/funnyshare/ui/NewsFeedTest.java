/*
 * Extends NewsScreenTest, which supplies mNews for the open news screen, and drives it through
 * NewsScreen. The tests tap the Top tab, scroll All to its end, and pull to refresh Top. Each
 * waits for the store to reach an expected state, then compares the feed list's ids with the
 * server's ids or with the seed's numbering.
 */
package br.com.sellara.funnyshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.sellara.funnyshare.AppTestSupport;
import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.ui.views.feed.news.AllNewsFeedView;
import br.com.sellara.funnyshare.ui.views.feed.news.TopNewsFeedView;

import com.umaplay.fluxxan.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * J1: the All and Top news feeds on the news screen, with paging and pull to refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NewsFeedTest extends NewsScreenTest {

    @Test
    public void topTabShowsTheServersTopFeed() throws Exception {
        mNews.tapTab(NewsScreen.TOP_TAB);
        // Selecting Top loads its first page of 24; both the selection and the count are awaited.
        AppTestSupport.await(s -> s.getSelectedNewsFeed() == AppState.NewsFeed.TOP && s.getTopPosts().size() == 24);

        assertEquals(NewsScreen.TOP_TAB, mNews.currentPage());
        assertEquals(AppTestSupport.serverPostIds("posts/top"), mNews.shownPosts(TopNewsFeedView.TOP_NEWS_FEED_VIEW_TAG));
    }

    @Test
    public void scrollingToTheEndOfAllLoadsTheNextPage() {
        mNews.tapTab(NewsScreen.ALL_TAB);
        // The All feed's first page holds 24 posts.
        AppTestSupport.await(s -> s.getAllRefetchStatus() == AppState.FetchStatus.IDLE && s.getAllPosts().size() == 24);

        mNews.scrollToEnd(AllNewsFeedView.ALL_NEWS_FEED_VIEW_TAG);
        // Reaching the end asks for the next page; a count of 30 means it arrived.
        final AppState state = AppTestSupport.await(s -> s.getAllPosts().size() == 30);

        // The seed has 30 posts, newest first: the second page holds the last 6 and ends the feed.
        assertEquals(newestFirst(30), mNews.shownPosts(AllNewsFeedView.ALL_NEWS_FEED_VIEW_TAG));
        assertFalse(state.getHasMoreAllPosts());
    }

    @Test
    public void pullToRefreshRefetchesTheSelectedFeed() throws Exception {
        mNews.tapTab(NewsScreen.TOP_TAB);
        AppTestSupport.await(s -> s.getTopRefetchStatus() == AppState.FetchStatus.IDLE && s.getTopPosts().size() == 24);
        // Recording starts once Top is idle, so any Top refetch caught comes from the pull.
        final List<Action> actions = NewsScreen.recordActions();

        mNews.pullToRefresh();
        AppTestSupport.await(s -> s.getTopRefetchStatus() == AppState.FetchStatus.IDLE);

        // The pull refetches only the selected feed, with MANUAL as its payload; All is not
        // refetched.
        assertTrue("no manual refetch of Top", actions.stream().anyMatch(a -> a.Type.equals("TOP_REFETCH") && a.Payload == ActionSources.FetchType.MANUAL));
        assertFalse(actions.stream().anyMatch(a -> a.Type.equals("ALL_REFETCH")));
        AppTestSupport.settle();
        // The spinner must stop once the refetch ends and the views have settled.
        assertFalse("the spinner still turns", mNews.refreshLayout().isRefreshing());
    }

    /**
     * Lists ids from newest down to 1; for example, newestFirst(3) gives "3", "2", "1".
     */
    private static List<String> newestFirst(final int newest) {
        final List<String> ids = new ArrayList<>();
        for (int id = newest; id >= 1; id--) {
            ids.add(String.valueOf(id));
        }
        return ids;
    }
}
