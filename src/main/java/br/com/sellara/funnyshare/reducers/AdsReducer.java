/*
 * Updates the ad counter and the interstitial trigger in the app state in response to ad and
 * content actions. Each handler returns a rebuilt copy made through AppReducer.appStateFrom. An
 * interstitial is armed by setting its trigger's place to AT_ACTION and is flagged shown when it
 * opens. On close the trigger is reset to NOWHERE and muted, while a post guid parked in
 * playOnHold during the ad is handed back to playingContent. INTERSTITIAL_READY unmutes the
 * trigger and a session timeout mutes it again, so the muted flag decides whether content actions
 * arm an ad at all.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableAppState;
import br.com.sellara.funnyshare.models.ImmutableTrigger;
import br.com.sellara.funnyshare.models.Trigger;
import br.com.sellara.funnyshare.models.interpreters.TriggersInterpreter;

import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

public class AdsReducer extends BaseAnnotatedReducer<AppState> {
    /**
     * Each impression adds one to the counter; opening an interstitial below counts as one
     * impression as well.
     */
    @BindAction("AD_IMPRESSION")
    public AppState adImpression(AppState state, Object data) {
        return AppReducer.appStateFrom(state)
                .adsImpressions(state.getAdsImpressions() + 1)
                .build();
    }

    @BindAction("INTERSTITIAL_OPENED")
    public AppState interstitialOpened(AppState state, Object data) {
        return AppReducer.appStateFrom(state)
                .adsImpressions(state.getAdsImpressions() + 1)
                .interstitialTrigger(interstitialTriggerFrom(state)
                        .shown(true)
                        .build())
                .build();
    }

    /**
     * Both builder calls read the pre-action state, so the guid held in playOnHold moves into
     * playingContent while playOnHold is emptied; with nothing held, playingContent becomes the
     * empty string.
     */
    @BindAction("INTERSTITIAL_CLOSED")
    public AppState interstitialClosed(AppState state, Object data) {
        return AppReducer.appStateFrom(state)
                .interstitialTrigger(interstitialTriggerFrom(state)
                        .showAt(Trigger.Place.NOWHERE).muted(true).shown(false)
                        .build())
                .playOnHold("")/*clear*/.playingContent(state.getPlayOnHold()/*restore*/)
                .build();
    }

    @BindAction("INTERSTITIAL_READY")
    public AppState interstitialReady(AppState state, Object data) {
        return AppReducer.appStateFrom(state)
                .interstitialTrigger(interstitialTriggerFrom(state)
                        .muted(false)
                        .build())
                .build();
    }

    @BindAction("APP_SESSION_TIMEOUT")
    public AppState appSessionTimeout(AppState state, Object data) {
        // AppReducer also handles APP_SESSION_TIMEOUT by issuing a new session id; here the
        // interstitial stays muted until the next INTERSTITIAL_READY.
        return AppReducer.appStateFrom(state)
                .interstitialTrigger(interstitialTriggerFrom(state)
                        .muted(true)
                        .build())
                .build();
    }

    //region Interstitial Moments
    @BindAction("CONTENT_PLAY")
    public AppState interstitialMomentOnPostView(AppState state, String postGuid) {
        // ContentReducer also binds CONTENT_PLAY and sets playingContent; here, unless
        // interstitials are muted, the same guid is parked in playOnHold and the ad is armed for
        // the action.
        if (TriggersInterpreter.isInterstitialMuted(state)) {
            return state;
        }

        return AppReducer.appStateFrom(state)
                .playOnHold(postGuid)
                .interstitialTrigger(interstitialTriggerFrom(state)
                        .showAt(Trigger.Place.AT_ACTION)
                        .build())
                .build();
    }

    @BindAction("SAVE_POST_TO_GALLERY_SUCCESS")
    public AppState interstitialMomentOnSaveToGallery(AppState state, Object data) {
        if (TriggersInterpreter.isInterstitialMuted(state)) {
            return state;
        }

        AppState newState = state;
        // Only a post that is currently playing is parked; playingContent itself is left unchanged
        // here and is overwritten from playOnHold when the interstitial closes.
        if (!state.getPlayingContent().isEmpty()) {
            newState = AppReducer.appStateFrom(state)
                    .playOnHold(state.getPlayingContent())
                    .build();
        }

        return interstitialTriggerFromWithShowAt(newState, Trigger.Place.AT_ACTION);
    }

    private ImmutableAppState interstitialTriggerFromWithShowAt(AppState state, Trigger.Place place) {
        return AppReducer.appStateFrom(state)
                .interstitialTrigger(interstitialTriggerFrom(state)
                        .showAt(place)
                        .build())
                .build();
    }

    //region Helpers
    private ImmutableTrigger.Builder interstitialTriggerFrom(AppState state) {
        // Copies every field of the current trigger, so each caller changes only the flags it
        // sets.
        return ImmutableTrigger.builder().from(state.getInterstitialTrigger());
    }
    //endregion
}
