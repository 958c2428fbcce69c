package com.sellara.whatsappvideosdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.PlaceholderAds;
import com.sellara.whatsappvideosdownload.controllers.VideosListController;
import com.sellara.whatsappvideosdownload.models.beans.Video;
import com.sellara.whatsappvideosdownload.models.bos.notification.NewVideosNotifierService;
import com.sellara.whatsappvideosdownload.models.bos.videosSync.VideosSyncService;
import com.sellara.whatsappvideosdownload.views.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import backend.OldServers;

/**
 * The older program's new-video notifications, menu, nudges and ads (O7-O9), each from its start
 * (SplashActivity, then the classic list that no experiments group picks) against its servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideosFunnyShareApplication.class, shadows = PlayServicesOnThePhone.class)
public class OldProgramNudgesAndAdsTest {

    /**
     * 31 × 60 × 1000 = 1,860,000 ms. runNotifierAlarm backdates the sync lock by this much, one
     * minute past its 30-minute window, so the sync that the notifier starts is not held back.
     */
    private static final long THIRTY_ONE_MINUTES = 31 * 60 * 1000L;

    /**
     * Set by startList. Tests that never call startList, such as bootSetsTheNotifierAlarmAgain,
     * leave it null, and only the notification test uses it, to add videos after the first sync.
     */
    private OldServers servers;

    @Test
    public void denyingTheAlertStopsTheNewVideoNotifications() throws Exception {
        final VideoListActivity list = startList().get();
        final NotificationManager notifications =
                (NotificationManager) list.getSystemService(Context.NOTIFICATION_SERVICE);

        // This video is added after the list's first sync, so only the notifier's sync can bring
        // it in. Finding it in the controller proves the alarm ran that sync, and the single
        // notification proves the alert was still on.
        final String first = servers.addVideo("New at eleven");
        runNotifierAlarm();
        assertNotNull(controller().getVideoByServerId(first));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // Cleared so that the second check counts only notifications posted after the alert is
        // turned off.
        notifications.cancelAll();

        // The menu comes from the options menu the activity built during setup, so the item exists
        // without any tap on the toolbar.
        list.onOptionsItemSelected(shadowOf(list).getOptionsMenu().findItem(R.id.action_notification_alert));
        final AlertDialog alert = latestAlert();
        assertEquals(list.getString(R.string.notification_alert_title),
                ((TextView) alert.findViewById(R.id.custom_dialog_title)).getText().toString());
        // The negative button turns the alert off. One idle pass lets the click's work on the main
        // thread finish before the next alarm fires.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1);

        final String second = servers.addVideo("New at four");
        runNotifierAlarm();
        assertNotNull(controller().getVideoByServerId(second));
        // The second video was still synced, so the empty list comes from the refused alert and
        // not from a missed sync.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void bootSetsTheNotifierAlarmAgain() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // No screen is opened. Something started together with the application, which Robolectric
        // creates for each test, schedules this alarm. Cancelling it leaves the boot broadcast as
        // the only way a new alarm can appear.
        idleUntil(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        alarms.cancel(shadowOf(alarms).peekNextScheduledAlarm().operation);

        // setPackage makes the broadcast reach only receivers in the app's own package.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idleUntil(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        // The new alarm's PendingIntent must target NewVideosNotifierService. Its saved intent is
        // the same kind that runNotifierAlarm later runs as a service.
        assertEquals(NewVideosNotifierService.class.getName(), shadowOf(shadowOf(alarms)
                .peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void shareAppMenuItemFiresTheChooserWithTheTypedText() throws Exception {
        final VideoListActivity list = startList().get();

        list.onOptionsItemSelected(shadowOf(list).getOptionsMenu().findItem(R.id.action_share));
        final AlertDialog confirm = latestAlert();
        ((EditText) confirm.findViewById(R.id.share_app_dialog_edit)).setText("Look at this");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);

        // The chooser wraps the real ACTION_SEND in EXTRA_INTENT, so the typed text is checked on
        // that inner intent, where it is followed by a space and the Play Store link.
        final Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Look at this https://play.google.com/"));
    }

    @Test
    public void rateNudgeShowsAtItsCountAndAcceptingOpensTheStore() throws Exception {
        // Written before startList so the program reads a count of 30 when the list opens.
        // commit() writes synchronously, so the value is stored before the application reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_rater", 0).edit()
                .putLong("count", 30).commit();
        final VideoListActivity list = startList().get();

        final AlertDialog nudge = latestAlert();
        // Exactly one dialog has been shown since the start, so the nudge appears with no other
        // dialog ahead of it.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(list.getString(R.string.videos_rate_encouraging_message),
                ((TextView) nudge.findViewById(R.id.custom_dialog_msg)).getText().toString());
        nudge.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);

        final Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id="));
    }

    @Test
    public void interstitialShowsOnReturningFromThePlayerOnceTheTriggerCountReachesThree() throws Exception {
        final ActivityController<VideoListActivity> controller = startList();
        final VideoListActivity list = controller.get();
        final GridView grid = list.findViewById(R.id.video_grid_view);
        // Skips grid items that are not Video objects. The loop assumes at least one item is a
        // Video, because nothing stops it at the end of the grid.
        int position = 0;
        while (!(grid.getItemAtPosition(position) instanceof Video)) position++;
        final Video video = (Video) grid.getItemAtPosition(position);

        // the download counts one, each return from the player one more
        grid.performItemClick(grid.getChildAt(position), position, 0);
        // The first click downloads the video rather than playing it. Waiting on wasDownloaded
        // ensures that the clicks in playAndReturn open the player.
        idleUntil(video::wasDownloaded);
        // After this return the trigger count is two, one below three, so the latest dialog must
        // not show the ad text. shownText gives "" when no dialog has been shown at all.
        playAndReturn(controller, grid, position);
        assertFalse(shownText(ShadowDialog.getLatestDialog()).equals(PlaceholderAds.TEXT));

        // The second return brings the count to three, the point at which the interstitial must be
        // showing.
        playAndReturn(controller, grid, position);
        final Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals(PlaceholderAds.TEXT, shownText(ad));
    }

    /**
     * Clicks the downloaded video and checks that the player opens through an ACTION_VIEW intent.
     * It then fakes the player's return in the order the system uses: pause, deliver RESULT_OK to
     * onActivityResult, resume. The ten idle passes of at least 20 ms each give the return's work
     * time to finish.
     */
    private static void playAndReturn(ActivityController<VideoListActivity> controller, GridView grid,
                                      int position) throws Exception {
        final Activity list = controller.get();
        grid.performItemClick(grid.getChildAt(position), position, 0);
        final Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        controller.pause();
        shadowOf(list).receiveResult(play, Activity.RESULT_OK, null);
        controller.resume();
        idle(10);
    }

    /**
     * Reads the first view placed in the dialog's content. It returns an empty string when there
     * is no dialog or that view is not a TextView, so callers can compare without null checks.
     */
    private static String shownText(Dialog dialog) {
        if (dialog == null) return "";
        final ViewGroup content = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        return content.getChildAt(0) instanceof TextView ? ((TextView) content.getChildAt(0)).getText().toString() : "";
    }

    /** Servers up, Splash, then the list screen it opens, synced from the videos server. */
    private ActivityController<VideoListActivity> startList() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // The storage permissions are granted before any screen opens, so no screen of the program
        // finds them missing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A null group gives the classic list, which is why the intent from startSplash is built
        // straight into VideoListActivity.
        servers = OldProgram.startServers(null);
        final Intent next = OldProgram.startSplash();
        final ActivityController<VideoListActivity> controller =
                Robolectric.buildActivity(VideoListActivity.class, next).setup().visible();
        // By now the program has started VideosSyncService. Running it fills the controller, and
        // the grid then waits for its adapter and its first items.
        runVideosSync();
        final GridView grid = controller.get().findViewById(R.id.video_grid_view);
        idleUntil(() -> grid.getAdapter() != null && grid.getCount() > 0);
        return controller;
    }

    /**
     * Fires the notifier's alarm at 11, 16 or 20 o'clock, hours after the last sync: the sync's
     * 30-minute lock has passed by then.
     */
    private static void runNotifierAlarm() throws Exception {
        final AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE);
        // Waits for the alarm, because the program may schedule it only after the screen has
        // opened.
        idleUntil(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        final ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        final Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Only 11, 16 and 20 o'clock are accepted. For example, a trigger time that reads 16:00 in
        // the JVM's default time zone passes.
        assertTrue(at.get(Calendar.HOUR_OF_DAY) == 11 || at.get(Calendar.HOUR_OF_DAY) == 16
                || at.get(Calendar.HOUR_OF_DAY) == 20);
        // Cancelled so that a later peek sees the next alarm the program sets, not this one again.
        alarms.cancel(alarm.operation);
        RuntimeEnvironment.getApplication().getSharedPreferences("VIDEOS_NEW_PREFS_NAME", 0).edit()
                .putLong("SERVER_SYNC_TIME_LOCK", System.currentTimeMillis() - THIRTY_ONE_MINUTES).commit();
        // Runs the notifier with the alarm's saved intent, as the PendingIntent would deliver it.
        // The notifier then starts the sync service, which the next line runs.
        Robolectric.buildService(NewVideosNotifierService.class, shadowOf(alarm.operation).getSavedIntent())
                .create().startCommand(0, 1);
        runVideosSync();
    }

    /** Runs the VideosSyncService the program started, as the system would, until it is done. */
    private static void runVideosSync() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Peeks first so the wait does not consume the service. getNextStartedService then removes
        // it from the shadow's queue, so the next call sees only later starts.
        idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        final Intent started = shadowOf(app).getNextStartedService();
        assertEquals(VideosSyncService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(VideosSyncService.class, started).create().startCommand(0, 1);
        // The end of the sync is read from the controller's running flag. Five more passes then
        // let its results reach the screen.
        idleUntil(() -> !controller().getIsServiceRunning());
        idle(5);
    }

    private static VideosListController controller() {
        return ((VideosFunnyShareApplication) RuntimeEnvironment.getApplication()).getVideosListController();
    }

    private static AlertDialog latestAlert() throws Exception {
        // Waits for an AlertDialog that is showing, because the latest dialog may still be an
        // earlier one or one that is not shown yet.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * A no-argument check that lambdas and method references such as video::wasDownloaded can fill
     * in.
     */
    private interface Condition {
        boolean holds();
    }

    /**
     * Checks before each pass, so a condition that already holds returns at once. Each pass is
     * idle(1), at least 20 ms, which gives at most about 500 passes before the 10 s deadline fails
     * the test.
     */
    private static void idleUntil(Condition condition) throws Exception {
        final long end = System.currentTimeMillis() + 10_000;
        while (!condition.holds()) {
            assertTrue("waited 10 s", System.currentTimeMillis() < end);
            idle(1);
        }
    }

    /**
     * Each pass runs the main looper's pending tasks, then sleeps 20 ms so that work off the main
     * thread can post its results back.
     */
    private static void idle(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
