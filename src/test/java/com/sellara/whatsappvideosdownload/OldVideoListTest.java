/*
 * Robolectric tests that drive the older program's video grid with no experiment group, against
 * the stub servers. Each test calls start() first: it sets the screen and grid fields that every
 * helper reads, then waits until the seeded videos are shown. Helpers find items by title and tap
 * or long-press them. After each action, OldJobs.settle runs the main thread and the sync service
 * until a video's state or a file reaches what the test expects. whileFilesHeld stalls every video
 * file halfway on the server so that running downloads can be observed, and releases them in a
 * finally block.
 */
package com.sellara.whatsappvideosdownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.sellara.whatsappvideosdownload.models.beans.Video;
import com.sellara.whatsappvideosdownload.models.bos.download.DownloadBO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.TimeZone;

import backend.OldServers;

/** The classic list (no experiment group): sync, download, play, share and delete from the grid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideosFunnyShareApplication.class)
public class OldVideoListTest {

    /**
     * Set by start(); every helper reads the current activity through it, so no helper works
     * before start() has run.
     */
    private ActivityController<? extends Activity> screen;
    private GridView grid;

    /** The list shown, the program allowed to write the videos. */
    private void start() throws Exception {
        // A null group means startServers gives the experiments driver no group for Exp10AndExp69,
        // which yields the classic list.
        screen = OldJobs.startList(null);
        grid = screen.get().findViewById(R.id.video_grid_view);
        // Granted after the screen is set up but before settling, so the jobs run during settle
        // may write the videos.
        shadowOf(screen.get().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // "Parrot singing" is the newest seeded title, so its presence means the first sync has
        // reached the grid.
        OldJobs.settle(screen.get(), () -> titles().contains("Parrot singing"));
    }

    /**
     * Joins only the Video items, each followed by '|', and skips the date header entries; for
     * videos A and B this gives "A|B|". A null adapter yields "".
     */
    private String titles() {
        StringBuilder s = new StringBuilder();
        ListAdapter a = grid.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (a.getItem(i) instanceof Video) s.append(((Video) a.getItem(i)).getTitle()).append('|');
        }
        return s.toString();
    }

    /**
     * Returns the adapter position, which counts the header entries too; an unknown title fails
     * the test with the title named.
     */
    private int position(String title) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof Video && ((Video) item).getTitle().equals(title)) return i;
        }
        throw new AssertionError("no " + title);
    }

    private Video tap(String title) {
        int p = position(title);
        // getChildAt takes an index among the laid-out children, so the first visible position is
        // subtracted: with p = 5 and first visible 2, child 3 is used. p also serves as the row
        // id.
        grid.performItemClick(grid.getChildAt(p - grid.getFirstVisiblePosition()), p, p);
        // The Video object itself is returned, so callers can poll its download state after the
        // tap.
        return (Video) grid.getAdapter().getItem(p);
    }

    private Video downloaded(String title) throws Exception {
        Video video = tap(title);
        OldJobs.settle(screen.get(), video::wasDownloaded);
        return video;
    }

    @Test
    public void listShowsTheServersVideosAndALaterSyncAddsANewOne() throws Exception {
        start();
        // Newest first, each under its day's header.
        assertEquals("Parrot singing|Prank at the office|Dog surfing|Baby laughing|Goal of the year|Cat on a piano|", titles());
        // Position 0 holds a header String, not a video; the 12 entries against six titles mean
        // six entries are not videos.
        assertTrue(grid.getAdapter().getItem(0) instanceof String);
        assertEquals(12, grid.getAdapter().getCount());

        addAndSync("Horse dancing");
        assertTrue(titles().startsWith("Horse dancing|Parrot singing|"));
    }

    /** Adds a video on the server; the screen's next sync puts it on top. */
    private void addAndSync(String title) throws Exception {
        // startServers is called again with the null group to get the servers handle on which the
        // video is added.
        OldProgram.startServers(null).addVideo(title);
        // Half an hour later: the sync lock (an absolute deadline) has passed.
        screen.get().getSharedPreferences("VIDEOS_NEW_PREFS_NAME", Context.MODE_PRIVATE).edit()
                .putLong("SERVER_SYNC_TIME_LOCK", System.currentTimeMillis()).commit();
        // Pausing and resuming makes the screen sync again; the lock was just moved to the
        // present, so that sync is not blocked.
        screen.pause().resume();
        OldJobs.settle(screen.get(), () -> titles().startsWith(title + "|"));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void aDateHeaderInTheRightHandCellLeavesTheRowsApart() throws Exception {
        start();
        // Today gets an even number of videos (the seed has none): the next date's header is a right-hand cell.
        addAndSync("Kid skating");
        // After Kid skating, today's header sits at 0, the video at 1 and the next header at 2,
        // which is even, so Duck parade is added to push that header to 3.
        if (nextHeader() % 2 == 0) addAndSync("Duck parade");
        assertTrue(nextHeader() % 2 == 1);
        // The row after the header's row is laid out.
        assertTrue(grid.getChildCount() > nextHeader() + 1);
        // With two columns, the cells before i - i % 2 lie in earlier rows. For i = 5 these are
        // cells 0 to 3, and each must end above cell 5's top.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            for (int j = 0; j < i - i % 2; j++) {
                assertTrue("cell " + i + " overlaps cell " + j, cell.getTop() >= grid.getChildAt(j).getBottom());
            }
        }
    }

    /** The position of the second date header. */
    private int nextHeader() {
        // The search starts at 1 because position 0 is the first date header.
        int p = 1;
        while (!(grid.getAdapter().getItem(p) instanceof String)) p++;
        return p;
    }

    @Test
    public void downloadShowsProgressKeepsTwoAtATimeCancelsAndWritesTheFile() throws Exception {
        whileFilesHeld(this::downloadWhileHeld);
    }

    /**
     * Like Runnable, but it receives the servers and may throw checked exceptions.
     */
    private interface HeldSteps {
        void run(OldServers servers) throws Exception;
    }

    /** Starts the list and runs the steps with every video file held halfway on the server; lets the files go after. */
    private void whileFilesHeld(HeldSteps steps) throws Exception {
        start();
        OldServers servers = OldProgram.startServers(null);
        servers.holdFiles(true);
        try {
            steps.run(servers);
        } finally {
            // The files are released even when a step fails.
            servers.holdFiles(false);
        }
    }

    private void downloadWhileHeld(OldServers servers) throws Exception {
        Video first = tap("Dog surfing");
        Video second = tap("Baby laughing");
        // Both downloads must be running before the third tap, so that the two-at-a-time limit
        // applies.
        OldJobs.settle(screen.get(), () -> first.getDownloadingProgress() > 0 && second.getDownloadingProgress() > 0);

        tap("Cat on a piano");
        // The toast text is the string formatted with the limit 2.
        assertEquals(screen.get().getString(R.string.cant_download_another_video_now, 2), ShadowToast.getTextOfLatestToast());
        // The item is read again from the adapter to check that the refused tap left it not
        // downloaded.
        assertEquals(Video.NOT_DOWNLOADED, (int) ((Video) grid.getAdapter().getItem(position("Cat on a piano"))).getStatus());

        OldJobs.settle(screen.get(), () -> {
            // A null convertView makes the adapter build a fresh row, so it reflects the video's
            // current state.
            View row = grid.getAdapter().getView(position("Dog surfing"), null, grid);
            ProgressWheel wheel = row.findViewById(R.id.download_progress_wheel);
            // The determinate wheel (not the starting spinner) with the cancel button beside it.
            return wheel.getVisibility() == View.VISIBLE && !wheel.isSpinning() && first.getDownloadingProgress() > 0.4f
                    && row.findViewById(R.id.video_download_cancel).getVisibility() == View.VISIBLE;
        });
        // Pausing takes the user away from the screen, which is when downloads report through
        // notifications keyed by the video's id.
        screen.pause();
        NotificationManager nm = (NotificationManager) screen.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // Away from the screen, each running download shows its progress in a notification.
        OldJobs.settle(screen.get(), () -> {
            Notification n = shadowOf(nm).getNotification(first.getId());
            return n != null && n.extras.getInt(Notification.EXTRA_PROGRESS) >= 40;
        });
        screen.resume();

        // Cancel the second from its row: it stops and leaves no file behind.
        int p = position("Baby laughing");
        // The cancel button is clicked on a freshly built row for Baby laughing, the second
        // download.
        grid.getAdapter().getView(p, null, grid).findViewById(R.id.video_download_cancel).performClick();
        assertTrue(second.isAvailableForDownload());
        // Dog surfing runs an hour and a bit.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(DownloadBO.VIDEOS_DOWNLOAD_FOlDER + "Dogsurfing.mp4"),
                new ShadowMediaPlayer.MediaInfo(3_700_000, 0));
        // Releasing the files lets Dog surfing finish, while the cancelled download must still
        // leave no file.
        servers.holdFiles(false);
        // Also waits for the duration to be read from the media info registered above, and for the
        // cancelled partial file to be gone.
        OldJobs.settle(screen.get(), () -> first.wasDownloaded() && first.getDuration() != null && !new File(DownloadBO.VIDEOS_DOWNLOAD_FOlDER, "Babylaughing.mp4").exists());
        File file = new File(first.getFileLocalPath());
        assertEquals((long) first.getSize(), file.length());
        // The local copy must match, byte for byte, what the server serves at the video's URL.
        assertArrayEquals(Files.readAllBytes(file.toPath()), readUrl(first.getFileURL()));

        // Its cell shows the hours, and a zone half an hour off UTC does not shift the minutes.
        TimeZone zone = TimeZone.getDefault();
        // Asia/Kolkata is UTC+5:30, so a duration formatted as a time of day in that zone would be
        // off by 30 minutes.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            View cell = grid.getAdapter().getView(position("Dog surfing"), null, grid);
            // 3,700,000 ms is 3,700 s, which is 1 h, 1 min and 40 s, shown as "1:01:40".
            assertEquals("1:01:40", ((TextView) cell.findViewById(R.id.duration)).getText().toString());
        } finally {
            // The default zone is restored so later tests see the original.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void losingTheNetworkCancelsEveryRunningDownloadAndKeepsTheScreen() throws Exception {
        whileFilesHeld(servers -> {
            Video first = tap("Prank at the office");
            Video second = tap("Cat on a piano");
            OldJobs.settle(screen.get(), () -> first.getDownloadingProgress() > 0 && second.getDownloadingProgress() > 0);

            ConnectivityManager cm = (ConnectivityManager) screen.get().getSystemService(Context.CONNECTIVITY_SERVICE);
            // No active network, then the broadcast tells the program's receiver that connectivity
            // changed.
            shadowOf(cm).setActiveNetworkInfo(null);
            screen.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(android.os.Looper.getMainLooper()).idle();

            // The screen must stay open when the network is lost.
            assertFalse(screen.get().isFinishing());
            for (String title : new String[]{"Prank at the office", "Cat on a piano"}) {
                Video video = (Video) grid.getAdapter().getItem(position(title));
                assertTrue(title, video.isAvailableForDownload());
                View row = grid.getAdapter().getView(position(title), null, grid);
                assertEquals(title, View.VISIBLE, row.findViewById(R.id.video_download).getVisibility());
                assertEquals(title, View.GONE, row.findViewById(R.id.download_progress_wheel).getVisibility());
            }
        });
        // This runs after whileFilesHeld has released the files; the partial files of both
        // cancelled downloads must then disappear.
        OldJobs.settle(screen.get(), () -> !new File(DownloadBO.VIDEOS_DOWNLOAD_FOlDER, "Prankattheoffice.mp4").exists()
                && !new File(DownloadBO.VIDEOS_DOWNLOAD_FOlDER, "Catonapiano.mp4").exists());
    }

    /**
     * Fetches the file straight from the server, to compare it with the downloaded copy.
     */
    private static byte[] readUrl(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private void longPressThenTapAction(String title, int action) {
        int p = position(title);
        // The long-click listener is called directly; the idle that follows lets the selection bar
        // appear before its button is looked up in the decor view.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(p - grid.getFirstVisiblePosition()), p, p);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.get().getWindow().getDecorView().findViewById(action).performClick();
        // This idle runs the work the action posts before the caller checks its effects.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void playShareAndDeleteADownloadedVideo() throws Exception {
        // WhatsApp installed and a Portuguese phone: the selection bar offers the WhatsApp button.
        Locale.setDefault(new Locale("pt", "BR"));
        // A WhatsApp contact picker that accepts SEND with video types is registered, so that the
        // share button is offered.
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(whatsApp);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("video/*");
        pm.addIntentFilterForActivity(whatsApp, send);
        // The package manager and locale are set before start(), so the screen sees them when it
        // is created.
        start();
        Video video = downloaded("Goal of the year");
        File file = new File(video.getFileLocalPath());
        assertTrue(file.exists());

        tap("Goal of the year");
        // Tapping an already downloaded video starts a VIEW intent instead of a new download.
        Intent play = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        OldJobs.assertHandsOver(file, play, play.getData());
        assertEquals("video/mp4", play.getType());

        longPressThenTapAction("Goal of the year", R.id.menu_item_share_whatsapp);
        Intent share = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(whatsApp, share.getComponent());
        OldJobs.assertHandsOver(file, share, share.getParcelableExtra(Intent.EXTRA_STREAM));

        longPressThenTapAction("Goal of the year", R.id.menu_item_remove);
        // Removing the video deletes its file and makes it downloadable again.
        assertFalse(file.exists());
        assertTrue(video.isAvailableForDownload());
    }
}
