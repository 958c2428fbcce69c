/*
 * Runs the news screen, which has a tabbed pager over the TOP and ALL feeds, an upload button and
 * pull-to-refresh. hasStateChanged extends the base check with upload and rate-trigger fields.
 * updateState turns the store's AppState into the fields mIsToShowRate and mFabVisibility and may
 * launch the upload activity. render then applies those fields to the views. Refetches, refetch
 * statuses and the upload source all follow the selected news feed. On creation the changes intro
 * opens unless its state marks it muted.
 */
package br.com.sellara.funnyshare.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Trigger;
import br.com.sellara.funnyshare.models.interpreters.AppStateInterpreter;
import br.com.sellara.funnyshare.models.interpreters.FeedsInterpreter;
import br.com.sellara.funnyshare.ui.helpers.RateHelper;
import br.com.sellara.funnyshare.ui.helpers.UploadHelper;
import br.com.sellara.funnyshare.ui.views.feed.adapters.FeedPagerAdapter;
import br.com.sellara.funnyshare.ui.views.tabs.TabsView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class NewsActivity extends SectionActivity {

    /**
     * Set only in updateState, and only while posts exist. render reads it.
     */
    private boolean mIsToShowRate;
    private View mFab;
    /**
     * Target visibility computed by onFabState. render copies it to mFab only when it differs.
     */
    private int mFabVisibility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news);

        findViews();
        initializeViews();

        // The state comes from MyApp's store and is cast to AppState. When the changes intro is
        // not muted, the intro screen opens over this one on every creation.
        if (!(((AppState) MyApp.getFluxxan().getState()).getChangesIntro().getMuted())) {
            startChangesActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        onRateWhenResume();
    }

    @Override
    public boolean hasStateChanged(final AppState prevState, final AppState currentState) {
        // Upload, upload status and rate trigger are added to the base comparison, because
        // updateState acts on each of them.
        return super.hasStateChanged(prevState, currentState)
                ||
                !prevState.getUpload().equals(currentState.getUpload())
                ||
                !prevState.getUploadStatus().equals(currentState.getUploadStatus())
                ||
                !prevState.getRateTrigger().equals(currentState.getRateTrigger());
    }

    @Override
    protected boolean hasRefetchingStateChanged(final AppState prevState, final AppState currentState) {
        // Only the TOP and ALL feeds matter on this screen. RefreshActivity.hasStateChanged
        // includes this result in its own check.
        return !prevState.getAllRefetchStatus().equals(currentState.getAllRefetchStatus())
                ||
                !prevState.getTopRefetchStatus().equals(currentState.getTopRefetchStatus());
    }

    @Override
    public void updateState(final AppState state) {
        super.updateState(state);

        // With no posts the rate check is skipped, and mIsToShowRate keeps whatever value it had
        // before.
        if (!state.getPosts().isEmpty()) {
            onRateTriggerStateChanged(state);
        }

        onUploadState(state);

        onFabState(state);
    }

    @Override
    public void render() {
        super.render();

        // The flag is recomputed only in updateState. While it stays true, each render shows the
        // dialog again.
        if (mIsToShowRate) {
            onRateWithDialog();
        }

        // Comparing first avoids setting the visibility again when it already matches.
        if (mFabVisibility != mFab.getVisibility()) {
            mFab.setVisibility(mFabVisibility);
        }

        onRendered();
    }

    private void startChangesActivity() {
        Intent intent = new Intent(this, ChangesActivity.class);
        // The boolean extra tells ChangesActivity it was opened as the intro.
        intent.putExtra("CHANGES_INTRO", true);
        startActivity(intent);
    }

    private void findViews() {

        // mFab has to be found before initializeViews, because setupFab registers its click
        // listener on it.
        mFab = findViewById(R.id.btn_upload);
    }

    private void initializeViews() {

        // The container is registered first. Until then, enableSwipeRefresh and render do nothing
        // to it, because of RefreshActivity's null checks.
        setupRefreshContainer((SwipeRefreshLayout) findViewById(R.id.refresh_container));

        setupToolbar();

        setupNavigationBar();

        setupViewPager();

        setupFab();
    }

    protected void setupToolbar() {
        super.setupToolbar((Toolbar) findViewById(R.id.my_toolbar));

        getSupportActionBar().setIcon(R.drawable.logo_top_bar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    protected void setupNavigationBar() {
        super.setupSectionBar((BottomNavigationView) findViewById(R.id.bottom_navigation_view));
    }

    private void setupViewPager() {

        final TabsView tabsView = (TabsView) findViewById(R.id.feed_tabs);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        final FeedPagerAdapter mFeedPagerAdapter = new FeedPagerAdapter(tabsView);
        viewPager.setAdapter(mFeedPagerAdapter);

        // Only the scroll-state callback is used. The other two are required by the interface.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                // do nothing
            }

            @Override
            public void onPageSelected(final int position) {
                // do nothing
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
                // Pull-to-refresh is turned off while the pager is dragging or settling, so a
                // horizontal page swipe cannot start a refresh. It is turned back on when the
                // pager is idle.
                enableSwipeRefresh(state == ViewPager.SCROLL_STATE_IDLE);
            }
        });

        tabsView.setViewPager(viewPager);
    }

    private void setupFab() {

        // The click handler reads the store state at click time, not when the handler was set up.
        mFab.setOnClickListener(view -> onUpload());
    }

    @Override
    protected void onSwipeRefresh() {

        // A user swipe counts as a MANUAL fetch. An automatic refresh after reconnecting uses
        // AUTO.
        refetchSelected(ActionSources.FetchType.MANUAL);
    }

    @Override
    protected void refreshOnEmptyReconnect() {

        refetchSelected(ActionSources.FetchType.AUTO);
    }

    /**
     * TOP refetches the top feed. Any other selected value falls through to the ALL feed.
     */
    private void refetchSelected(final ActionSources.FetchType fetchType) {

        if (this.getFlux().getState().getSelectedNewsFeed() == AppState.NewsFeed.TOP) {
            FeedsActions.getInstance().refetchTop(fetchType);
        } else {
            FeedsActions.getInstance().refetchAll(fetchType);
        }
    }

    @Override
    protected boolean isRefetching(final AppState appState) {

        return hasRefetchStatus(appState, AppState.FetchStatus.PROCESSING);
    }

    @Override
    protected boolean hasRefetchFailed(final AppState appState) {

        return hasRefetchStatus(appState, AppState.FetchStatus.FAILED);
    }

    /**
     * Only the selected feed's status is checked. For example, if ALL is selected and only the top
     * refetch has FAILED, this returns false for FAILED.
     */
    private boolean hasRefetchStatus(final AppState appState, final AppState.FetchStatus status) {

        if (appState.getSelectedNewsFeed() == AppState.NewsFeed.TOP) {
            return appState.getTopRefetchStatus().equals(status);
        }

        return appState.getAllRefetchStatus().equals(status);
    }

    @Override
    protected boolean isToRefreshOnEmpty(final AppState state) {

        return FeedsInterpreter.isSelectedNewsFeedEmpty(state);
    }

    private void onRateTriggerStateChanged(final AppState appState) {

        // Checked with the AT_ACTION place, while onRateWhenResume uses AT_RESUME.
        mIsToShowRate = RateHelper.getInstance().isToAutoShowRateDialog(appState, Trigger.Place.AT_ACTION);
    }

    private void onUploadState(final AppState appState) {

        final UploadHelper uploadHelper = UploadHelper.getInstance();
        // UploadHelper decides from the state whether an upload should start now.
        if (uploadHelper.isToStartUpload(appState, this)) {
            startUploadActivity(appState);
        }
    }

    private void onFabState(final AppState appState) {

        // The button is visible only when data has loaded from the database and a region is
        // selected. Otherwise it is GONE, including before the first load.
        if (AppStateInterpreter.isLoadedFromDB(appState)
                && AppStateInterpreter.hasSelectedRegion(appState)) {
            mFabVisibility = View.VISIBLE;
        } else {
            mFabVisibility = View.GONE;
        }
    }

    private void startUploadActivity(final AppState appState) {

        UploadHelper.getInstance().startUploadActivity(getUploadViewSource(appState), this);
    }

    private void onRateWhenResume() {

        final AppState state = getFlux().getState();
        // The resume check shows the dialog directly instead of going through mIsToShowRate and
        // render.
        if (RateHelper.getInstance().isToAutoShowRateDialog(state, Trigger.Place.AT_RESUME)) {
            onRateWithDialog();
        }
    }

    private void onUpload() {

        final AppState state = getFlux().getState();
        UploadHelper.getInstance().onUpload(this, state, getUploadViewSource(state));
    }

    private void onRateWithDialog() {

        RateHelper.getInstance().showDialog(this, ActionSources.RateViewSource.ENCOURAGE);
    }

    private ActionSources.UploadViewSource getUploadViewSource(final AppState appState) {

        // Maps the selected feed to an upload source. TOP gives TOP, and any other feed gives ALL.
        return appState.getSelectedNewsFeed().equals(AppState.NewsFeed.TOP) ?
                ActionSources.UploadViewSource.TOP : ActionSources.UploadViewSource.ALL;
    }
}
