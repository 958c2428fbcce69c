/*
 * Connects the shared news feed behaviour to the "all" part of AppState: its post ID list, its
 * fetch status and its has-more flag. Each change check compares only that part, so updates to
 * other feeds do not count as a change here. Fetches go through the all-feed methods of the
 * FeedsActions singleton. isFeedFetchable allows them only while navigation state shows this feed
 * as selected.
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

public class AllNewsFeedView extends NewsFeedView {
    /**
     * Returned by getViewTag to identify this feed view.
     */
    public static final String ALL_NEWS_FEED_VIEW_TAG = "ALL_NEWS_FEED_VIEW_TAG";

    public AllNewsFeedView(Context context) {
        super(context);
    }

    public AllNewsFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllNewsFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean hasFeedPostsStateChanged(AppState prevState, AppState nextState) {
        // Compared with equals rather than identity, so a new list object holding equal contents
        // is not reported as a change.
        return !prevState.getAllPosts().equals(nextState.getAllPosts());
    }

    @Override
    protected AppState.FetchStatus getFetchStatus(AppState state) {
        return state.getAllFetchStatus();
    }

    @Override
    protected boolean hasFetchStatusStateChanged(AppState prevState, AppState nextState) {
        return !prevState.getAllFetchStatus().equals(nextState.getAllFetchStatus());
    }

    @Override
    protected boolean hasMorePostsStateChanged(AppState prevState, AppState nextState) {
        return prevState.getHasMoreAllPosts() != nextState.getHasMoreAllPosts();
    }

    @Override
    protected boolean hasMorePosts(AppState state) {
        return state.getHasMoreAllPosts();
    }

    @Override
    protected boolean isFeedFetchable() {
        // Reads the store's current state at call time instead of a state passed in, so the answer
        // follows the latest navigation.
        return NavigationInterpreter.isAllNewsFeedSelected(getFlux().getState());
    }

    @Override
    protected void onFetchPosts() {
        FeedsActions.getInstance().fetchAll();
    }

    @Override
    protected void autoRefetchFeed() {
        // Marks the refetch as automatic, unlike the plain fetch used by onFetchPosts.
        FeedsActions.getInstance().refetchAll(ActionSources.FetchType.AUTO);
    }

    @Override
    protected List<String> getPosts(AppState state) {
        // Returns a copy, so the caller can change the list without touching the list held in
        // AppState.
        return new ArrayList<>(state.getAllPosts());
    }

    @Override
    protected String getViewTag() {
        return ALL_NEWS_FEED_VIEW_TAG;
    }
}
