/*
 * Base for screens with pull-to-refresh over the store's AppState. Subclasses decide which feed is
 * selected through the abstract hooks. updateState derives mRefetching from the store, or sets it
 * when a refresh starts itself, and render syncs the spinner to it. The class remembers the last
 * connectivity it saw so it can refetch an empty feed automatically when the connection returns.
 * It shows an error message only when a refetch the user started by swiping fails.
 */
package br.com.sellara.funnyshare.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.MessageActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.AppStateInterpreter;

public abstract class RefreshActivity extends ContentActivity {

    private SwipeRefreshLayout mRefreshContainer;
    private boolean mRefetching;
    /**
     * The last connectivity seen. A change from false to true counts as a reconnect.
     */
    private boolean mIsConnected;
    /**
     * Set only by a user swipe and cleared when refetching stops. This limits failure messages to
     * manual refreshes.
     */
    private boolean mSwipeRefreshed;

    @Override
    public boolean hasStateChanged(final AppState prevState, final AppState currentState) {
        // Posts are compared by count only, so a change of the same size does not count.
        return super.hasStateChanged(prevState, currentState)
                ||
                prevState.getPosts().size() != currentState.getPosts().size()
                ||
                !prevState.getLoadedFromDB().equals(currentState.getLoadedFromDB())
                ||
                !prevState.getSelectedRegion().equals(currentState.getSelectedRegion())
                ||
                !prevState.getConnectivity().equals(currentState.getConnectivity())
                ||
                hasRefetchingStateChanged(prevState, currentState);
    }

    protected abstract boolean hasRefetchingStateChanged(final AppState prevState, final AppState currentState);

    @Override
    protected void initialState() {

        // Seeds the connectivity from the current state, so starting while already connected does
        // not look like a reconnect.
        mIsConnected = this.getFlux().getState().getConnectivity().getConnected();

        mSwipeRefreshed = false;
    }

    @Override
    public void updateState(final AppState state) {
        super.updateState(state);

        onConnectedAndEmptyState(state);

        onRefetchingState(state);
    }

    private void onConnectedAndEmptyState(final AppState state) {

        final boolean isToRefreshOnEmpty = isToRefreshOnEmpty(state);
        final boolean isConnected = state.getConnectivity().getConnected();

        // All four conditions are needed. For example, if the feed is empty, the last seen value
        // was false, the state is now connected and the screen is refreshable, the feed refetches.
        // mRefetching is set first so the spinner shows at once.
        if (isToRefreshOnEmpty && isConnected && !mIsConnected && isRefreshable(state)) {
            mRefetching = true;
            refreshOnEmptyReconnect();
        }

        // Updated on every call, so each reconnect triggers at most once.
        mIsConnected = isConnected;
    }

    protected abstract void refreshOnEmptyReconnect();

    protected abstract boolean isToRefreshOnEmpty(final AppState state);

    @Override
    public void render() {
        super.render();

        // The null check covers screens that never called setupRefreshContainer.
        if (mRefreshContainer != null
                &&
                mRefreshContainer.isRefreshing() != mRefetching) {
            mRefreshContainer.setRefreshing(mRefetching);
        }
    }

    private void onRefetchingState(final AppState state) {

        final AppState appState = this.getFlux().getState();
        if (AppStateInterpreter.isLoadedFromDB(appState) && AppStateInterpreter.hasSelectedRegion(state)) {
            // Evaluated before mRefetching is overwritten, so it means a refetch was running, the
            // user started it by swiping, and it has now failed.
            final boolean isToSendMessage = mRefetching && mSwipeRefreshed && hasRefetchFailed(state);

            if (isToSendMessage) {
                MessageActions.getInstance().sendInfo(getString(R.string.error_refetch_feed_and_retry));
            }

            mRefetching = isRefetching(state);

            // Clearing the swipe flag when refetching ends means a later automatic failure shows
            // no message.
            if (!mRefetching) {
                mSwipeRefreshed = false;
            }
        }
    }

    protected abstract boolean hasRefetchFailed(AppState state);

    protected abstract boolean isRefetching(AppState state);

    private void swipeRefresh() {

        final AppState state = this.getFlux().getState();
        // When refresh is not allowed, the spinner the layout started on the swipe is stopped.
        if (isRefreshable(state)) {

            onSwipeRefresh();

            mSwipeRefreshed = true;
        } else {
            cancelSwipeRefresh();
        }
    }

    protected abstract void onSwipeRefresh();

    protected void cancelSwipeRefresh() {

        if (mRefreshContainer != null) {
            mRefreshContainer.setRefreshing(false);
        }
    }

    protected void enableSwipeRefresh(final boolean enabled) {

        if (mRefreshContainer != null) {
            mRefreshContainer.setEnabled(enabled);
        }
    }

    protected void setupRefreshContainer(final SwipeRefreshLayout refreshContainer) {

        mRefreshContainer = refreshContainer;
        mRefreshContainer.setOnRefreshListener(() -> swipeRefresh());

        mRefreshContainer.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    protected boolean isRefreshable(final AppState state) {

        // Default rule: the database must be loaded and a region selected. Subclasses may add
        // conditions.
        return AppStateInterpreter.isLoadedFromDB(state) && AppStateInterpreter.hasSelectedRegion(state);
    }
}
