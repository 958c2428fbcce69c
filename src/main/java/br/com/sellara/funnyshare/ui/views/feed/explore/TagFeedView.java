/*
 * Feeds the vertical feed with posts for one tag, taken from the last entry of the state's recent
 * tags. The tag is picked once, at initialState or at the first updateState with a non-empty list,
 * and kept in mTag. All later queries and fetch actions are keyed by it. hasStateChanged also
 * reports changes to the recent tags list.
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

import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link VerticalFeedView} that show tag posts
 */
public class TagFeedView extends VerticalFeedView {

    /**
     * Tag used to identify this view
     */
    public static final String TAG_FEED_VIEW_TAG = "TAG_FEED_VIEW_TAG";

    /**
     * Null until a recent tag exists; once set, nothing in this class reassigns it.
     */
    private String mTag;

    public TagFeedView(Context context) {
        super(context);
    }

    public TagFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * After the base setup, picks the tag from the current state. If the tag feed is already
     * selected, it calls onSelectedFeedChanged right away.
     */
    @Override
    protected void initialState() {
        super.initialState();

        AppState state = getFlux().getState();
        onTagSelected(state);

        if (NavigationInterpreter.isTagFeedSelected(state)) {
            onSelectedFeedChanged();
        }
    }

    /**
     * Assigns only while no tag is stored, so a later tag does not replace it. With recent tags
     * [a] the view takes a, and after [a, b] it still shows a.
     */
    private void onTagSelected(AppState state) {
        if (!state.getRecentlyTags().isEmpty() && mTag == null) {
            mTag = Iterables.getLast(state.getRecentlyTags());
        }
    }

    @Override
    public boolean hasStateChanged(AppState oldState, AppState newState) {
        return super.hasStateChanged(oldState, newState)
                || !oldState.getRecentlyTags().equals(newState.getRecentlyTags());
    }

    @Override
    protected boolean hasFeedPostsStateChanged(AppState oldState, AppState newState) {
        return !FeedsInterpreter.getTagPosts(oldState, mTag).equals(
                FeedsInterpreter.getTagPosts(newState, mTag));
    }

    @Override
    protected AppState.FetchStatus getFetchStatus(AppState state) {
        // IDLE when no tag is stored or the status map has no entry for it.
        return mTag == null || !state.getTagFetchStatus().containsKey(mTag)
                ? AppState.FetchStatus.IDLE : state.getTagFetchStatus().get(mTag);
    }

    @Override
    protected boolean hasFetchStatusStateChanged(AppState oldState, AppState newState) {
        // Only an entry already in the old state is compared; a tag whose entry first appears in
        // the new state reports no change.
        return mTag != null
                && oldState.getTagFetchStatus().containsKey(mTag)
                && !oldState.getTagFetchStatus().get(mTag).equals(
                newState.getTagFetchStatus().get(mTag));
    }

    @Override
    protected boolean hasMorePostsStateChanged(AppState oldState, AppState newState) {
        return mTag != null && (oldState.getHasMoreTagPosts().get(mTag)
                != newState.getHasMoreTagPosts().get(mTag));
    }

    @Override
    public void updateState(AppState state) {
        super.updateState(state);
        onTagSelected(state);
    }

    @Override
    protected boolean isFeedFetchable() {
        AppState state = getFlux().getState();
        // Guava's getLast throws on an empty list, so recent tags must be non-empty whenever the
        // tag feed is selected. Fetching is allowed only when the newest recent tag is this view's
        // tag, so in the [a, b] example above it returns false.
        return NavigationInterpreter.isTagFeedSelected(state)
                && Iterables.getLast(state.getRecentlyTags()).equals(mTag);
    }

    @Override
    protected void autoRefetchFeed() {
        FeedsActions.getInstance().refetchTag(mTag, ActionSources.FetchType.AUTO);
    }

    @Override
    protected void onFetchPosts() {
        FeedsActions.getInstance().fetchTag(mTag);
    }

    @Override
    protected boolean hasMorePosts(AppState state) {
        return mTag != null && FeedsInterpreter.hasMoreTagPosts(state, mTag);
    }

    @Override
    protected List<String> getPosts(AppState state) {
        // Returns a new list so callers can change it without affecting the state.
        return new ArrayList<>(FeedsInterpreter.getTagPosts(state, mTag));
    }

    @Override
    protected String getViewTag() {
        return TAG_FEED_VIEW_TAG;
    }
}
