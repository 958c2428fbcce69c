/*
 * Adds a trailing page-loader row after the posts. Its look follows the fetch status, which it
 * asks the listener for at bind time: a retry icon on FAILED, a spinner on PROCESSING, and hidden
 * for any other status. Tapping the row calls the listener's onClick. The row is added only when
 * there is at least one post.
 */
package br.com.sellara.funnyshare.ui.views.feed.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.models.AppState;

import java.util.List;

public class FetchablePostsAdapter extends PostsAdapter {

    protected Context mContext;
    private PageLoaderListener mPageLoaderListener;

    /**
     * Differs from POST_VIEW_TYPE, 0, and from the ad view type, 2, used by the subclass.
     */
    private static final int PAGE_LOADER_VIEW_TYPE = 1;

    public FetchablePostsAdapter(Context context, PageLoaderListener pageLoaderListener, PostsAdapter.FactoryPostView factoryPostView) {
        super(factoryPostView);
        mContext = context;
        mPageLoaderListener = pageLoaderListener;
    }

    @Override
    public void setPosts(List<String> posts) {
        super.setPosts(posts);
        // An empty list gets no loader row, so it keeps zero items; otherwise there is one extra
        // item, for example 5 posts give 6 items with the loader at position 5.
        if (!mAdapterItems.isEmpty()) {
            mAdapterItems.add(new PageLoaderFiller());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is chosen by the item's class rather than its position, so rows inserted
        // by subclasses before the loader still map correctly.
        if (mAdapterItems.get(position) instanceof PageLoaderFiller) {
            return PAGE_LOADER_VIEW_TYPE;
        }

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == PAGE_LOADER_VIEW_TYPE) {
            return new PageLoaderViewHolder(inflatePageLoader());
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    private View inflatePageLoader() {
        // Inflating with no parent drops the root layout params, so they are set here instead:
        // full width and 80 dp tall, which is 160 px at density 2.0.
        View pageLoaderView = LayoutInflater.from(mContext).inflate(R.layout.page_loader, null);
        float scale = mContext.getResources().getDisplayMetrics().density;
        pageLoaderView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (80 * scale)
        ));
        pageLoaderView.setOnClickListener(v -> {
            mPageLoaderListener.onClick();
        });

        return pageLoaderView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == PAGE_LOADER_VIEW_TYPE) {
            onBindPageLoaderViewHolder((PageLoaderViewHolder) holder);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    private void onBindPageLoaderViewHolder(PageLoaderViewHolder holder) {
        // The status is fetched on each bind and never stored, so the row changes only when it is
        // rebound, as after FeedView's notifyDataSetChanged.
        AppState.FetchStatus fetchStatus = mPageLoaderListener.onStatusNeeded();

        if (fetchStatus.equals(AppState.FetchStatus.FAILED)) {
            holder.mPageLoaderView.setVisibility(View.VISIBLE);

            holder.mPageLoaderView.findViewById(R.id.page_loader_box)
                    .setBackgroundColor(ResourcesCompat.getColor(
                            mContext.getResources(),
                            R.color.infoMsg,
                            mContext.getTheme()));
            holder.mPageLoaderView.findViewById(R.id.page_retry_icon).setVisibility(View.VISIBLE);
            holder.mPageLoaderView.findViewById(R.id.page_loading_icon).setVisibility(View.GONE);
        } else if (fetchStatus.equals(AppState.FetchStatus.PROCESSING)) {
            holder.mPageLoaderView.setVisibility(View.VISIBLE);

            holder.mPageLoaderView.findViewById(R.id.page_loader_box)
                    .setBackgroundColor(ResourcesCompat.getColor(
                            mContext.getResources(),
                            R.color.second,
                            mContext.getTheme()));
            holder.mPageLoaderView.findViewById(R.id.page_retry_icon).setVisibility(View.GONE);
            holder.mPageLoaderView.findViewById(R.id.page_loading_icon).setVisibility(View.VISIBLE);
        } else {
            // The row stays in the adapter but takes no space while it is GONE.
            holder.mPageLoaderView.setVisibility(View.GONE);
        }
    }

    public static class PageLoaderViewHolder extends RecyclerView.ViewHolder {

        protected View mPageLoaderView;

        PageLoaderViewHolder(View pageLoaderView) {
            super(pageLoaderView);
            this.mPageLoaderView = pageLoaderView;
        }
    }

    /**
     * A marker placed in mAdapterItems; only its type is ever checked.
     */
    private class PageLoaderFiller {
    }

    public interface PageLoaderListener {
        void onClick();
        AppState.FetchStatus onStatusNeeded();
    }
}
