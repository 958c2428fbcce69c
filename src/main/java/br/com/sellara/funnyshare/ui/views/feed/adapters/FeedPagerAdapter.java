/*
 * Supplies ViewPager pages from a TabsView, which gives the page count, each page's view and each
 * page's title. Each page key is the view itself, which is added to the container when the page is
 * instantiated and removed when it is destroyed.
 */
package br.com.sellara.funnyshare.ui.views.feed.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import br.com.sellara.funnyshare.ui.views.tabs.TabsView;

public class FeedPagerAdapter extends PagerAdapter {

    private TabsView mTabView;

    public FeedPagerAdapter(TabsView tabsView) {
        mTabView = tabsView;
    }

    @Override
    public int getCount() {
        return mTabView.getTabsLength();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View feedView = mTabView.getFeedView(position);
        container.addView(feedView);

        return feedView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabView.getTabTitle(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // An identity check is enough because instantiateItem returns the page view itself as its
        // key.
        return view == o;
    }
}
