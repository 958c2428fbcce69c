/*
 * Adds share, gallery save and interstitial side effects to the reactive screen cycle.
 * hasStateChanged adds the shareable, the gallery path and the interstitial trigger to the
 * parent's checks. updateState decides what to do and stores it in flags, and render consumes each
 * flag once, so an effect runs a single time per decision. onResume checks the resume trigger
 * directly, and onActivityResult passes a successful gallery pick to UploadHelper.
 */
package br.com.sellara.funnyshare.ui;

import android.app.Activity;
import android.content.Intent;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Trigger;
import br.com.sellara.funnyshare.ui.helpers.ShareHelper;
import br.com.sellara.funnyshare.ui.helpers.SystemHelper;
import br.com.sellara.funnyshare.ui.helpers.UploadHelper;
import br.com.sellara.funnyshare.ui.helpers.ads.AdsHelper;
import br.com.sellara.funnyshare.ui.react.ReactiveActivity;

/**
 * Base for screens that show posts: it hands a prepared share, a post saved to the gallery, a
 * picked upload file and a due interstitial to their helpers.
 */
public abstract class ContentActivity extends ReactiveActivity {

    /**
     * Cleared in render before the helper call, so one decision shows at most one interstitial.
     */
    private boolean mIsToShowInterstitial;
    private boolean mIsToSaveToGallery;
    /**
     * Path captured together with the save flag; it stays empty until the first gallery change.
     */
    private String mPostPathToGallery = "";

    @Override
    public boolean hasStateChanged(final AppState prevState, final AppState currentState) {
        return super.hasStateChanged(prevState, currentState)
                ||
                !prevState.getShareable().equals(currentState.getShareable())
                ||
                !prevState.getPostPathToGallery().equals(currentState.getPostPathToGallery())
                ||
                !prevState.getInterstitialTrigger().equals(currentState.getInterstitialTrigger());
    }

    @Override
    public void updateState(final AppState state) {
        super.updateState(state);

        // Sharing runs here in updateState, unlike the save and the ad, once ShareHelper reports a
        // new shareable.
        if (ShareHelper.getInstance().hasShareableStateChanged(state.getShareable())) {
            ShareHelper.getInstance().onShare(this, state.getShareable());
        }

        // The save may open a permission dialog, so it waits for render on the main thread.
        if (SystemHelper.getInstance().hasPostToGalleryStateChanged(state.getPostPathToGallery())) {
            mPostPathToGallery = state.getPostPathToGallery();
            mIsToSaveToGallery = true;
        }

        // Overwritten on each update rather than OR-ed, so a later update with no due ad drops one
        // that has not been rendered yet.
        mIsToShowInterstitial = AdsHelper.getInstance().isToAutoShowInterstitial(state, Trigger.Place.AT_ACTION);
    }

    @Override
    public void render() {
        super.render();

        if (mIsToSaveToGallery) {
            mIsToSaveToGallery = false;
            SystemHelper.getInstance().onPostToGallery(this, mPostPathToGallery);
        }

        if (mIsToShowInterstitial) {
            mIsToShowInterstitial = false;
            AdsHelper.getInstance().showInterstitialAd(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Ads for the resume place are checked against the store's current state here, without
        // waiting for a state change.
        if (AdsHelper.getInstance().isToAutoShowInterstitial(getFlux().getState(), Trigger.Place.AT_RESUME)) {
            AdsHelper.getInstance().showInterstitialAd(this);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for PICK_FROM_GALLERY is passed on; a canceled pick or any
        // other request code is ignored.
        if (requestCode == SystemHelper.PICK_FROM_GALLERY && resultCode == Activity.RESULT_OK) {
            UploadHelper.getInstance().onGalleryResult(this, data);
        }
    }
}
