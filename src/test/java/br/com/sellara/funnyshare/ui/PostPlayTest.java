/*
 * Plays a post's video from its news-feed card through download, pause, resume and restart. It
 * also opens a pinned post from the profile's grid in a popup. The parent class opens the news
 * screen, and the @Before waits for the first page of 24 posts. The first test gives the player a
 * surface and makes Robolectric's media player accept any source with a 10-second duration. It
 * then records the dispatched actions so the download progress and the resume can be found by
 * type. Playback position is advanced by idling the main looper for set times.
 */
package br.com.sellara.funnyshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;

import br.com.sellara.funnyshare.AppTestSupport;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.ui.views.feed.news.AllNewsFeedView;
import br.com.sellara.funnyshare.ui.views.feed.profile.PinnedProfileFeedView;
import br.com.sellara.funnyshare.ui.views.post.CardPostView;
import br.com.sellara.funnyshare.ui.views.post.player.VideoPlayerView;
import br.com.sellara.funnyshare.ui.views.post.player.VideoView;

import com.umaplay.fluxxan.Action;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * J5/J6: playing a post from the news feed, and the post popup from a grid feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PostPlayTest extends NewsScreenTest {

    @Before
    public void awaitFirstPage() {
        AppTestSupport.await(s -> s.getAllPosts().size() == 24);
    }

    @Test
    public void tapDownloadsTheFileThenPlaysPausesResumesAndRestarts() {
        // 26 is past the posts the feed downloads ahead of time; its owner has a photo
        final CardPostView card = mNews.card(AllNewsFeedView.ALL_NEWS_FEED_VIEW_TAG, "26");
        // The video view is the player's first child; the surface is handed to it below.
        final VideoPlayerView player = card.findViewById(R.id.player);
        // the device's renderer hands the player its surface; the media player takes any file
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        ((VideoView) player.getChildAt(0)).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 411, 411);
        // The post starts undownloaded, so the first tap must download the file before anything
        // can play.
        assertEquals(Post.DownloadStatus.NOT_DOWNLOADED, AppTestSupport.state().getPosts().get("26").getDownloadStatus());
        // Records every action dispatched from here on; the list is searched by action type after
        // the taps.
        final List<Action> actions = NewsScreen.recordActions();

        player.performClick();
        AppTestSupport.await(s -> s.getPosts().get("26").getDownloadStatus() == Post.DownloadStatus.DOWNLOADED);
        AppTestSupport.settle();
        assertTrue("no download progress", actions.stream().anyMatch(a -> a.Type.equals("POST_DOWNLOAD_PROGRESS")));
        // The player must play the local file the data manager holds for post 26.
        assertEquals(Uri.fromFile(new File(DataManager.getInstance().readPostFile("26"))), player.getUri());
        assertTrue(player.isPlaying());
        final VideoView video = (VideoView) player.getChildAt(0);
        // Idling the main looper for 2 seconds advances the shadow player, so at least 2000 ms of
        // the 10-second video must have played.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        final int played = video.getCurrentPosition();
        assertTrue("the video did not move", played >= 2000);
        // the thumb and the owner's photo were downloaded and shown
        assertTrue(new File(player.getThumbPath()).exists());
        assertTrue(((ImageView) card.findViewById(R.id.post_avatar)).getDrawable() instanceof BitmapDrawable);

        // The second tap pauses: the state's playing content becomes empty and the restart button
        // shows.
        player.performClick();
        AppTestSupport.settle();
        assertEquals("", AppTestSupport.state().getPlayingContent());
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, card.findViewById(R.id.btn_restart).getVisibility());

        // The third tap resumes.
        player.performClick();
        AppTestSupport.settle();
        assertTrue(actions.stream().anyMatch(a -> a.Type.equals("CONTENT_RESUME")));
        assertTrue(player.isPlaying());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One more second must add at least 1000 ms to the position reached before the pause. This
        // shows playback went on from there instead of starting over.
        assertTrue("not resumed where it was", video.getCurrentPosition() >= played + 1000);

        // Pausing again brings the restart button back. Tapping it plays post 26 from the start,
        // so after one second the position is below the 2000-plus ms reached earlier.
        player.performClick();
        AppTestSupport.settle();
        card.findViewById(R.id.btn_restart).performClick();
        AppTestSupport.settle();
        assertEquals("26", AppTestSupport.state().getPlayingContent());
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, card.findViewById(R.id.btn_restart).getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("not played from the start", video.getCurrentPosition() < played);
    }

    @Test
    public void pinnedPostOpensInAPopupFromTheProfileGrid() {
        // Pinning puts post 27 in the pinned list, which the profile's tab 1 shows as a grid.
        mNews.card(AllNewsFeedView.ALL_NEWS_FEED_VIEW_TAG, "27").findViewById(R.id.btn_pin).performClick();
        AppTestSupport.await(s -> s.getPinnedPosts().contains("27"));

        final ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup().visible();
        final ProfileActivity profile = controller.get();
        final NewsScreen screen = new NewsScreen(profile);
        screen.tapTab(1);
        screen.feed(PinnedProfileFeedView.PINNED_PROFILE_FEED_VIEW_TAG).findViewWithTag("27").findViewById(R.id.small_post_thumb).performClick();
        AppTestSupport.settle();

        final List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The most recently added window view is taken as the popup. It must differ from the
        // profile activity's own decor view, so the post opened in a separate window.
        final View popup = windows.get(windows.size() - 1);
        assertNotEquals(profile.getWindow().getDecorView(), popup);
        final CardPostView card = popup.findViewWithTag("27");
        assertEquals("27", card.getPost().getId());
        // the popup plays its post
        assertEquals("27", AppTestSupport.state().getPlayingContent());
        // Only the profile activity built here is closed here; the news screen is closed by the
        // parent's @After.
        controller.pause().stop().destroy();
    }
}
