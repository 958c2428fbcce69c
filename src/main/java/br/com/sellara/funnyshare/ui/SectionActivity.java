/*
 * Adds section handling on top of RefreshActivity. onStart reports the screen's section to
 * NavigationActions, setupSectionBar marks that section's item and routes taps, and switchTo
 * replaces this screen with another without animation. The state cycle watches the open tags:
 * updateState flags a grown count on any screen other than ExploreActivity, and render then moves
 * to ExploreActivity. Three small lookups map screen, section and item id, falling back to NEWS or
 * to null for anything unknown.
 */
package br.com.sellara.funnyshare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.NavigationActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.utils.ActivityUtil;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Base for the section screens: the toolbar and the section bar, whose NEWS, EXPLORE and PROFILE
 * items switch between the screens; each screen makes its own section the selected one.
 */
public abstract class SectionActivity extends RefreshActivity {

    /**
     * Set when the profile is opened straight from another screen, so back goes to the news.
     */
    private boolean mIsDirectProfileOpen;

    /**
     * Open tags last seen (-1 before the first state); a tag opened from a post of another section
     * shows its feed in the EXPLORE screen.
     */
    private int mTagCount = -1;
    /**
     * OR-ed in updateState, so a growth seen in one update survives until a render can act on it.
     */
    private boolean mIsToExploreTag;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as false, which keeps the normal back behavior.
        mIsDirectProfileOpen = getIntent().getBooleanExtra(ProfileActivity.EXTRA_DIRECT_PROFILE_OPEN, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on create, so the store's section follows whichever screen
        // becomes visible again.
        NavigationActions.getInstance().changeSection(getSection(getClass()));
    }

    @Override
    public boolean hasStateChanged(final AppState prevState, final AppState currentState) {
        return super.hasStateChanged(prevState, currentState)
                || !prevState.getRecentlyTags().equals(currentState.getRecentlyTags());
    }

    @Override
    public void updateState(final AppState state) {
        super.updateState(state);
        final int tagCount = state.getRecentlyTags().size();
        // Example: with mTagCount 2, a tag opened from a post on NewsActivity makes the count 3
        // and sets the flag. The first state only records the count because mTagCount is still -1.
        // ExploreActivity never sets the flag.
        mIsToExploreTag |= mTagCount >= 0 && tagCount > mTagCount && getClass() != ExploreActivity.class;
        mTagCount = tagCount;
    }

    @Override
    public void render() {
        super.render();
        // isFinishing prevents a second switch while this screen is already closing.
        if (mIsToExploreTag && !isFinishing()) {
            mIsToExploreTag = false;
            switchTo(ExploreActivity.class);
        }
    }

    protected void setupToolbar(final Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    protected void setupSectionBar(final BottomNavigationView sectionBar) {
        // The item is selected before the listener is attached, so this initial selection is not
        // routed through onSectionSelected.
        sectionBar.setSelectedItemId(getItemId(getSection(getClass())));
        sectionBar.setOnNavigationItemSelectedListener(this::onSectionSelected);
    }

    @Override
    public void onBackPressed() {
        if (mIsDirectProfileOpen) {
            switchTo(NewsActivity.class);
        } else {
            super.onBackPressed();
        }
    }

    private boolean onSectionSelected(final MenuItem item) {
        final Class<? extends Activity> screen = getScreen(item.getItemId());
        // Returning false tells the bar not to select an item that has no screen.
        if (screen == null) {
            return false;
        }
        // A tap on the current section's item keeps this screen but still returns true.
        if (screen != getClass()) {
            switchTo(screen);
        }
        return true;
    }

    private void switchTo(final Class<? extends Activity> screen) {
        // The new screen starts first, then this one finishes; overridePendingTransition(0, 0)
        // also removes the closing animation.
        ActivityUtil.startActivityWithoutAnimation(this, new Intent(this, screen));
        finish();
        overridePendingTransition(0, 0);
    }

    private static AppState.Section getSection(final Class<?> screen) {
        if (screen == ExploreActivity.class) {
            return AppState.Section.EXPLORE;
        }
        // Any other screen class maps to NEWS, for example NewsActivity.
        return screen == ProfileActivity.class ? AppState.Section.PROFILE : AppState.Section.NEWS;
    }

    private static int getItemId(final AppState.Section section) {
        if (section == AppState.Section.EXPLORE) {
            return R.id.nav_explore;
        }
        return section == AppState.Section.PROFILE ? R.id.nav_profile : R.id.nav_news;
    }

    private static Class<? extends Activity> getScreen(final int itemId) {
        if (itemId == R.id.nav_news) {
            return NewsActivity.class;
        } else if (itemId == R.id.nav_explore) {
            return ExploreActivity.class;
        } else if (itemId == R.id.nav_profile) {
            return ProfileActivity.class;
        }
        return null;
    }
}
