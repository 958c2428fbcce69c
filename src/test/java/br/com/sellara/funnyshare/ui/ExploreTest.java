/*
 * Opens the EXPLORE screen in three ways: from the news screen's bottom navigation, from a tag on
 * a news post, and directly. It checks that the category, tag and search feeds each show exactly
 * the post ids the server returns for the matching query. A screen change is followed by reading
 * the next started intent from Robolectric's shadow and building that activity. Settle and await
 * calls between steps let the store's actions and the view updates finish first.
 */
package br.com.sellara.funnyshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.sellara.funnyshare.AppTestSupport;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.models.interpreters.FeedsInterpreter;
import br.com.sellara.funnyshare.ui.views.feed.adapters.PostsAdapter;
import br.com.sellara.funnyshare.ui.views.feed.news.AllNewsFeedView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.umaplay.fluxxan.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * J2-J4: the EXPLORE screen's category, tag and search feeds against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ExploreTest {

    @Test
    public void chosenCategoryShowsOnlyItsPostsAndBackReturnsToTheTiles() throws Exception {
        final NewsActivity news = openNews();
        ((BottomNavigationView) news.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.nav_explore);
        // Selecting the tab only starts an intent; Robolectric does not launch it, so open builds
        // the activity from that intent.
        final ExploreActivity explore = open(shadowOf(news).getNextStartedActivity());

        // the first tile is "love", the first of CategoriesSeeder
        ((RecyclerView) ((ViewGroup) explore.findViewById(R.id.category_selector)).getChildAt(0))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        // The category's posts must be in the store before the list is read; shownPosts then
        // settles so the adapter has rendered them.
        AppTestSupport.await(s -> !FeedsInterpreter.getCategoryPosts(s, "love").isEmpty());

        final List<String> shown = shownPosts(explore.findViewById(R.id.category_feed));
        // The order must match the server's score-descending order for this category.
        assertEquals(AppTestSupport.serverPostIds("posts?o=score+desc&c=love"), shown);
        shown.forEach(id -> assertEquals("love", AppTestSupport.state().getPosts().get(id).getCategory()));
        // Fewer posts than the All feed holds, so the list is filtered rather than the whole feed.
        assertTrue(shown.size() < AppTestSupport.state().getAllPosts().size());
        // The tiles are hidden while a feed is open.
        assertFalse(explore.findViewById(R.id.category_selector).isShown());

        backToTheTiles(explore);
        assertFalse(explore.findViewById(R.id.category_feed).isShown());
    }

    @Test
    public void tagOnANewsPostShowsThatTagsFeed() throws Exception {
        final NewsActivity news = openNews();
        final View post = new NewsScreen(news).feed(AllNewsFeedView.ALL_NEWS_FEED_VIEW_TAG).getChildAt(0);
        final TextView tag = (TextView) ((ViewGroup) post.findViewById(R.id.tags)).getChildAt(0);
        final String name = tag.getText().toString();

        tag.performClick();
        // The tap records the tag as recent and starts ExploreActivity; the activity is built only
        // after the store holds the tag.
        AppTestSupport.await(s -> s.getRecentlyTags().contains(name));
        AppTestSupport.settle();
        final ExploreActivity explore = open(shadowOf(news).getNextStartedActivity());
        AppTestSupport.await(s -> !FeedsInterpreter.getTagPosts(s, name).isEmpty());

        // The tag feed view is the first child of its box, while the category and search feeds are
        // found by their own ids.
        final List<String> shown = shownPosts(((ViewGroup) explore.findViewById(R.id.tag_feed_box)).getChildAt(0));
        assertEquals(AppTestSupport.serverPostIds("posts?o=score+desc&t=" + name), shown);
        shown.forEach(id -> assertTrue(Arrays.asList(AppTestSupport.state().getPosts().get(id).getTags()).contains(name)));
        assertFalse(explore.findViewById(R.id.category_selector).isShown());

        backToTheTiles(explore);
        // Going back from a tag feed empties the recent tags in the store.
        assertTrue(AppTestSupport.state().getRecentlyTags().isEmpty());
    }

    @Test
    public void searchShowsTheResultsOfTheQueryAndAnEmptyQueryChangesNothing() throws Exception {
        AppTestSupport.startApp();
        // Built without an intent, so the screen opens on the tiles.
        final ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class).setup().visible().get();
        AppTestSupport.settle();
        final TextView field = explore.findViewById(R.id.search_field);
        // Recording starts after the screen has settled, so only actions caused by the searches
        // are captured.
        final List<Action> actions = NewsScreen.recordActions();

        field.setText("  ");
        // A query of only spaces must dispatch no action and leave the tiles on screen.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.settle();
        assertTrue(actions.isEmpty());
        assertTrue(explore.findViewById(R.id.category_selector).isShown());

        field.setText("wow");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.await(s -> !s.getSearchPosts().isEmpty());
        // The search query has no order parameter, unlike the category and tag queries.
        assertEquals(AppTestSupport.serverPostIds("posts?q=wow"), shownPosts(explore.findViewById(R.id.search_feed)));
        assertFalse(explore.findViewById(R.id.category_selector).isShown());

        backToTheTiles(explore);
    }

    /** Back closes the feed shown; the store outlives each test, so every test ends on the tiles. */
    private static void backToTheTiles(final ExploreActivity explore) {
        explore.onBackPressed();
        AppTestSupport.settle();
        assertTrue(explore.findViewById(R.id.category_selector).isShown());
        // Back closes only the feed; the activity stays open.
        assertFalse(explore.isFinishing());
    }

    private static NewsActivity openNews() throws Exception {
        AppTestSupport.startApp();
        final NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().visible().get();
        AppTestSupport.await(s -> s.getAllPosts().size() == 24);
        AppTestSupport.settle();
        return news;
    }

    private static ExploreActivity open(final Intent intent) {
        // Fails if the intent targets another screen, before anything is built from it.
        assertEquals(ExploreActivity.class.getName(), intent.getComponent().getClassName());
        final ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class, intent).setup().visible().get();
        AppTestSupport.settle();
        return explore;
    }

    /** The post ids a feed view's list shows, once it is on screen. */
    private static List<String> shownPosts(final View feedView) {
        AppTestSupport.settle();
        assertTrue(feedView.isShown());
        // The list is the feed view's first child; its adapter's ids are what is compared with the
        // server.
        return ((PostsAdapter) ((RecyclerView) ((ViewGroup) feedView).getChildAt(0)).getAdapter()).getPosts();
    }
}
