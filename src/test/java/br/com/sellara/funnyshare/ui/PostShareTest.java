package br.com.sellara.funnyshare.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.PopupMenu;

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
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayOutputStream;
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
        installApp("com.example.chat", new IntentFilter(Intent.ACTION_SEND, "*/*"));

        mCard.findViewById(R.id.btn_share).performClick();
        Intent send = chosen(mApp.getString(R.string.sharer_chooser_title));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        final Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.sellara.whatsappvideosdownload.fileprovider/post_files/30", uri.toString());
        try (InputStream in = mApp.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(mCached.toPath()), in.readAllBytes());
        }
        assertEquals(AppTestSupport.state().getPosts().get("30").getDescription(), send.getStringExtra(Intent.EXTRA_TEXT));

        menuItem(R.id.action_share_without_title);
        send = chosen(mApp.getString(R.string.sharer_chooser_title));
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(send.hasExtra(Intent.EXTRA_TEXT));
    }

    /** Another app on the device that takes the intents of the filter. */
    private void installApp(final String packageName, final IntentFilter filter) {
        final ComponentName component = new ComponentName(packageName, packageName + ".Main");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Taps the card's overflow button, then the menu item. */
    private void menuItem(final int itemId) {
        mCard.findViewById(R.id.btn_extra).performClick();
        final PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        AppTestSupport.settle();
    }

    /** The intent the user is asked to pick an app for, with the chooser's title. */
    private Intent chosen(final String title) {
        AppTestSupport.settle();
        final Intent chooser = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
