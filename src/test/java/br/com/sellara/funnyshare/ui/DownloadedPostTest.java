package br.com.sellara.funnyshare.ui;

import android.app.Application;

import br.com.sellara.funnyshare.AppTestSupport;
import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.ui.views.feed.news.AllNewsFeedView;
import br.com.sellara.funnyshare.ui.views.post.CardPostView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The news screen with its newest post (30) downloaded and its card on top: the share and the save
 * and report tests start from it.
 */
public abstract class DownloadedPostTest extends NewsScreenTest {

    protected final Application mApp = RuntimeEnvironment.getApplication();
    protected CardPostView mCard;
    protected File mCached;

    @Before
    public void openDownloadedPost() {
        // the newest post is among those the feed downloads ahead of time
        AppTestSupport.await(s -> s.getAllPosts().size() == 24
                && s.getPosts().get("30").getDownloadStatus() == Post.DownloadStatus.DOWNLOADED);
        mCard = mNews.card(AllNewsFeedView.ALL_NEWS_FEED_VIEW_TAG, "30");
        // The path is read only after DOWNLOADED is seen. A null path would make new File throw.
        mCached = new File(DataManager.getInstance().readPostFile("30"));
    }
}
