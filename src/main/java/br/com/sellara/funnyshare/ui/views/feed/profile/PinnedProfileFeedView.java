/*
 * Shows a grid feed of pinned posts on top of ProfileFeedView. Each state hook reads the pinned
 * part of AppState: the pinned post ids, the pinned fetch status and the has-more-pinned flag.
 * Fetching goes through FeedsActions, with a manual fetch and an automatic refetch as separate
 * calls. The view also watches the pin intro state and, after every state update, finishes that
 * intro when its trigger place is AT_RESUME.
 */
package br.com.sellara.funnyshare.ui.views.feed.profile;

import android.content.Context;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.actions.IntroActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Trigger;
import br.com.sellara.funnyshare.models.interpreters.NavigationInterpreter;

import java.util.ArrayList;
import java.util.List;

public class PinnedProfileFeedView extends ProfileFeedView {
    public static final String PINNED_PROFILE_FEED_VIEW_TAG = "PINNED_PROFILE_FEED_VIEW_TAG";

    public PinnedProfileFeedView(Context context) {
        super(context);
    }

    public PinnedProfileFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedProfileFeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean hasStateChanged(AppState previousState, AppState nextState) {
        // Adds pin intro changes to the parent's checks. The comparison uses equals, so a new but
        // equal intro object counts as unchanged.
        return super.hasStateChanged(previousState, nextState)
                || !previousState.getPinIntro().equals(nextState.getPinIntro());
    }

    @Override
    protected boolean hasFeedPostsStateChanged(AppState previousState, AppState nextState) {
        return !previousState.getPinnedPosts().equals(nextState.getPinnedPosts());
    }

    @Override
    public void updateState(AppState nextState) {
        super.updateState(nextState);
        // Runs after the parent update and on every update, so finishPinIntro is sent again each
        // time the state still shows AT_RESUME.
        onFinishPinIntro(nextState);
    }

    private void onFinishPinIntro(AppState nextState) {
        // Any other place, for example a launch trigger, leaves the intro as it is.
        if (nextState.getPinIntro().getShowAt().equals(Trigger.Place.AT_RESUME)) {
            IntroActions.getInstance().finishPinIntro();
        }
    }

    @Override
    protected void initializeEmptyView() {
        // Replaces the parent's empty view with the pinned variant. Each call builds a new
        // instance.
        mEmptyView = new EmptyPinnedProfileFeedView(getContext());
    }

    @Override
    protected List<String> getPosts(AppState nextState) {
        // Copied into a new ArrayList, so a caller that edits the returned list does not change
        // the pinned list held by the state.
        return new ArrayList<>(nextState.getPinnedPosts());
    }

    @Override
    protected boolean isFeedFetchable() {
        // Both conditions must hold: signed in, per the parent, and the pinned feed or its empty
        // variant selected in navigation. Either of the two selections is enough.
        return super.isFeedFetchable() && (NavigationInterpreter.isPinnedProfileFeedSelected(getFlux().getState())
                || NavigationInterpreter.isEmptyPinnedProfileFeedSelected(getFlux().getState()));
    }

    @Override
    protected void autoRefetchFeed() {
        // Automatic refetches are marked AUTO, while onFetchPosts marks user-driven fetches
        // MANUAL, so the two paths can be told apart.
        FeedsActions.getInstance().refetchPinned(ActionSources.FetchType.AUTO);
    }

    @Override
    protected void onFetchPosts() {
        FeedsActions.getInstance().fetchPinned(ActionSources.FetchType.MANUAL);
    }

    @Override
    protected AppState.FetchStatus getFetchStatus(AppState nextState) {
        return nextState.getPinnedFetchStatus();
    }

    @Override
    protected boolean hasFetchStatusStateChanged(AppState previousState, AppState nextState) {
        // Only a change in the pinned fetch status matters here. Status changes in other feeds are
        // ignored.
        return !previousState.getPinnedFetchStatus().equals(nextState.getPinnedFetchStatus());
    }

    @Override
    protected boolean hasMorePosts(AppState nextState) {
        return nextState.getHasMorePinnedPosts();
    }

    @Override
    protected boolean hasMorePostsStateChanged(AppState previousState, AppState nextState) {
        return previousState.getHasMorePinnedPosts() != nextState.getHasMorePinnedPosts();
    }

    @Override
    protected String getViewTag() {
        // Fixed tag identifying this view, distinct from the sent feed's tag.
        return PINNED_PROFILE_FEED_VIEW_TAG;
    }

}
