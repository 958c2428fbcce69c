/*
 * Shows one feed of posts from the app store in a RecyclerView that subclasses configure.
 * hasStateChanged decides whether a store change matters to this feed, updateState copies the
 * feed's posts, has-more flag and fetch status into fields, and render pushes them into the
 * adapter and the empty view. inflate builds the RecyclerView once through the subclass factory
 * hooks, and render needs it already built. Subclasses supply the store selectors, the adapter,
 * the layout manager, the item decoration, the scroll listener and the fetch actions.
 */
package br.com.sellara.funnyshare.ui.views.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.ui.react.ReactiveView;
import br.com.sellara.funnyshare.ui.views.feed.adapters.FetchablePostsAdapter;
import br.com.sellara.funnyshare.ui.views.feed.adapters.PostsAdapter;
import br.com.sellara.funnyshare.ui.views.feed.scroll.EndlessScrollListener;
import br.com.sellara.funnyshare.ui.views.post.PostView;

import java.util.List;

public abstract class FeedView extends ReactiveView implements PostsAdapter.FactoryPostView {

    private List<String> mPosts;
    private AppState.FetchStatus mFetchStatus;
    protected boolean mHasMorePosts;

    protected RecyclerView mRecyclerView;
    protected EndlessScrollListener mEndlessScrollListener;
    private PostsAdapter mPostsAdapter;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected View mEmptyView;

    public FeedView(Context context) {
        super(context);
    }

    public FeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasStateChanged(AppState prevState, AppState nextState) {
        // The first test compares the store-wide getPosts() value, so a change there triggers a
        // render even when this feed's own list is unchanged.
        return !prevState.getPosts().equals(nextState.getPosts()) ||
                hasFeedPostsStateChanged(prevState, nextState) ||
                hasMorePostsStateChanged(prevState, nextState) ||
                hasFetchStatusStateChanged(prevState, nextState);
    }

    @Override
    public void updateState(AppState nextState) {
        // render dereferences mPosts and mFetchStatus, and only this method assigns mPosts, so it
        // must run before the first render.
        mPosts = getPosts(nextState);
        mHasMorePosts = hasMorePosts(nextState);
        mFetchStatus = getFetchStatus(nextState);
    }

    @Override
    public void render() {
        renderPostsList();

        // Runs on every render, but setupScrollListeners attaches the listener only once.
        if (isFeedFetchable()) {
            setupScrollListeners();
        }

        // The RecyclerView tag remembers the last status that was rendered, so the full refresh
        // runs only when the status changes. That refresh rebinds the page-loader row, which reads
        // the status through buildPageLoadListener. For example, going from PROCESSING to FAILED
        // refreshes once, and a second FAILED render refreshes nothing.
        if (!mFetchStatus.equals(mRecyclerView.getTag())) {
            mRecyclerView.setTag(mFetchStatus);
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }

        onRendered();
    }

    @Override
    protected void initialState() {
        super.initialState();
        // Reads the store directly because updateState may not have run yet; mPosts is still left
        // for updateState to set.
        mHasMorePosts = hasMorePosts((AppState) getFlux().getState());
        mFetchStatus = getFetchStatus((AppState) getFlux().getState());
    }

    @Override
    protected void inflate() {
        initializeRecyclerView();
        initializeEmptyView();

        addView(mRecyclerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        this.setTag(getViewTag());
    }

    protected void initializeEmptyView() {
        // By default there is no empty view; a subclass can assign one here, and renderPostsList
        // attaches it only while the list is empty.
        mEmptyView = null;
    }

    @Override
    public abstract PostView createPostView();

    /**
     * The anonymous listener reads the fields on each call, so the adapter sees the current
     * mFetchStatus at bind time rather than a value captured when it was created.
     */
    protected FetchablePostsAdapter.PageLoaderListener buildPageLoadListener() {
        return new FetchablePostsAdapter.PageLoaderListener() {
            @Override
            public AppState.FetchStatus onStatusNeeded() {
                return mFetchStatus;
            }

            @Override
            public void onClick() {
                onPageRetry();
            }
        };
    }

    protected void fetchPosts() {
        // The has-more flag is the only gate, so reaching the end of the list after the last page
        // requests nothing.
        if (mHasMorePosts) {
            onFetchPosts();
        }
    }

    protected void setupScrollListeners() {
        // The two checks keep this idempotent and stop it from running before inflate has created
        // the RecyclerView.
        if (mRecyclerView != null && mEndlessScrollListener == null) {
            initializeEndlessScrollListener();
            mRecyclerView.addOnScrollListener(mEndlessScrollListener);
        }
    }

    protected void onSelectedFeedChanged() {
        if (isFeedFetchable()) {
            autoRefetchFeed();
        }
    }

    private void onPageRetry() {
        // Tapping the loader row retries only after a failure, so taps while a fetch is in
        // progress are ignored.
        if (mFetchStatus.equals(AppState.FetchStatus.FAILED)) {
            fetchPosts();
        }
    }

    private void initializeRecyclerView() {
        mRecyclerView = new RecyclerView(getContext());
        mLayoutManager = createLayoutManager();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mPostsAdapter = createPostsAdapter();
        mRecyclerView.setAdapter(mPostsAdapter);
        mRecyclerView.addItemDecoration(createItemDecorator());
        mRecyclerView.setHasFixedSize(true);
        // Pool slot 0 is PostsAdapter.POST_VIEW_TYPE, so up to ten post views are kept for reuse.
        mRecyclerView.setItemViewCacheSize(10);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
    }

    private void renderPostsList() {
        // List.equals compares elements in order, so the adapter is replaced and fully refreshed
        // only when the ids or their order differ.
        if (!mPosts.equals(mPostsAdapter.getPosts())) {
            mPostsAdapter.setPosts(mPosts);
            mPostsAdapter.notifyDataSetChanged();
        }

        if (mPosts.isEmpty() && mEmptyView != null) {
            // The parent check stops the same empty view from being added a second time on a later
            // render.
            if (mEmptyView.getParent() == null) {
                addView(mEmptyView);
            }
        } else {
            if (mEmptyView != null) {
                removeView(mEmptyView);
            }
        }
    }

    protected abstract PostsAdapter createPostsAdapter();

    protected abstract List<String> getPosts(AppState state);

    protected abstract boolean hasMorePosts(AppState state);

    protected abstract AppState.FetchStatus getFetchStatus(AppState state);

    protected abstract boolean hasFeedPostsStateChanged(AppState oldState, AppState nextState);

    protected abstract boolean hasMorePostsStateChanged(AppState oldState, AppState nextState);

    protected abstract boolean hasFetchStatusStateChanged(AppState oldState, AppState nextState);

    protected abstract String getViewTag();

    protected abstract void onFetchPosts();

    protected abstract void autoRefetchFeed();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract RecyclerView.ItemDecoration createItemDecorator();

    protected abstract void initializeEndlessScrollListener();

    protected abstract boolean isFeedFetchable();

}
