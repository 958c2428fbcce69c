/*
 * Runs the older video list screen under Robolectric, opened for a named group, and checks what
 * its cards show and do. start opens the screen and waits until the list is filled; card then
 * finds a card by scrolling each position to the top and reading its title, and every test reaches
 * a card's buttons through it. The download test keeps a download running across a recreate of the
 * screen, and the embed test follows one video through download, inline play, sharing, opening and
 * deletion, checking the intents started and the file on disk.
 */
package com.sellara.whatsappvideosdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.DialogInterface;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.whatsappvideosdownload.models.beans.Video;
import com.sellara.whatsappvideosdownload.views.VideoListActivityExp10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import backend.OldServers;
import im.ene.lab.toro.player.widget.ToroVideoView;

/** The cards list (Exp10): the material group shows the cards, the embed group plays inline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideosFunnyShareApplication.class)
public class OldCardsListTest {

    /**
     * The screen's controller; recreate replaces the activity it holds.
     */
    private ActivityController<? extends Activity> screen;
    /**
     * Looked up again after a recreate, since the new activity has a new list.
     */
    private RecyclerView list;

    private void start(String group) throws Exception {
        screen = OldJobs.startList(group);
        // Both groups are expected to open this same activity.
        assertTrue(screen.get() instanceof VideoListActivityExp10);
        list = screen.get().findViewById(R.id.video_list);
        // Settles until the "Parrot singing" card binds, taken here as the sign that the list has
        // loaded.
        OldJobs.settle(screen.get(), () -> card("Parrot singing") != null);
    }

    /** The card with the title, scrolled to the top of the list, or null. */
    private View card(String title) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        for (int p = 0; adapter != null && p < adapter.getItemCount(); p++) {
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(p, 0);
            // Runs the posted layout and binding before the holder is read.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            // The first card whose title matches wins, and the list stays scrolled to it.
            if (holder != null && title.contentEquals(((TextView) holder.itemView.findViewById(R.id.title)).getText())) {
                return holder.itemView;
            }
        }
        // No adapter yet, or no card with that title.
        return null;
    }

    @Test
    public void materialGroupShowsTheServersVideosAsCards() throws Exception {
        start("material");
        for (String title : new String[]{"Cat on a piano", "Goal of the year", "Dog surfing"}) {
            // The title is the assertion message, so a failure names the missing card.
            assertTrue(title, card(title) != null);
        }
    }

    @Test
    public void aCardStillDownloadingWhenTheScreenIsMadeAgainShowsItsProgress() throws Exception {
        start("material");
        // Storage permissions granted before the download is started.
        shadowOf(screen.get().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Taken from the application's controller, not the activity, so the same download can be
        // followed across the recreate.
        Video video = ((VideosFunnyShareApplication) screen.get().getApplication()).getVideosListController().getVideoByServerId("4");
        assertEquals("Dog surfing", video.getTitle());
        OldServers servers = OldProgram.startServers(null);
        // Files held back, so the download is still running when the screen is recreated.
        servers.holdFiles(true);
        try {
            // One-slot array so the lambdas can hand back the card they find, since captured
            // locals must be effectively final.
            View[] card = new View[1];
            OldJobs.settle(screen.get(), () -> (card[0] = card("Dog surfing")) != null);
            card[0].findViewById(R.id.download_box).performClick();
            // Progress above zero: the download has started but, with the files held, not
            // finished.
            OldJobs.settle(screen.get(), () -> video.getDownloadingProgress() > 0);
            // Turning the phone: the new screen binds the running download to new cards.
            screen.recreate();
            list = screen.get().findViewById(R.id.video_list);
            OldJobs.settle(screen.get(), () -> (card[0] = card("Dog surfing")) != null
                    && card[0].findViewById(R.id.progress_box).getVisibility() == View.VISIBLE);
        } finally {
            // Released in finally so a failed check does not leave the servers holding files.
            servers.holdFiles(false);
        }
        // Once released, the download runs to completion.
        OldJobs.settle(screen.get(), video::wasDownloaded);
    }

    @Test
    public void embedGroupPlaysInlineSharesThroughTheChooserAndDeletes() throws Exception {
        // The second share app; the chooser pick is checked against it.
        ComponentName telegram = new ComponentName("org.telegram.messenger", "org.telegram.ui.LaunchActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (ComponentName app : new ComponentName[]{new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker"), telegram}) {
            pm.addActivityIfNotPresent(app);
            IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
            send.addDataType("video/*");
            pm.addIntentFilterForActivity(app, send);
        }
        start("embed");
        shadowOf(screen.get().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // After this click the test waits for the share button; the video's file is on disk by
        // then.
        card("Cat on a piano").findViewById(R.id.thumbnail).performClick();
        OldJobs.settle(screen.get(), () -> card("Cat on a piano").findViewById(R.id.share).isShown());
        Video video = ((VideosFunnyShareApplication) screen.get().getApplication()).getVideosListController().getVideoByServerId("1");
        assertEquals("Cat on a piano", video.getTitle());
        File file = new File(video.getFileLocalPath());
        assertTrue(file.exists());

        // Inline play: the card's player opens the file once its surface is there and plays it to
        // the end, which counts the video as played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen.get(), Uri.parse(file.getPath())), new ShadowMediaPlayer.MediaInfo(1000, 0));
        View card = card("Cat on a piano");
        TextureView player = card.findViewById(R.id.video);
        // The display hands the view its surface (Robolectric draws none).
        player.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 270);
        // This click comes after the surface is available, so the card can open the file and start
        // inline.
        card.findViewById(R.id.thumbnail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, player.getVisibility());
        assertTrue(((ToroVideoView) player).isPlaying());
        // Two seconds runs past the 1000 ms length given to the shadow player, with no preparation
        // delay, so playback completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Video.PLAYED, (int) video.getStatus());

        // Share through the chooser: the apps after the main one (WhatsApp, on the share button).
        card("Cat on a piano").findViewById(R.id.generic_share).performClick();
        // The chooser dialog's list of share apps.
        ListView chooser = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Lets the dialog lay out its rows so getChildAt(0) is not null.
        shadowOf(Looper.getMainLooper()).idle();
        chooser.performItemClick(chooser.getChildAt(0), 0, 0);
        Intent share = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The first row is the second registered app.
        assertEquals(telegram, share.getComponent());
        OldJobs.assertHandsOver(file, share, share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Expanded, the video goes to the phone's player.
        card("Cat on a piano").findViewById(R.id.btn_expand).performClick();
        // The expand button starts a VIEW intent whose data points at the same file.
        Intent play = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        OldJobs.assertHandsOver(file, play, play.getData());
        // A long press shares too, and is consumed, so no click (play) follows it.
        assertTrue(card("Cat on a piano").findViewById(R.id.thumbnail).performLongClick());

        // Delete asks for confirmation, which the positive button gives.
        card("Cat on a piano").findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirmed deletion run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        // Once its file is deleted, the video can be downloaded again.
        assertTrue(video.isAvailableForDownload());
    }
}
