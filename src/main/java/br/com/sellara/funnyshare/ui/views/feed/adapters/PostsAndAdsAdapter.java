/*
 * Mixes ad rows into the fetchable post list. After the base adds the posts and the loader row, an
 * ad marker is inserted at position 2 and then every ten positions while the index stays within
 * the post count. Ad rows hold a FeedAdView that loads its ad on bind and releases it on recycle.
 */
package br.com.sellara.funnyshare.ui.views.feed.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import br.com.sellara.funnyshare.ui.views.ads.FeedAdView;

import java.util.List;

public class PostsAndAdsAdapter extends FetchablePostsAdapter {

    private static final int START_AD_POSITION = 2;
    private static final int ITEMS_PER_AD = 10;
    private static final int FEED_AD_VIEW_TYPE = 2;

    public PostsAndAdsAdapter(Context context, PageLoaderListener pageLoaderListener, FactoryPostView factoryPostView) {
        super(context, pageLoaderListener, factoryPostView);
    }

    @Override
    public void setPosts(List<String> posts) {
        super.setPosts(posts);
        addFeedAdHolders(START_AD_POSITION);
    }

    private void addFeedAdHolders(int startPosition) {
        // The bound is the post count, while each insertion shifts later items by one. With 25
        // posts, ads go in at 2, 12 and 22, giving 25 + 1 loader + 3 ads = 29 items. With 2 posts,
        // the ad at index 2 goes before the loader, and with 0 or 1 post no ad is added.
        for (int i = startPosition; i <= getPosts().size(); i += ITEMS_PER_AD) {
            mAdapterItems.add(i, new AdFiller());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before the superclass, so ad markers never reach the loader or post branches.
        if (mAdapterItems.get(position) instanceof AdFiller) {
            return FEED_AD_VIEW_TYPE;
        }

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FEED_AD_VIEW_TYPE) {
            return new FeedAdViewHolder(new FeedAdView(mContext));
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == FEED_AD_VIEW_TYPE) {
            onBindFeedAdViewHolder((FeedAdViewHolder) holder);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    private void onBindFeedAdViewHolder(FeedAdViewHolder feedAdViewHolder) {
        feedAdViewHolder.mFeedAdView.bindAd();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only ad holders release their ad; all other holders get the default handling.
        if (holder instanceof FeedAdViewHolder) {
            onFeedAdViewRecycled((FeedAdViewHolder) holder);
        } else {
            super.onViewRecycled(holder);
        }
    }

    private void onFeedAdViewRecycled(FeedAdViewHolder feedAdViewHolder) {
        feedAdViewHolder.mFeedAdView.unbindAd();
    }

    /**
     * A marker for an ad slot in mAdapterItems; only its type is ever checked.
     */
    private class AdFiller {}

    public static class FeedAdViewHolder extends RecyclerView.ViewHolder {

        protected FeedAdView mFeedAdView;

        FeedAdViewHolder(FeedAdView feedAdView) {
            super(feedAdView);
            this.mFeedAdView = feedAdView;
        }

    }
}
