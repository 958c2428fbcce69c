/*
 * Lays out the feed as a single vertical list of card posts, with ad rows mixed in by
 * PostsAndAdsAdapter. The reserved screen height, taken from the XML attribute or from the setter,
 * is subtracted from the screen height to give the maximum video player height. That height sets
 * the player size of each card and the extra layout space used to lay out posts ahead of
 * scrolling.
 */
package br.com.sellara.funnyshare.ui.views.feed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.ui.views.feed.adapters.PostsAdapter;
import br.com.sellara.funnyshare.ui.views.feed.adapters.PostsAndAdsAdapter;
import br.com.sellara.funnyshare.ui.views.feed.layout.FetchableGroupItemDecorator;
import br.com.sellara.funnyshare.ui.views.feed.layout.PreLoadLinearLayoutManager;
import br.com.sellara.funnyshare.ui.views.feed.scroll.EndlessScrollListener;
import br.com.sellara.funnyshare.ui.views.post.CardPostView;
import br.com.sellara.funnyshare.ui.views.post.PostView;
import br.com.sellara.funnyshare.utils.DisplayMetricsUtil;

public abstract class VerticalFeedView extends FeedView {

    /**
     * The extra layout space is three maximum player heights; for example, with a 1920 px screen
     * and 200 px reserved it is 1720 × 3 = 5160 px.
     */
    public static final int PRE_LOAD_WINDOW_FACTOR = 3;

    private int mScreenReservedHeight = 0;

    public VerticalFeedView(Context context) {
        super(context);
    }

    public VerticalFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeAttributes(attrs);
    }

    public VerticalFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeAttributes(attrs);
    }

    public void setScreenReservedHeight(int screenReservedHeight) {
        // Only post views and layout managers created after this call see the new value, because
        // it is read only when they are created.
        mScreenReservedHeight = screenReservedHeight;
    }

    @Override
    public PostView createPostView() {
        CardPostView cardPostView = new CardPostView(getContext());
        cardPostView.setMaxVideoPlayerHeight(getMaxVideoPlayerHeight());
        return cardPostView;
    }

    @Override
    protected PostsAdapter createPostsAdapter() {
        return new PostsAndAdsAdapter(getContext(), buildPageLoadListener(), this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        PreLoadLinearLayoutManager layoutManager = new PreLoadLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        // In testing mode no extra layout space is set, so no posts are laid out beyond what is
        // visible.
        if (!MyApp.isTestingMode()) {
            layoutManager.setExtraLayoutSpace(getMaxVideoPlayerHeight() * PRE_LOAD_WINDOW_FACTOR);
        }

        return layoutManager;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecorator() {
        return new FetchableGroupItemDecorator((int) getResources().getDimension(R.dimen.item_list_posts_padding), true, false);
    }

    @Override
    protected void initializeEndlessScrollListener() {
        mEndlessScrollListener = new EndlessScrollListener((LinearLayoutManager) mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                fetchPosts();
            }
        };
    }

    private void initializeAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.Screen);

        // Index 0 is the first attribute of the Screen styleable; if it is absent, the current
        // field value is kept, which is 0 unless it was set before.
        mScreenReservedHeight = attributes.getDimensionPixelSize(
                0,
                mScreenReservedHeight);
    }

    private int getMaxVideoPlayerHeight() {
        // For example, a 1920 px screen with 200 px reserved gives a player at most 1720 px tall.
        return DisplayMetricsUtil.getScreenHeight() - mScreenReservedHeight;
    }

}
