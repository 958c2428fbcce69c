/*
 * Feeds the vertical feed with the posts of the currently selected category. The view keeps the
 * category it shows in mCategory and updates it from each state passed to updateState. Every state
 * query (posts, fetch status, more-posts flag) and every fetch action is keyed by that stored
 * category. hasStateChanged also reports a change of the selected category.
 */
package br.com.sellara.funnyshare.ui.views.feed.explore;

import android.content.Context;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.FeedsInterpreter;
import br.com.sellara.funnyshare.models.interpreters.NavigationInterpreter;
import br.com.sellara.funnyshare.ui.views.feed.VerticalFeedView;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link VerticalFeedView} that show posts from category selected
 */
public class CategoryFeedView extends VerticalFeedView {

    /**
     * Tag used to identify this view
     */
    public static final String CATEGORY_FEED_VIEW_TAG = "CATEGORY_FEED_VIEW_TAG";

    /**
     * Null until the first updateState, then the selected category of the last state seen, which
     * may be empty.
     */
    private String mCategory;

    public CategoryFeedView(Context context) {
        super(context);
    }

    public CategoryFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryFeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void updateState(AppState state) {
        super.updateState(state);
        onSelectedCategoryChanged(state);
    }

    /**
     * Acts only when the selection differs from the stored one, and a null stored value counts as
     * different. The selected category must not be null, since equals is called on it. An empty
     * selection is stored but does not call onSelectedFeedChanged.
     */
    private void onSelectedCategoryChanged(AppState state) {
        if (!state.getSelectedCategory().equals(mCategory)) {
            mCategory = state.getSelectedCategory();

            if (!mCategory.isEmpty()) {
                onSelectedFeedChanged();
            }
        }
    }

    @Override
    public boolean hasStateChanged(AppState oldState, AppState newState) {
        return super.hasStateChanged(oldState, newState)
                || !oldState.getSelectedCategory().equals(newState.getSelectedCategory());
    }

    @Override
    protected boolean hasFeedPostsStateChanged(AppState oldState, AppState newState) {
        return !FeedsInterpreter.getCategoryPosts(oldState, mCategory).equals(
                FeedsInterpreter.getCategoryPosts(newState, mCategory));
    }

    @Override
    protected AppState.FetchStatus getFetchStatus(AppState state) {
        // IDLE when no category is stored yet or the status map has no entry for it.
        return mCategory == null || !state.getCategoryFetchStatus().containsKey(mCategory)
                ? AppState.FetchStatus.IDLE : state.getCategoryFetchStatus().get(mCategory);
    }

    @Override
    protected boolean hasFetchStatusStateChanged(AppState oldState, AppState newState) {
        // Only an entry already present in the old map is compared. A category that is absent
        // before and FETCHING after reports no change.
        return mCategory != null
                && oldState.getCategoryFetchStatus().containsKey(mCategory)
                && !oldState.getCategoryFetchStatus().get(mCategory).equals(
                newState.getCategoryFetchStatus().get(mCategory));
    }

    @Override
    protected boolean hasMorePostsStateChanged(AppState oldState, AppState newState) {
        // Compares the old and new more-posts entries for the stored category; with no category
        // stored there is never a change.
        return mCategory != null
                && (oldState.getHasMoreCategoryPosts().get(mCategory)
                != newState.getHasMoreCategoryPosts().get(mCategory));
    }

    @Override
    protected boolean hasMorePosts(AppState state) {
        return mCategory != null && FeedsInterpreter.hasMoreCategoryPosts(state, mCategory);
    }

    @Override
    protected boolean isFeedFetchable() {
        AppState state = getFlux().getState();
        // Fetching is allowed only while the category feed is selected and this view's category
        // matches the current selection, so a category the user has left is not fetched.
        return NavigationInterpreter.isCategoryFeedSelected(state)
                && mCategory != null
                && state.getSelectedCategory().equals(mCategory);
    }

    @Override
    protected void autoRefetchFeed() {
        FeedsActions.getInstance().refetchCategory(mCategory, ActionSources.FetchType.AUTO);
    }

    @Override
    protected void onFetchPosts() {
        FeedsActions.getInstance().fetchCategory(mCategory);
    }

    @Override
    protected List<String> getPosts(AppState state) {
        // Returns a new list so callers can change it without touching the list held in the state.
        return new ArrayList<>(FeedsInterpreter.getCategoryPosts(state, mCategory));
    }

    @Override
    protected String getViewTag() {
        return CATEGORY_FEED_VIEW_TAG;
    }
}
