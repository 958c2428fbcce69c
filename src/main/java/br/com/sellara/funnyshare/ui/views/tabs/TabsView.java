/*
 * Provides the shared tab strip for feed switchers. It adds a styled TabLayout, then waits until
 * the app state reports data loaded from the database and a ViewPager has been supplied before
 * linking the two. Subclasses fill the titles before calling inflate, and they supply the feed
 * views and the starting index derived from state. Tab selection is wired only during that
 * one-time link in render, so subclasses receive onTabSelected only after loading.
 */
package br.com.sellara.funnyshare.ui.views.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.AppStateInterpreter;
import br.com.sellara.funnyshare.ui.react.ReactiveView;

import com.google.android.material.tabs.TabLayout;

public abstract class TabsView extends ReactiveView implements TabLayout.OnTabSelectedListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private boolean mIsLoadedFromDB;
    /**
     * Set by updateState when the loaded flag turns true and consumed by the next render that has
     * a pager, so linking happens once per transition to loaded.
     */
    private boolean mDoInitialTabSelection;

    protected String[] mTabs;

    public TabsView(Context context) {
        super(context);
    }

    public TabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasStateChanged(AppState oldState, AppState state) {
        // Only a change in the loaded-from-database flag counts as a change worth rendering.
        return (!oldState.getLoadedFromDB().equals(state.getLoadedFromDB()));
    }

    @Override
    public void render() {
        // setViewPager also calls render, so the link happens whichever arrives last, the pager or
        // the loaded state.
        if (mViewPager != null && mDoInitialTabSelection) {
            mDoInitialTabSelection = false;
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.addOnTabSelectedListener(this);
            // Called before setCurrentItem: when the target tab is already selected, moving the
            // pager causes no selection change, so onTabSelected is invoked directly so that the
            // feed action is still dispatched.
            initialTabSelect();
            mViewPager.setCurrentItem(getSelectedTabIndex());
        }

        onRendered();
    }

    private int initialTabSelect() {
        int tabIndex = getSelectedTabIndex();

        if (tabIndex == mTabLayout.getSelectedTabPosition())
            onTabSelected(mTabLayout.getTabAt(tabIndex));

        return tabIndex;
    }

    @Override
    public void updateState(AppState state) {
        if (AppStateInterpreter.isLoadedFromDB(state) != mIsLoadedFromDB) {
            mIsLoadedFromDB = AppStateInterpreter.isLoadedFromDB(state);
            mDoInitialTabSelection = mIsLoadedFromDB;
        }
    }

    @Override
    protected void inflate() {
        mTabLayout = new TabLayout(getContext());

        int secondaryColor = ContextCompat.getColor(getContext(), R.color.second);

        mTabLayout.setTabTextColors(ContextCompat.getColor(getContext(), R.color.unselectedTabsAndSections),
                secondaryColor);
        mTabLayout.setSelectedTabIndicatorColor(secondaryColor);
        mTabLayout.setSelectedTabIndicator(R.drawable.selected_tab_indicator);

        addView(mTabLayout, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        ));
    }

    public int getTabsLength() {
        return mTabs.length;
    }

    public CharSequence getTabTitle(int position) {
        return mTabs[position];
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        render();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    public abstract View getFeedView(int position);
    protected abstract int getSelectedTabIndex();
}
