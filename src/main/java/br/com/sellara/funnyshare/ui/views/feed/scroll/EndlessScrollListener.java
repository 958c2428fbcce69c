package br.com.sellara.funnyshare.ui.views.feed.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page once the last visible item gets within a threshold of the end of the
 * list, and waits for the item count to grow before asking again.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;
    private static final int STARTING_PAGE_INDEX = 0;

    /**
     * Items left after the last visible one that trigger a load; grids scale it by span count.
     */
    private int mVisibleThreshold = VISIBLE_THRESHOLD;
    private int mCurrentPage = STARTING_PAGE_INDEX;
    /**
     * Item count when the last page arrived or paging reset; growing past it ends loading.
     */
    private int mPreviousTotalItemCount = 0;
    /**
     * Starts true so nothing is asked for until the first page has arrived.
     */
    private boolean mLoading = true;

    private final RecyclerView.LayoutManager mLayoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public EndlessScrollListener(StaggeredGridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        // A grid shows spanCount items per row, so the threshold stays five rows: 3 spans give 15
        // items.
        mVisibleThreshold = VISIBLE_THRESHOLD * layoutManager.getSpanCount();
    }

    /**
     * Also runs with dx = dy = 0 after layouts, so a first page shorter than the screen still
     * asks for more. The item count includes loader and ad rows.
     */
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisibleItemPosition = getLastVisibleItemPosition();

        // A shrinking list means the feed was replaced (refetch or clear): paging starts over.
        // Loading is left off so the new list can page at once, except when empty, where the
        // first page is awaited.
        if (totalItemCount < mPreviousTotalItemCount) {
            mCurrentPage = STARTING_PAGE_INDEX;
            mPreviousTotalItemCount = totalItemCount;
            mLoading = totalItemCount == 0;
        }

        // A grown list means the requested page arrived.
        if (mLoading && totalItemCount > mPreviousTotalItemCount) {
            mLoading = false;
            mPreviousTotalItemCount = totalItemCount;
        }

        // A request that adds nothing (failed, dropped or no more posts) keeps loading set until
        // the count changes; the loader row's retry fetches without this listener.
        if (!mLoading && lastVisibleItemPosition != RecyclerView.NO_POSITION
                && lastVisibleItemPosition + mVisibleThreshold > totalItemCount) {
            // With 20 items and a threshold of 5, this runs once the last visible position reaches
            // 16.
            mCurrentPage++;
            // Set before onLoadMore, so scroll events fired while it runs do not ask for the same
            // page again.
            mLoading = true;
            onLoadMore(mCurrentPage, totalItemCount, view);
        }
    }

    private int getLastVisibleItemPosition() {
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            // Null lets the layout manager allocate the array, one last position per span; the
            // greatest is the last visible item.
            int[] lastPositions = ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null);
            int lastPosition = RecyclerView.NO_POSITION;
            for (int position : lastPositions) {
                lastPosition = Math.max(lastPosition, position);
            }
            return lastPosition;
        }

        // Only the two constructors set the manager, so anything not staggered is linear.
        return ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
    }

    /**
     * Page counts from 1 after each reset; totalItemsCount is the adapter count when asked.
     */
    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

}
