/*
 * Builds a two-tab news switcher, with "all" at position 0 and "top" at position 1, on the shared
 * tab base. Picking a tab dispatches a news-feed change through the navigation actions, and the
 * selected feed in the app state decides which tab starts selected. Each page is created on demand
 * as a fresh feed view that gets the reserved screen height read from the XML attributes.
 */
package br.com.sellara.funnyshare.ui.views.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.NavigationActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.ui.views.feed.news.AllNewsFeedView;
import br.com.sellara.funnyshare.ui.views.feed.news.TopNewsFeedView;

import com.google.android.material.tabs.TabLayout;

public class NewsTabsView extends TabsView {

    private static final int ALL_TAB_INDEX = 0;
    private static final int TOP_TAB_INDEX = 1;

    /**
     * Pixel height handed to every feed view; stays 0 when the view is built from code without
     * attributes, or when the attribute is absent.
     */
    private int mScreenReservedHeight;

    public NewsTabsView(Context context) {
        super(context);
        mScreenReservedHeight = 0;
    }

    public NewsTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScreenReservedHeight = 0;
        initalizeAttributes(attrs);
    }

    public NewsTabsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScreenReservedHeight = 0;
        initalizeAttributes(attrs);
    }

    private void initalizeAttributes(AttributeSet attrs) {
        // Runs after the super constructor, so the default passed to getDimensionPixelSize is the
        // 0 assigned just before the call.
        TypedArray arr = getContext()
                .obtainStyledAttributes(attrs, R.styleable.Screen);
        // first attribute of the Screen styleable holds the reserved height
        mScreenReservedHeight = arr.getDimensionPixelSize(0, mScreenReservedHeight);
    }

    @Override
    public void inflate() {
        // Titles must be set before super.inflate, and their order must match the index constants:
        // 0 is all, 1 is top.
        mTabs = new String[]{
                getContext().getString(R.string.feed_all),
                getContext().getString(R.string.feed_tops)
        };

        super.inflate();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Any position other than 1 maps to the all feed.
        if (tab.getPosition() == TOP_TAB_INDEX)
            NavigationActions.getInstance().changeNewsFeed(AppState.NewsFeed.TOP);
        else
            NavigationActions.getInstance().changeNewsFeed(AppState.NewsFeed.ALL);
    }

    @Override
    protected int getSelectedTabIndex() {
        return getFlux().getState().getSelectedNewsFeed().equals(AppState.NewsFeed.TOP) ? TOP_TAB_INDEX : ALL_TAB_INDEX;
    }

    @Override
    public View getFeedView(int position) {
        // Each call builds a new view; position 1 yields the top feed and every other position the
        // all feed, both sized with the same reserved height.
        if (position == TOP_TAB_INDEX) {
            return createTopNewsFeedView(getContext(), mScreenReservedHeight);
        } else {
            return createAllNewsFeedView(getContext(), mScreenReservedHeight);
        }
    }

    private TopNewsFeedView createTopNewsFeedView(Context context, int screenReservedHeight) {
        TopNewsFeedView topNewsFeedView = new TopNewsFeedView(context);
        topNewsFeedView.setScreenReservedHeight(screenReservedHeight);
        return topNewsFeedView;
    }

    private AllNewsFeedView createAllNewsFeedView(Context context, int screenReservedHeight) {
        AllNewsFeedView allNewsFeedView = new AllNewsFeedView(context);
        allNewsFeedView.setScreenReservedHeight(screenReservedHeight);
        return allNewsFeedView;
    }
}
