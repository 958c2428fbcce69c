/*
 * Connects the shared news feed behaviour to the "top" part of AppState: its post ID list, its
 * fetch status and its has-more flag. Each change check looks only at that part, so changes in
 * other feeds are ignored here. Fetches and automatic refetches use the top-feed methods of the
 * FeedsActions singleton. Fetching is allowed only while navigation state shows the top feed as
 * selected.
 */
package br.com.sellara.funnyshare.ui.views.feed.news;

import android.content.Context;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.NavigationInterpreter;

import java.util.ArrayList;
import java.util.List;

public class TopNewsFeedView extends NewsFeedView {
    /**
     * Returned by getViewTag to identify this feed view.
     */
    public static final String TOP_NEWS_FEED_VIEW_TAG = "TOP_NEWS_FEED_VIEW_TAG";

    public TopNewsFeedView(Context context) {
        super(context);
    }

    public TopNewsFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopNewsFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean hasFeedPostsStateChanged(AppState prevState, AppState nextState) {
        // Compared with equals rather than identity, so a rebuilt list with equal contents does
        // not count as a change.
        return !prevState.getTopPosts().equals(nextState.getTopPosts());
    }

    @Override
    protected AppState.FetchStatus getFetchStatus(AppState state) {
        return state.getTopFetchStatus();
    }

    @Override
    protected boolean hasFetchStatusStateChanged(AppState prevState, AppState nextState) {
        return !prevState.getTopFetchStatus().equals(nextState.getTopFetchStatus());
    }

    @Override
    protected boolean hasMorePostsStateChanged(AppState prevState, AppState nextState) {
        return prevState.getHasMoreTopPosts() != nextState.getHasMoreTopPosts();
    }

    @Override
    protected boolean hasMorePosts(AppState state) {
        return state.getHasMoreTopPosts();
    }

    @Override
    protected boolean isFeedFetchable() {
        // Reads the store's current state at call time, not a state handed in, so it follows the
        // latest navigation.
        return NavigationInterpreter.isTopNewsFeedSelected(getFlux().getState());
    }

    @Override
    protected void onFetchPosts() {
        FeedsActions.getInstance().fetchTop();
    }

    @Override
    protected void autoRefetchFeed() {
        // Flags the refetch as automatic, unlike onFetchPosts.
        FeedsActions.getInstance().refetchTop(ActionSources.FetchType.AUTO);
    }

    @Override
    protected List<String> getPosts(AppState state) {
        // A copy is returned, so changes by the caller never reach the list held in AppState.
        return new ArrayList<>(state.getTopPosts());
    }

    @Override
    protected String getViewTag() {
        return TOP_NEWS_FEED_VIEW_TAG;
    }
}
