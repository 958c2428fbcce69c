/*
 * Runs the profile screen, which has a tabbed pager over the SENT, PINNED and LIKED feeds, an
 * upload button and pull-to-refresh. Like the news screen, updateState derives mFabVisibility and
 * may start an upload, and render applies the visibility. Refetches and status checks branch on
 * the selected profile feed: SENT and PINNED have their own branches, and everything else is
 * treated as LIKED. Refreshing also requires the user to be signed in. The rate dialog is checked
 * each time the screen resumes.
 */
package br.com.sellara.funnyshare.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Trigger;
import br.com.sellara.funnyshare.models.interpreters.FeedsInterpreter;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;
import br.com.sellara.funnyshare.ui.helpers.RateHelper;
import br.com.sellara.funnyshare.ui.helpers.UploadHelper;
import br.com.sellara.funnyshare.ui.views.feed.adapters.FeedPagerAdapter;
import br.com.sellara.funnyshare.ui.views.tabs.TabsView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ProfileActivity extends SectionActivity {

    public static final String EXTRA_DIRECT_PROFILE_OPEN = "EXTRA_DIRECT_PROFILE_OPEN";

    private View mFab;
    /**
     * GONE or VISIBLE, as computed by onFabState.
     */
    private int mFabVisibility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        initializeViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume. Whether the dialog actually appears is up to RateHelper's
        // AT_RESUME check.
        showRateDialog();
    }

    private void initializeViews() {

        // Registered before the other views so the refresh helpers in RefreshActivity have a
        // container to act on.
        setupRefreshContainer((SwipeRefreshLayout) findViewById(R.id.refresh_container));

        setupToolbar();

        setupSectionBar();

        // setupFab assigns mFab itself, and render and onFabState depend on it.
        setupFab();

        setupViewPager();
    }

    private void setupViewPager() {

        final TabsView tabsView = (TabsView) findViewById(R.id.feed_tabs);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        final FeedPagerAdapter mFeedPagerAdapter = new FeedPagerAdapter(tabsView);
        viewPager.setAdapter(mFeedPagerAdapter);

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
                // Pull-to-refresh is off while pages are being swiped and comes back when the
                // pager is idle.
                enableSwipeRefresh(state == ViewPager.SCROLL_STATE_IDLE);
            }
        });

        tabsView.setViewPager(viewPager);
    }

    private void setupFab() {
        mFab = findViewById(R.id.btn_upload);

        mFab.setOnClickListener(view -> onUpload());
    }

    @Override
    protected void onSwipeRefresh() {

        // MANUAL for a user swipe, AUTO for the empty-feed reconnect refresh.
        refetchSelected(ActionSources.FetchType.MANUAL);
    }

    @Override
    protected void refreshOnEmptyReconnect() {

        refetchSelected(ActionSources.FetchType.AUTO);
    }

    private void refetchSelected(final ActionSources.FetchType fetchType) {

        // SENT and PINNED each have their own refetch, and any other selection refetches the liked
        // feed.
        if (this.getFlux().getState().getSelectedProfileFeed() == AppState.ProfileFeed.SENT) {
            FeedsActions.getInstance().refetchSent(fetchType);
        } else if (this.getFlux().getState().getSelectedProfileFeed() == AppState.ProfileFeed.PINNED) {
            FeedsActions.getInstance().refetchPinned(fetchType);
        } else {
            FeedsActions.getInstance().refetchLiked(fetchType);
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
     * Reports only the selected feed's status. For example, if PINNED is selected and only the
     * sent refetch is PROCESSING, isRefetching returns false.
     */
    private boolean hasRefetchStatus(final AppState appState, final AppState.FetchStatus status) {

        if (appState.getSelectedProfileFeed() == AppState.ProfileFeed.SENT) {
            return appState.getSentRefetchStatus().equals(status);
        } else if (appState.getSelectedProfileFeed() == AppState.ProfileFeed.PINNED) {
            return appState.getPinnedRefetchStatus().equals(status);
        }

        return appState.getLikedRefetchStatus().equals(status);
    }

    @Override
    protected boolean isRefreshable(final AppState state) {

        // Adding sign-in here blocks both a user swipe and the automatic refresh on reconnect when
        // no user is signed in.
        return super.isRefreshable(state) && SignInInterpreter.isSignedIn(state);
    }

    @Override
    protected boolean isToRefreshOnEmpty(final AppState state) {

        return FeedsInterpreter.isSelectedProfileFeedEmpty(state);
    }

    @Override
    public boolean hasStateChanged(final AppState prevState, final AppState currentState) {
        // The selected profile feed and the sent posts are compared because onFabState depends on
        // both.
        return super.hasStateChanged(prevState, currentState)
                ||
                !prevState.getUpload().equals(currentState.getUpload())
                ||
                !prevState.getUploadStatus().equals(currentState.getUploadStatus())
                ||
                !prevState.getSelectedProfileFeed().equals(currentState.getSelectedProfileFeed())
                ||
                !prevState.getSentPosts().equals(currentState.getSentPosts());
    }

    @Override
    protected boolean hasRefetchingStateChanged(final AppState prevState, final AppState currentState) {
        // All three profile feeds are compared, whichever one is selected.
        return !prevState.getSentRefetchStatus().equals(currentState.getSentRefetchStatus())
                ||
                !prevState.getPinnedRefetchStatus().equals(currentState.getPinnedRefetchStatus())
                ||
                !prevState.getLikedRefetchStatus().equals(currentState.getLikedRefetchStatus());
    }

    @Override
    public void updateState(final AppState state) {
        super.updateState(state);

        onUploadState(state);

        onFabState(state);
    }

    @Override
    public void render() {
        super.render();

        // The view is set only when its visibility differs from the computed target.
        if (mFab.getVisibility() != mFabVisibility) {
            mFab.setVisibility(mFabVisibility);
        }
        onRendered();
    }

    private void onFabState(final AppState state) {

        // Both conditions must hold. For example, if sent posts exist but PINNED is selected, the
        // button is GONE.
        if (!state.getSentPosts().isEmpty() && state.getSelectedProfileFeed() == AppState.ProfileFeed.SENT) {
            mFabVisibility = View.VISIBLE;
        } else {
            mFabVisibility = View.GONE;
        }
    }

    protected void setupToolbar() {
        super.setupToolbar((Toolbar) findViewById(R.id.my_toolbar));

        getSupportActionBar().setTitle(R.string.profile_title);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    protected void setupSectionBar() {
        super.setupSectionBar((BottomNavigationView) findViewById(R.id.bottom_navigation_view));
    }

    private void onUploadState(final AppState appState) {

        final UploadHelper uploadHelper = UploadHelper.getInstance();
        if (uploadHelper.isToStartUpload(appState, this)) {
            startUploadActivity(appState);
        }
    }

    private void startUploadActivity(final AppState state) {

        // An empty sent list reports SENT_EMPTY as the upload source, and a non-empty one reports
        // SENT.
        if (state.getSentPosts().isEmpty()) {
            UploadHelper.getInstance().startUploadActivity(ActionSources.UploadViewSource.SENT_EMPTY,this);
        } else {
            UploadHelper.getInstance().startUploadActivity(ActionSources.UploadViewSource.SENT, this);
        }
    }

    private void onUpload() {

        final AppState state = getFlux().getState();
        // A click always reports SENT as the source, whichever feed is selected.
        UploadHelper.getInstance().onUpload(this, state, ActionSources.UploadViewSource.SENT);
    }

    private void showRateDialog() {

        final AppState state = getFlux().getState();
        if (RateHelper.getInstance().isToAutoShowRateDialog(state, Trigger.Place.AT_RESUME)) {
            RateHelper.getInstance().showDialog(this, ActionSources.RateViewSource.ENCOURAGE);
        }
    }

}
