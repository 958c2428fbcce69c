/*
 * Drives the intro screens for app changes, pinning and liking, each stored as a Trigger in the
 * app state. A trigger is armed by setting its place to AT_RESUME and finished by muting it. It is
 * reset to a builder-default trigger when the related list becomes empty again while it is still
 * unmuted. The reducer also registers itself as a dispatch listener so that, before certain
 * actions, it can wait for other reducers and read their results.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableTrigger;
import br.com.sellara.funnyshare.models.Trigger;
import br.com.sellara.funnyshare.ui.ChangesActivity;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.DispatchListener;
import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;
import com.umaplay.fluxxan.impl.DispatcherImpl;

public class IntroReducer extends BaseAnnotatedReducer<AppState> implements DispatchListener {

    /**
     * Registering in the constructor means every instance built with a dispatcher receives the
     * before and after callbacks for every dispatched action.
     */
    public IntroReducer(DispatcherImpl dispatcher) {
        dispatcher.addDispatchListener(this);
    }

    @Override
    public void beforeDispatch(Action action, Object state) {
        if (action.Type.equals("POST_PIN")) {
            // Pinning waits for the post reducers, so the isEmpty check in startPinIntro reads the
            // pinned list as those reducers left it.
            this.waitFor(new Class[]{
                    PostReducer.class,
                    PostListReducer.class
            }, null);
        } else if (action.Type.equals("APP_STATE_LOADED") || action.Type.equals("APP_STATE_LOAD_FAILED")) {
            // The load handlers here read changesIntro, so AppReducer's handling of the load has
            // to run first.
            this.waitFor(AppReducer.class, null);
        }
    }

    @Override
    public void onDispatchException(Action action, Exception ex) {
    }

    @Override
    public void afterDispatch(Action action, Object state, Boolean exists, Boolean hasBeenChanged) {
    }

    //region APP_STATE_LOADED | APP_STATE_LOAD_FAILED
    @BindAction("APP_STATE_LOADED")
    public AppState onAppStateLoaded(AppState state, AppState newState) {
        return unmuteChangesIntro(state);
    }

    @BindAction("APP_STATE_LOAD_FAILED")
    public AppState onAppStateLoadFailed(AppState state, Object data) {
        return unmuteChangesIntro(state);
    }
    //endregion

    @BindAction("FINISH_CHANGES_INTRO")
    public AppState finishChangesIntro(AppState state, int changesVersion) {
        // Finishing for the version already recorded is a no-op; otherwise the trigger is muted
        // and stamped with the new version, which unmuteChangesIntro compares against later.
        if (state.getChangesIntro().getValue() == changesVersion) {
            return state;
        }

        return AppReducer.appStateFrom(state)
                .changesIntro(ImmutableTrigger.builder()
                        .from(state.getChangesIntro().mute())
                        .value(changesVersion)
                        .build())
                .build();
    }

    @BindAction("FINISH_PIN_INTRO")
    public AppState finishPinIntro(AppState state, Object data) {
        if (state.getPinIntro().getMuted()) {
            return state;
        }

        return AppReducer.appStateFrom(state)
                .pinIntro(state.getPinIntro().mute())
                .build();
    }

    @BindAction("POST_PIN")
    public AppState startPinIntro(AppState state, Object data) {
        // The intro arms only while unmuted and once at least one post is pinned; arming also
        // switches the profile feed to the pinned list.
        if (state.getPinIntro().getMuted() || state.getPinnedPosts().isEmpty()) {
            return state;
        }

        return AppReducer.appStateFrom(state)
                .pinIntro(ImmutableTrigger.builder().from(state.getPinIntro())
                        .showAt(Trigger.Place.AT_RESUME)
                        .build())
                .selectedProfileFeed(AppState.ProfileFeed.PINNED)
                .build();
    }

    @BindAction("POST_DELETE_PIN")
    public AppState resetPinIntro(AppState state, Object data) {
        // Resets only when the last pin is gone and the intro was never finished, so the next pin
        // starts it afresh.
        if (state.getPinIntro().getMuted() || !state.getPinnedPosts().isEmpty()) {
            return state;
        }

        return AppReducer.appStateFrom(state)
                .pinIntro(ImmutableTrigger.builder().build())
                .build();
    }

    @BindAction("FINISH_LIKE_INTRO")
    public AppState finishLikeIntro(AppState state, Object data) {
        if (state.getLikeIntro().getMuted()) {
            return state;
        }

        return AppReducer.appStateFrom(state)
                .likeIntro(state.getLikeIntro().mute())
                .build();
    }

    @BindAction("POST_LIKE")
    public AppState startLikeIntro(AppState state, Object data) {
        // Mirrors the pin intro for likes, selecting the liked feed when armed.
        if (state.getLikeIntro().getMuted() || state.getLikedPosts().isEmpty()) {
            return state;
        }

        return AppReducer.appStateFrom(state)
                .likeIntro(ImmutableTrigger.builder().from(state.getLikeIntro())
                        .showAt(Trigger.Place.AT_RESUME)
                        .build())
                .selectedProfileFeed(AppState.ProfileFeed.LIKED)
                .build();
    }

    @BindAction("POST_DELETE_LIKE")
    public AppState resetLikeIntro(AppState state, Object data) {
        if (state.getLikeIntro().getMuted() || !state.getLikedPosts().isEmpty()) {
            return state;
        }

        return AppReducer.appStateFrom(state)
                .likeIntro(ImmutableTrigger.builder().build())
                .build();
    }

    //region Helpers
    private AppState unmuteChangesIntro(AppState state) {
        // Example: a muted trigger stamped 3 with a current version of 4 is unmuted so the changes
        // intro shows again; stamped 4 or higher, or already unmuted, the state is returned as is.
        if (!state.getChangesIntro().getMuted() || state.getChangesIntro().getValue() >= ChangesActivity.getChangesVersion()) {
            return state;
        }

        return AppReducer.appStateFrom(state)
                .changesIntro(ImmutableTrigger.builder()
                        .from(state.getChangesIntro()).muted(false)
                        .build())
                .build();
    }
    //endregion
}
