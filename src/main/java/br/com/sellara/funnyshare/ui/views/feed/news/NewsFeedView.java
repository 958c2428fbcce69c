/*
 * Base class for news feeds, built on VerticalFeedView. It widens the change check to cover the
 * DB-loaded flag, the selected region, the selected section and the selected news feed. It also
 * remembers the last section and feed it reacted to. That way onSelectedFeedChanged fires once for
 * each selection change, and only once data has been loaded from the DB and a region has been
 * chosen.
 */
package br.com.sellara.funnyshare.ui.views.feed.news;

import android.content.Context;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.AppStateInterpreter;
import br.com.sellara.funnyshare.ui.views.feed.VerticalFeedView;

public abstract class NewsFeedView extends VerticalFeedView {
    /**
     * Both start null, so the first update that finds DB data loaded and a region selected fires
     * the callback.
     */
    private AppState.Section mSelectedSection;
    private AppState.NewsFeed mSelectedNewsFeed;

    public NewsFeedView(Context context) {
        super(context);
    }

    public NewsFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasStateChanged(AppState prevState, AppState nextState) {
        // Section and news feed are compared by identity, while the DB-loaded flag and the region
        // are compared with equals.
        return super.hasStateChanged(prevState, nextState) ||
                !prevState.getLoadedFromDB().equals(nextState.getLoadedFromDB()) ||
                !prevState.getSelectedRegion().equals(nextState.getSelectedRegion()) ||
                prevState.getSelectedSection() != nextState.getSelectedSection() ||
                prevState.getSelectedNewsFeed() != nextState.getSelectedNewsFeed();
    }

    @Override
    public void updateState(AppState state) {
        // The base update runs first, so its state is current before onSelectedFeedChanged is
        // called.
        super.updateState(state);

        // While the DB is not loaded or no region is set, the remembered fields are left as they
        // were, so the same selection change is caught again on a later update once both
        // conditions hold.
        if ((mSelectedSection != state.getSelectedSection() ||
                mSelectedNewsFeed != state.getSelectedNewsFeed()) &&
                AppStateInterpreter.isLoadedFromDB(state) &&
                AppStateInterpreter.hasSelectedRegion(state)) {
            mSelectedNewsFeed = state.getSelectedNewsFeed();
            mSelectedSection = state.getSelectedSection();

            onSelectedFeedChanged();
        }
    }
}
