/*
 * Connects the profile feed base to the liked part of AppState: its post IDs, its fetch status and
 * its has-more flag. It adds the like intro to the change check. On each update it finishes the
 * like intro whenever the intro is set to show at resume. The empty placeholder is
 * EmptyLikedProfileFeedView. Fetching requires the base class to allow it and either the liked tab
 * or the empty-liked tab to be selected.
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

public class LikedProfileFeedView extends ProfileFeedView {
    public static final String LIKED_PROFILE_FEED_VIEW_TAG = "LIKED_PROFILE_FEED_VIEW_TAG";

    public LikedProfileFeedView(Context context) {
        super(context);
    }

    public LikedProfileFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikedProfileFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasStateChanged(AppState prevState, AppState nextState) {
        // The like intro is compared with equals, so any change to it triggers an update even when
        // the posts are unchanged.
        return super.hasStateChanged(prevState, nextState) ||
                !prevState.getLikeIntro().equals(nextState.getLikeIntro());
    }

    @Override
    protected boolean hasFeedPostsStateChanged(AppState prevState, AppState nextState) {
        return !prevState.getLikedPosts().equals(nextState.getLikedPosts());
    }

    @Override
    public void updateState(AppState state) {
        // The base update runs before the intro check, so feed state is applied first.
        super.updateState(state);

        onFinishLikeIntro(state);
    }

    private void onFinishLikeIntro(AppState state) {
        // Runs on every update where showAt is AT_RESUME, not only the first, so finishLikeIntro
        // is dispatched each time such a state arrives.
        if (state.getLikeIntro().getShowAt().equals(Trigger.Place.AT_RESUME)) {
            IntroActions.getInstance().finishLikeIntro();
        }
    }

    @Override
    protected void initializeEmptyView() {
        // Fills the empty-view field declared by the base class, which shows this view in place of
        // the list.
        mEmptyView = new EmptyLikedProfileFeedView(getContext());
    }

    @Override
    protected List<String> getPosts(AppState state) {
        // Returns a copy, so callers can modify the list without changing the one held in
        // AppState.
        return new ArrayList<>(state.getLikedPosts());
    }

    @Override
    protected boolean isFeedFetchable() {
        // Both the liked tab and its empty variant are accepted, so fetching still works while the
        // empty placeholder is on screen.
        return super.isFeedFetchable() &&
                (NavigationInterpreter.isLikedProfileFeedSelected(getFlux().getState()) ||
                        NavigationInterpreter.isEmptyLikedProfileFeedSelected(getFlux().getState()));
    }

    @Override
    protected void autoRefetchFeed() {
        FeedsActions.getInstance().refetchLiked(ActionSources.FetchType.AUTO);
    }

    @Override
    protected void onFetchPosts() {
        // Marked MANUAL, as opposed to the AUTO type that autoRefetchFeed passes.
        FeedsActions.getInstance().fetchLiked(ActionSources.FetchType.MANUAL);
    }

    @Override
    protected AppState.FetchStatus getFetchStatus(AppState state) {
        return state.getLikedFetchStatus();
    }

    @Override
    protected boolean hasFetchStatusStateChanged(AppState prevState, AppState nextState) {
        return !prevState.getLikedFetchStatus().equals(nextState.getLikedFetchStatus());
    }

    @Override
    protected boolean hasMorePosts(AppState state) {
        return state.getHasMoreLikedPosts();
    }

    @Override
    protected boolean hasMorePostsStateChanged(AppState prevState, AppState nextState) {
        // Compares only the has-more value of the liked feed, so changes in other feeds' flags are
        // ignored.
        return prevState.getHasMoreLikedPosts() != nextState.getHasMoreLikedPosts();
    }

    @Override
    protected String getViewTag() {
        return LIKED_PROFILE_FEED_VIEW_TAG;
    }
}
