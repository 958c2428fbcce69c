/*
 * Shows a grid feed of sent posts on top of ProfileFeedView. Each hook reads the sent part of
 * AppState: the sent post ids, the sent fetch status and the has-more-sent flag. Fetches are sent
 * through FeedsActions as manual fetches or automatic refetches. Unlike the pinned feed, it adds
 * nothing to the parent's hasStateChanged or updateState.
 */
package br.com.sellara.funnyshare.ui.views.feed.profile;

import android.content.Context;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.NavigationInterpreter;

import java.util.ArrayList;
import java.util.List;

public class SentProfileFeedView extends ProfileFeedView {
    public static final String SENT_PROFILE_FEED_VIEW_TAG = "SENT_PROFILE_FEED_VIEW_TAG";

    public SentProfileFeedView(Context context) {
        super(context);
    }

    public SentProfileFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SentProfileFeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean hasFeedPostsStateChanged(AppState previousState, AppState nextState) {
        // Uses list equality, so a new list with the same ids in the same order is not treated as
        // a change.
        return !previousState.getSentPosts().equals(nextState.getSentPosts());
    }

    @Override
    protected void initializeEmptyView() {
        // Swaps in the sent-feed empty view. A new instance is made on each call.
        mEmptyView = new EmptySentProfileFeedView(getContext());
    }

    @Override
    protected List<String> getPosts(AppState nextState) {
        // Returns a fresh copy, so edits by the caller do not reach the sent list in the state.
        return new ArrayList<>(nextState.getSentPosts());
    }

    @Override
    protected boolean isFeedFetchable() {
        // Requires sign-in through the parent plus navigation showing the sent feed or its empty
        // variant; either of those two selections passes.
        return super.isFeedFetchable() && (NavigationInterpreter.isSentProfileFeedSelected(getFlux().getState())
                || NavigationInterpreter.isEmptySentProfileFeedSelected(getFlux().getState()));
    }

    @Override
    protected void autoRefetchFeed() {
        // AUTO marks refetches not started by the user; onFetchPosts sends MANUAL for the
        // user-driven fetch.
        FeedsActions.getInstance().refetchSent(ActionSources.FetchType.AUTO);
    }

    @Override
    protected void onFetchPosts() {
        FeedsActions.getInstance().fetchSent(ActionSources.FetchType.MANUAL);
    }

    @Override
    protected AppState.FetchStatus getFetchStatus(AppState nextState) {
        return nextState.getSentFetchStatus();
    }

    @Override
    protected boolean hasFetchStatusStateChanged(AppState previousState, AppState nextState) {
        // Watches only the sent fetch status. Other feeds' statuses do not count as changes here.
        return !previousState.getSentFetchStatus().equals(nextState.getSentFetchStatus());
    }

    @Override
    protected boolean hasMorePosts(AppState nextState) {
        return nextState.getHasMoreSentPosts();
    }

    @Override
    protected boolean hasMorePostsStateChanged(AppState previousState, AppState nextState) {
        return previousState.getHasMoreSentPosts() != nextState.getHasMoreSentPosts();
    }

    @Override
    protected String getViewTag() {
        // Tag that identifies this view, separate from the pinned feed's tag.
        return SENT_PROFILE_FEED_VIEW_TAG;
    }

}
