package br.com.sellara.funnyshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import br.com.sellara.funnyshare.AppTestSupport;
import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.ui.views.feed.adapters.PostsAdapter;
import br.com.sellara.funnyshare.ui.views.post.CardPostView;

import com.google.android.material.tabs.TabLayout;
import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.DispatchListener;
import com.umaplay.fluxxan.impl.DispatcherImpl;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Drives the news screen (and the profile screen, whose tabs, pager and banner have the same ids)
 * as a user does: taps the feed tabs, scrolls a feed, pulls to refresh, reads the banner, uses a
 * post's card and the apps its intents go to.
 */
public final class NewsScreen {

    /**
     * Indexes of the tabs in the TabLayout and of the pages in the ViewPager.
     */
    public static final int ALL_TAB = 0;
    public static final int TOP_TAB = 1;

    private final SectionActivity mActivity;

    public NewsScreen(final SectionActivity activity) {
        mActivity = activity;
    }

    public void tapTab(final int index) {
        // The TabLayout is the first child of the feed_tabs container.
        final TabLayout tabs = (TabLayout) ((ViewGroup) mActivity.findViewById(R.id.feed_tabs)).getChildAt(0);
        tabs.getTabAt(index).view.performClick();
        // Settles so the page change, and any fetch it starts, is done before the test reads the
        // screen.
        AppTestSupport.settle();
    }

    public int currentPage() {
        return ((ViewPager) mActivity.findViewById(R.id.viewpager)).getCurrentItem();
    }

    /** The feed list of a tab's page, found by the tag its feed view sets. */
    public RecyclerView feed(final String feedViewTag) {
        // The tag is set on the feed view; its first child is the list.
        final ViewGroup page = mActivity.findViewById(R.id.viewpager).findViewWithTag(feedViewTag);
        return (RecyclerView) page.getChildAt(0);
    }

    /** The post ids a feed list shows, after the store's changes have been rendered. */
    public List<String> shownPosts(final String feedViewTag) {
        // Settles first so the adapter holds the store's latest posts.
        AppTestSupport.settle();
        return ((PostsAdapter) feed(feedViewTag).getAdapter()).getPosts();
    }

    /** The card of a post in a feed list, scrolled to the top of the screen. */
    public CardPostView card(final String feedViewTag, final String postId) {
        final RecyclerView list = feed(feedViewTag);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(((PostsAdapter) list.getAdapter()).getPosts().indexOf(postId), 0);
        AppTestSupport.settle();
        return list.findViewWithTag(postId);
    }

    /** Taps the card's overflow button, then the menu item. */
    public static void tapMenuItem(final CardPostView card, final int itemId) {
        card.findViewById(R.id.btn_extra).performClick();
        final PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener the card set on the menu gets the item directly, as a tap on that item
        // would give it.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        AppTestSupport.settle();
    }

    /** Another app on the device that takes the intents of the filter. */
    public static void installApp(final String packageName, final IntentFilter filter) {
        final PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // The activity's class name is the package name plus ".Main".
        final ComponentName component = new ComponentName(packageName, packageName + ".Main");
        // An implicit intent passed to startActivity resolves only to activities whose filter has
        // the default category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(packageManager).addActivityIfNotPresent(component);
        shadowOf(packageManager).addIntentFilterForActivity(component, filter);
    }

    /** The intent the user is asked to pick an app for, with the chooser's title. */
    public static Intent chosen(final String title) {
        AppTestSupport.settle();
        final Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chooser must carry the expected title; the intent returned is the one it wraps.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Records the actions the store receives from now on. */
    public static List<Action> recordActions() {
        // A copy-on-write list lets the test stream over it while further dispatches keep adding
        // to it.
        final List<Action> actions = new CopyOnWriteArrayList<>();
        ((DispatcherImpl<AppState>) MyApp.getFluxxan().getDispatcher()).addDispatchListener(new DispatchListener<AppState>() {
            @Override
            public void beforeDispatch(final Action action, final AppState state) {
                // Recorded before the store handles the action, so an action is kept even when its
                // handling throws.
                actions.add(action);
            }

            @Override
            public void afterDispatch(final Action action, final AppState state, final Boolean changed, final Boolean handled) {
            }

            @Override
            public void onDispatchException(final Action action, final Exception e) {
            }
        });
        return actions;
    }

    /** Flings the feed down until it can go no further, letting each page that it asks for arrive. */
    public void scrollToEnd(final String feedViewTag) {
        final RecyclerView list = feed(feedViewTag);
        // At most 100 scrolls of one list height each, stopping once the list cannot move down;
        // settling after each one lets a requested page arrive and lengthen the list.
        for (int i = 0; i < 100 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, list.getHeight());
            AppTestSupport.settle();
        }
    }

    /**
     * Drags down from the top of the list; the layout takes the pull and shows its spinner. Its
     * listener is then told as at the end of the spinner's animation, which needs drawn frames
     * that Robolectric does not make.
     */
    public void pullToRefresh() throws Exception {
        final SwipeRefreshLayout layout = refreshLayout();
        // All events share the down time t; each event time grows with y, so the moves arrive in
        // order.
        final long t = SystemClock.uptimeMillis();
        final float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves in 20 px steps from y 20 down to half the layout's height; if that pull is too
        // short, the assert below fails.
        for (int y = 20; y <= layout.getHeight() / 2; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, layout.getHeight() / 2f, 0));
        assertTrue("the pull was not taken", layout.isRefreshing());
        // mListener is a private field of SwipeRefreshLayout, read by reflection, so this depends
        // on that field's name.
        final java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    public SwipeRefreshLayout refreshLayout() {
        return mActivity.findViewById(R.id.refresh_container);
    }

    /** The banner's text, or "" while it is hidden. */
    public String banner() {
        AppTestSupport.settle();
        final TextView text = mActivity.findViewById(R.id.message_view_text);
        // isShown is false when the view or any of its ancestors is not visible.
        return text.isShown() ? text.getText().toString() : "";
    }
}
