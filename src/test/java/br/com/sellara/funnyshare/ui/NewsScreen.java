package br.com.sellara.funnyshare.ui;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import br.com.sellara.funnyshare.AppTestSupport;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.ui.views.feed.adapters.PostsAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Drives the news screen (and the profile screen, whose tabs, pager and banner have the same ids)
 * as a user does: taps the feed tabs, scrolls a feed, pulls to refresh, reads the banner.
 */
public final class NewsScreen {

    public static final int ALL_TAB = 0;
    public static final int TOP_TAB = 1;

    private final SectionActivity mActivity;

    public NewsScreen(final SectionActivity activity) {
        mActivity = activity;
    }

    public void tapTab(final int index) {
        final TabLayout tabs = (TabLayout) ((ViewGroup) mActivity.findViewById(R.id.feed_tabs)).getChildAt(0);
        tabs.getTabAt(index).view.performClick();
        AppTestSupport.settle();
    }

    public int currentPage() {
        return ((ViewPager) mActivity.findViewById(R.id.viewpager)).getCurrentItem();
    }

    /** The feed list of a tab's page, found by the tag its feed view sets. */
    public RecyclerView feed(final String feedViewTag) {
        final ViewGroup page = mActivity.findViewById(R.id.viewpager).findViewWithTag(feedViewTag);
        return (RecyclerView) page.getChildAt(0);
    }

    /** The post ids a feed list shows, after the store's changes have been rendered. */
    public List<String> shownPosts(final String feedViewTag) {
        AppTestSupport.settle();
        return ((PostsAdapter) feed(feedViewTag).getAdapter()).getPosts();
    }

    /** Flings the feed down until it can go no further, letting each page that it asks for arrive. */
    public void scrollToEnd(final String feedViewTag) {
        final RecyclerView list = feed(feedViewTag);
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
        final long t = SystemClock.uptimeMillis();
        final float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= layout.getHeight() / 2; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, layout.getHeight() / 2f, 0));
        assertTrue("the pull was not taken", layout.isRefreshing());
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
        return text.isShown() ? text.getText().toString() : "";
    }
}
