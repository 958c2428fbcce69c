/*
 * Lays out the feed as a two-column staggered grid of small post views. It uses the fetchable
 * adapter, which adds a trailing page-loader row, item spacing taken from a dimension resource,
 * and an endless-scroll listener that asks FeedView.fetchPosts for the next page.
 */
package br.com.sellara.funnyshare.ui.views.feed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.ui.views.feed.adapters.FetchablePostsAdapter;
import br.com.sellara.funnyshare.ui.views.feed.adapters.PostsAdapter;
import br.com.sellara.funnyshare.ui.views.feed.layout.GroupItemDecorator;
import br.com.sellara.funnyshare.ui.views.feed.scroll.EndlessScrollListener;
import br.com.sellara.funnyshare.ui.views.post.PostView;
import br.com.sellara.funnyshare.ui.views.post.SmallPostView;

public abstract class GridFeedView extends FeedView {

    public GridFeedView(Context context) {
        super(context);
    }

    public GridFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public PostView createPostView() {
        return new SmallPostView(getContext());
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Lets the layout manager move items between the two columns to close the gaps that appear
        // when items have different heights.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

        return layoutManager;
    }

    @Override
    protected PostsAdapter createPostsAdapter() {
        return new FetchablePostsAdapter(getContext(), buildPageLoadListener(), this);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecorator() {
        return new GroupItemDecorator((int) getResources().getDimension(R.dimen.item_grid_posts_padding), true, true);
    }

    @Override
    protected void initializeEndlessScrollListener() {
        // The cast relies on createLayoutManager returning a StaggeredGridLayoutManager, so the
        // two methods must change together. onLoadMore ignores its page and count arguments, which
        // leaves the has-more check in fetchPosts as the only guard.
        mEndlessScrollListener = new EndlessScrollListener((StaggeredGridLayoutManager) mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                fetchPosts();
            }
        };
    }

}
