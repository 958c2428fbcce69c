package br.com.sellara.funnyshare.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import br.com.sellara.funnyshare.AppTestSupport;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.ui.views.feed.news.AllNewsFeedView;
import br.com.sellara.funnyshare.ui.views.post.CardPostView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * J9: share a downloaded post from its card on the news screen. Alone in its class: the app's data
 * manager is static and keeps the cache folder of the first test in a JVM, which the file
 * provider of a later test does not serve.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PostShareTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    private ActivityController<NewsActivity> mController;
    private NewsScreen mNews;
    private CardPostView mCard;
    private File mCached;

    @Before
    public void openDownloadedPost() throws Exception {
        AppTestSupport.startApp();
        mController = Robolectric.buildActivity(NewsActivity.class).setup().visible();
        mNews = new NewsScreen(mController.get());
        // the newest post is among those the feed downloads ahead of time
        AppTestSupport.await(s -> s.getAllPosts().size() == 24
                && s.getPosts().get("30").getDownloadStatus() == Post.DownloadStatus.DOWNLOADED);
        mCard = mNews.card(AllNewsFeedView.ALL_NEWS_FEED_VIEW_TAG, "30");
        mCached = new File(DataManager.getInstance().readPostFile("30"));
    }

    @After
    public void closeNews() {
        mController.pause().stop().destroy();
        AppTestSupport.settle();
    }

    @Test
    public void shareSendsTheCachedFileWithTheTextAndWithoutItFromTheMenu() throws Exception {
        NewsScreen.installApp("com.example.chat", new IntentFilter(Intent.ACTION_SEND, "*/*"));

        mCard.findViewById(R.id.btn_share).performClick();
        Intent send = NewsScreen.chosen(mApp.getString(R.string.sharer_chooser_title));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        final Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.sellara.whatsappvideosdownload.fileprovider/post_files/30", uri.toString());
        try (InputStream in = mApp.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(mCached.toPath()), in.readAllBytes());
        }
        assertEquals(AppTestSupport.state().getPosts().get("30").getDescription(), send.getStringExtra(Intent.EXTRA_TEXT));

        NewsScreen.tapMenuItem(mCard, R.id.action_share_without_title);
        send = NewsScreen.chosen(mApp.getString(R.string.sharer_chooser_title));
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(send.hasExtra(Intent.EXTRA_TEXT));
    }
}
