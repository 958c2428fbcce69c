package br.com.sellara.funnyshare.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.actions.NavigationActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.FeedsInterpreter;
import br.com.sellara.funnyshare.models.interpreters.NavigationInterpreter;
import br.com.sellara.funnyshare.models.interpreters.NavigationInterpreter.NavigationFeed;
import br.com.sellara.funnyshare.ui.views.CategorySelectorView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.common.collect.Iterables;

import java.util.Objects;

/**
 * Explore section: the category tiles, a chosen category's feed, the open tag's feed and the search
 * results, one at a time as NavigationInterpreter.getCurrentFeed picks them (search, tag, category);
 * back closes the one shown.
 */
public class ExploreActivity extends SectionActivity {

    private View mCategorySelector;
    private View mCategoryFeed;
    private ViewGroup mTagFeedBox;
    private View mSearchFeed;

    /**
     * Decided in updateState from the state and applied in render.
     */
    private NavigationFeed mFeed;
    /**
     * The tag the state asks to show, or null when no tag feed is selected.
     */
    private String mTag;
    /**
     * The tag whose feed view is in mTagFeedBox, or null.
     */
    private String mShownTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_explore);

        initializeViews();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Tags and search results count as the current feed in any section, so they are closed
        // with the screen.
        if (isFinishing()) {
            NavigationActions.getInstance().closeTags();
            NavigationActions.getInstance().clearSearchFeed();
        }
    }

    private void initializeViews() {

        mCategorySelector = findViewById(R.id.category_selector);
        mCategoryFeed = findViewById(R.id.category_feed);
        mTagFeedBox = findViewById(R.id.tag_feed_box);
        mSearchFeed = findViewById(R.id.search_feed);

        super.setupToolbar((Toolbar) findViewById(R.id.my_toolbar));
        // getSupportActionBar is set by setupToolbar, so this call must come after it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        super.setupSectionBar((BottomNavigationView) findViewById(R.id.bottom_navigation_view));

        ((CategorySelectorView) mCategorySelector).setOnSelectedCategory(
                category -> NavigationActions.getInstance().changeCategoryFeed(category));

        // A hardware Enter is told on its down and up: only the down searches.
        ((TextView) findViewById(R.id.search_field)).setOnEditorActionListener((view, actionId, event) ->
                (event != null && event.getAction() != KeyEvent.ACTION_DOWN) || onSearch(view.getText().toString().trim()));
    }

    /**
     * Returns true in every case, so the editor action is consumed even when the query is blank.
     */
    private boolean onSearch(final String query) {

        // A blank query, after trimming, dispatches nothing.
        if (!query.isEmpty()) {
            NavigationActions.getInstance().changeSearchFeed(query);
            // SearchFeedView never refetches by itself: the first page is asked for here.
            FeedsActions.getInstance().refetchSearch(ActionSources.FetchType.MANUAL);
        }
        return true;
    }

    @Override
    public void onBackPressed() {

        // Back closes the feed shown, in the order getCurrentFeed picks them; only with none open
        // does the screen itself close.
        switch (NavigationInterpreter.getCurrentFeed(getFlux().getState())) {
            case SEARCH:
                NavigationActions.getInstance().clearSearchFeed();
                break;
            case TAG:
                NavigationActions.getInstance().clearTagFeed();
                break;
            case CATEGORY:
                NavigationActions.getInstance().clearCategoryFeed();
                break;
            default:
                super.onBackPressed();
        }
    }

    @Override
    public boolean hasStateChanged(final AppState prevState, final AppState currentState) {
        // For search results only the change between empty and non-empty matters here, so new
        // pages do not re-render this screen.
        return super.hasStateChanged(prevState, currentState)
                ||
                !prevState.getSelectedCategory().equals(currentState.getSelectedCategory())
                ||
                prevState.getSearchPosts().isEmpty() != currentState.getSearchPosts().isEmpty();
    }

    @Override
    public void updateState(final AppState state) {
        super.updateState(state);

        mFeed = NavigationInterpreter.getCurrentFeed(state);
        // Iterables.getLast throws on an empty list, so it is only called when isTagFeedSelected
        // holds.
        mTag = NavigationInterpreter.isTagFeedSelected(state) ? Iterables.getLast(state.getRecentlyTags()) : null;
    }

    @Override
    public void render() {
        super.render();

        // A TagFeedView takes the last tag when it is made, so each newly shown tag gets its own.
        if (!Objects.equals(mTag, mShownTag)) {
            // The old TagFeedView is removed even when no new tag follows, so a closed tag leaves
            // no feed behind.
            mTagFeedBox.removeAllViews();
            if (mTag != null) {
                getLayoutInflater().inflate(R.layout.feed_tag, mTagFeedBox);
            }
            mShownTag = mTag;
        }

        setShown(mSearchFeed, mFeed == NavigationFeed.SEARCH);
        setShown(mTagFeedBox, mFeed == NavigationFeed.TAG);
        setShown(mCategoryFeed, mFeed == NavigationFeed.CATEGORY);
        // The category tiles show only while no feed is open.
        setShown(mCategorySelector, mFeed != NavigationFeed.SEARCH && mFeed != NavigationFeed.TAG
                && mFeed != NavigationFeed.CATEGORY);

        onRendered();
    }

    private static void setShown(final View view, final boolean shown) {
        final int visibility = shown ? View.VISIBLE : View.GONE;
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    @Override
    protected boolean hasRefetchingStateChanged(final AppState prevState, final AppState currentState) {
        // This screen has no pull to refresh, so no spinner follows the refetches.
        return false;
    }

    @Override
    protected boolean isRefetching(final AppState appState) {
        return false;
    }

    @Override
    protected boolean hasRefetchFailed(final AppState appState) {
        return false;
    }

    @Override
    protected void onSwipeRefresh() {
        // no pull to refresh here
    }

    @Override
    protected boolean isToRefreshOnEmpty(final AppState state) {

        // The tag feed is checked before the category, as in getCurrentFeed; search results never
        // refresh on empty.
        if (NavigationInterpreter.isTagFeedSelected(state)) {
            return FeedsInterpreter.isRecentlyTagFeedEmpty(state);
        }
        return NavigationInterpreter.isCategoryFeedSelected(state) && FeedsInterpreter.isSelectedCategoryFeedEmpty(state);
    }

    @Override
    protected void refreshOnEmptyReconnect() {

        final AppState state = getFlux().getState();
        if (NavigationInterpreter.isTagFeedSelected(state)) {
            // Same order as isToRefreshOnEmpty: an open tag is refetched ahead of the category.
            FeedsActions.getInstance().refetchTag(Iterables.getLast(state.getRecentlyTags()), ActionSources.FetchType.AUTO);
        } else {
            FeedsActions.getInstance().refetchCategory(state.getSelectedCategory(), ActionSources.FetchType.AUTO);
        }
    }
}
