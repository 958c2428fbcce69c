/*
 * Holds the logic shared by the profile grid feeds. It widens change detection to the DB load
 * flag, the selected region, the selected section and the selected profile feed. It calls
 * onSelectedFeedChanged once the selection moves while data is loaded and a region is chosen. Here
 * fetching is gated only by sign-in; subclasses call super and add their own navigation checks.
 */
package br.com.sellara.funnyshare.ui.views.feed.profile;

import android.content.Context;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.AppStateInterpreter;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;
import br.com.sellara.funnyshare.ui.views.feed.GridFeedView;

public abstract class ProfileFeedView extends GridFeedView {
    /**
     * The section and profile feed last passed to onSelectedFeedChanged. Both start null, so the
     * first ready update with a non-null selection counts as a change.
     */
    private AppState.ProfileFeed mSelectedProfileFeed;
    private AppState.Section mSelectedSection;

    public ProfileFeedView(Context context) {
        super(context);
    }

    public ProfileFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileFeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean hasStateChanged(AppState previousState, AppState nextState) {
        return super.hasStateChanged(previousState, nextState)
                || !previousState.getLoadedFromDB().equals(nextState.getLoadedFromDB())
                || !previousState.getSelectedRegion().equals(nextState.getSelectedRegion())
                || previousState.getSelectedSection() != nextState.getSelectedSection()
                || previousState.getSelectedProfileFeed() != nextState.getSelectedProfileFeed();
    }

    @Override
    public void updateState(AppState nextState) {
        super.updateState(nextState);
        // A selection change seen before the DB load or region choice is not recorded, so it is
        // picked up later. For example, if the section switches while loading, nothing fires; once
        // loadedFromDB becomes true the fields still differ and onSelectedFeedChanged runs once.
        if ((mSelectedSection != nextState.getSelectedSection()
                || mSelectedProfileFeed != nextState.getSelectedProfileFeed())
                && AppStateInterpreter.isLoadedFromDB(nextState) && AppStateInterpreter.hasSelectedRegion(nextState)) {
            mSelectedProfileFeed = nextState.getSelectedProfileFeed();
            mSelectedSection = nextState.getSelectedSection();
            onSelectedFeedChanged();
        }
    }

    @Override
    protected boolean isFeedFetchable() {
        // Reads the current store state, not the state being applied.
        return SignInInterpreter.isSignedIn(getFlux().getState());
    }

}
