/*
 * Shows search results in the grid feed. Search state lives in single fields of the app state
 * (posts, fetch status, more-posts flag) instead of per-key maps. Each override therefore reads or
 * compares those fields directly, and the fetch action takes no argument.
 */
package br.com.sellara.funnyshare.ui.views.feed.explore;

import android.content.Context;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.NavigationInterpreter;
import br.com.sellara.funnyshare.ui.views.feed.GridFeedView;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link GridFeedView} that show search posts
 */
public class SearchFeedView extends GridFeedView {

    /**
     * Tag used to identify this view
     */
    public static final String SEARCH_FEED_VIEW_TAG = "SEARCH_FEED_VIEW_TAG";

    public SearchFeedView(Context context) {
        super(context);
    }

    public SearchFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchFeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean hasFeedPostsStateChanged(AppState oldState, AppState newState) {
        return !oldState.getSearchPosts().equals(newState.getSearchPosts());
    }

    @Override
    protected AppState.FetchStatus getFetchStatus(AppState state) {
        return state.getSearchFetchStatus();
    }

    @Override
    protected boolean hasFetchStatusStateChanged(AppState oldState, AppState newState) {
        return !oldState.getSearchFetchStatus().equals(newState.getSearchFetchStatus());
    }

    @Override
    protected boolean hasMorePostsStateChanged(AppState oldState, AppState newState) {
        return oldState.getHasMoreSearchPosts() != newState.getHasMoreSearchPosts();
    }

    @Override
    protected void onFetchPosts() {
        FeedsActions.getInstance().fetchSearch();
    }

    /**
     * Left empty, so an automatic refetch request never starts a search fetch from this view.
     */
    @Override
    protected void autoRefetchFeed() {
        // Do nothing
    }

    @Override
    protected boolean hasMorePosts(AppState state) {
        return state.getHasMoreSearchPosts();
    }

    @Override
    protected List<String> getPosts(AppState state) {
        // Copies the search posts into a new list, so changes to the result leave the state's list
        // alone.
        return new ArrayList<>(state.getSearchPosts());
    }

    @Override
    protected boolean isFeedFetchable() {
        // Fetchable only while navigation has the search feed selected; no other condition is
        // checked.
        return NavigationInterpreter.isSearchFeedSelected(getFlux().getState());
    }

    @Override
    protected String getViewTag() {
        return SEARCH_FEED_VIEW_TAG;
    }
}
