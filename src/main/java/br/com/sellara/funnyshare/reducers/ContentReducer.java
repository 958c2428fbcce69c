/*
 * Tracks which post guid is playing in playingContent, with the empty string meaning nothing
 * plays. Play, resume and restart all set the guid through playContent. Pause and stop clear it
 * only when they name the post that is playing, and each section or feed change clears it
 * regardless of payload. Returning the incoming state when nothing changes keeps the state object
 * identical for repeated actions.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;

import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

public class ContentReducer extends BaseAnnotatedReducer<AppState> {

    //region Playing
    @BindAction("CONTENT_PLAY")
    public AppState playContent(AppState state, String postGuid) {
        // A guid equal to the one already playing returns the incoming state unchanged, for
        // example a resume of the post that is playing.
        if (postGuid.equals(state.getPlayingContent())) {
            return state;
        }

        return AppReducer.appStateFrom(state)
                .playingContent(postGuid)
                .build();
    }
    //endregion

    //region Pausing
    @BindAction("CONTENT_PAUSE")
    public AppState pauseContent(AppState state, String postGuid) {

        // Pausing and stopping behave the same: a pause for post B while post A plays leaves A
        // playing.
        return clearSpecificPlayingContent(state, postGuid);
    }
    //endregion

    //region Resuming
    @BindAction("CONTENT_RESUME")
    public AppState resumeContent(AppState state, String postGuid) {
        return playContent(state, postGuid);
    }
    //endregion

    //region Restarting
    @BindAction("CONTENT_RESTART")
    public AppState restartContent(AppState state, String postGuid) {
        return playContent(state, postGuid);
    }
    //endregion

    //region Stopping
    @BindAction("CONTENT_STOP")
    public AppState stopContent(AppState state, String postGuid) {
        return clearSpecificPlayingContent(state, postGuid);
    }

    @BindAction("CONTENT_STOP_ANY")
    public AppState stopAnyContent(AppState state, Object data) {
        return clearPlayingContent(state);
    }

    @BindAction("CHANGE_SECTION")
    public AppState onSectionChange(AppState state, Object data) {
        // This handler and the feed handlers below ignore their payload and always clear playback;
        // NavigationReducer handles the same actions to change the selection.
        return clearPlayingContent(state);
    }

    @BindAction("CHANGE_NEWS_FEED")
    public AppState onNewsFeedChange(AppState state, Object data) {
        return clearPlayingContent(state);
    }

    @BindAction("CHANGE_PROFILE_FEED")
    public AppState onProfileFeedChange(AppState state, Object data) {
        return clearPlayingContent(state);
    }

    @BindAction("CHANGE_CATEGORY_FEED")
    public AppState onCategoryFeedChange(AppState state, Object data) {
        return clearPlayingContent(state);
    }

    @BindAction("CHANGE_TAG_FEED")
    public AppState onTagFeedChange(AppState state, Object data) {
        return clearPlayingContent(state);
    }

    @BindAction("CHANGE_SEARCH_FEED")
    public AppState onSearchFeedChange(AppState state, Object data) {
        return clearPlayingContent(state);
    }

    @BindAction("CLEAR_CATEGORY_FEED")
    public AppState onClearCategoryFeed(AppState state, Object data) {
        return clearPlayingContent(state);
    }

    @BindAction("CLEAR_TAG_FEED")
    public AppState onClearTagFeed(AppState state, Object data) {
        return clearPlayingContent(state);
    }

    @BindAction("CLEAR_SEARCH_FEED")
    public AppState onClearSearchFeed(AppState state, Object data) {
        return clearPlayingContent(state);
    }

    @BindAction("CLOSE_TAGS")
    public AppState onCloseTagsFeed(AppState state, Object data) {
        return clearPlayingContent(state);
    }
    //endregion

    //region Helpers
    private AppState clearSpecificPlayingContent(AppState state, String postGuid) {
        // A guid for any other post than the playing one is a no-op and returns the incoming
        // state.
        if (!postGuid.equals(state.getPlayingContent())) {
            return state;
        }
        return clearPlayingContent(state);
    }

    private AppState clearPlayingContent(AppState state) {
        // The empty string, not null, marks that no content plays.
        return AppReducer.appStateFrom(state)
                .playingContent("")
                .build();
    }
    //endregion
}
