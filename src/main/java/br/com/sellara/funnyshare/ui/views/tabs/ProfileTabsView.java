/*
 * Builds a three-tab profile switcher with sent, pinned and liked feeds at positions 0, 1 and 2.
 * Selecting a tab dispatches the matching profile-feed change. Reading the selected profile feed
 * from the app state maps it back to a tab index, so the two directions mirror each other. Each
 * page is a newly constructed feed view for its position.
 */
package br.com.sellara.funnyshare.ui.views.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.NavigationActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.ui.views.feed.profile.LikedProfileFeedView;
import br.com.sellara.funnyshare.ui.views.feed.profile.PinnedProfileFeedView;
import br.com.sellara.funnyshare.ui.views.feed.profile.SentProfileFeedView;

import com.google.android.material.tabs.TabLayout;

public class ProfileTabsView extends TabsView {

    /**
     * Indices follow the title order in inflate; changing one without the other would mislabel
     * tabs and dispatch the wrong feed.
     */
    private static final int LIKED_TAB_INDEX = 2;
    private static final int PINNED_TAB_INDEX = 1;
    private static final int SENT_TAB_INDEX = 0;


    public ProfileTabsView(Context context) {
        super(context);
    }

    public ProfileTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileTabsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inflate() {
        mTabs = new String[] {
                getContext().getString(R.string.feed_sent),
                getContext().getString(R.string.feed_pinned),
                getContext().getString(R.string.feed_liked)
        };

        super.inflate();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 is sent, 1 is pinned, and any other position falls through to liked.
        if (tab.getPosition() == SENT_TAB_INDEX)
            NavigationActions.getInstance().changeProfileFeed(AppState.ProfileFeed.SENT);
        else if (tab.getPosition() == PINNED_TAB_INDEX)
            NavigationActions.getInstance().changeProfileFeed(AppState.ProfileFeed.PINNED);
        else
            NavigationActions.getInstance().changeProfileFeed(AppState.ProfileFeed.LIKED);
    }

    @Override
    protected int getSelectedTabIndex() {
        // The state is read up to twice; any feed value besides SENT and PINNED yields the liked
        // tab.
        if (getFlux().getState().getSelectedProfileFeed().equals(AppState.ProfileFeed.SENT))
            return SENT_TAB_INDEX;
        else if (getFlux().getState().getSelectedProfileFeed().equals(AppState.ProfileFeed.PINNED))
            return PINNED_TAB_INDEX;
        else
            return LIKED_TAB_INDEX;
    }

    @Override
    public View getFeedView(int position) {
        // Nothing is cached here: each call constructs a new feed view from the context alone.
        if (position == SENT_TAB_INDEX) {
            SentProfileFeedView sentProfileFeedView = new SentProfileFeedView(getContext());
            return sentProfileFeedView;
        } else if (position == PINNED_TAB_INDEX) {
            PinnedProfileFeedView pinnedProfileFeedView = new PinnedProfileFeedView(getContext());
            return pinnedProfileFeedView;
        } else { //LIKED_TAB_INDEX
            LikedProfileFeedView likedProfileFeedView = new LikedProfileFeedView(getContext());
            return likedProfileFeedView;
        }
    }

}
