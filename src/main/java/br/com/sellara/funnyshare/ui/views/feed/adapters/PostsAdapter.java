/*
 * Binds a list of post strings to RecyclerView rows. setPosts keeps the caller's list and copies
 * it into mAdapterItems, and that copy drives the item count and binding, so subclasses can add
 * marker rows to it. Each post row holds a view made by the FactoryPostView, which is filled
 * through withPost. One lock guards swapping the lists, counting items and binding post rows.
 */
package br.com.sellara.funnyshare.ui.views.feed.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import br.com.sellara.funnyshare.ui.views.post.PostView;

import java.util.ArrayList;
import java.util.List;

public class PostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> mPosts = new ArrayList<>();
    private final Object mPostsLock = new Object();

    /**
     * Adapter positions index this list, not mPosts, because subclasses insert non-post items into
     * it.
     */
    protected List<Object> mAdapterItems = new ArrayList<>();

    private FactoryPostView mFactoryPostView;

    public static final int POST_VIEW_TYPE = 0;

    public PostsAdapter(FactoryPostView factoryPostView) {
        mFactoryPostView = factoryPostView;
    }

    public List<String> getPosts() {
        synchronized (mPostsLock) {
            // Returns the stored reference, which FeedView compares with the next list to decide
            // whether to refresh.
            return mPosts;
        }
    }

    public void setPosts(List<String> posts) {
        synchronized (mPostsLock) {
            mPosts = posts;
            // Copied so that rows inserted by subclasses do not change the caller's list, while
            // mPosts keeps the caller's reference for comparison.
            mAdapterItems = new ArrayList<>(posts);
        }
    }

    @Override
    public int getItemCount() {
        synchronized (mPostsLock) {
            return mAdapterItems.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PostViewHolder(mFactoryPostView.createPostView());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        synchronized (mPostsLock) {
            PostViewHolder postViewHolder = (PostViewHolder) viewHolder;
            // Post items are strings, so toString passes the post string itself; marker items are
            // handled by subclasses before this method is reached.
            postViewHolder.mPostView.withPost(mAdapterItems.get(position).toString());
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow a post when items shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return POST_VIEW_TYPE;
    }

    public static class PostViewHolder extends RecyclerView.ViewHolder {

        protected PostView mPostView;

        PostViewHolder(PostView postView) {
            super(postView);
            this.mPostView = postView;
        }
    }

    public interface FactoryPostView {
        PostView createPostView();
    }
}
