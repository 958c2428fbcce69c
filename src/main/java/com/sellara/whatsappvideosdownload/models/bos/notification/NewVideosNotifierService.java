/*
 * Runs as an alarm-started service that checks for new videos and posts a "new videos"
 * notification. When started, it first books the next alarm with scheduleService, then asks the
 * application's controller to sync, passing itself as the sync listener. If the sync reports new
 * videos and the controller allows it, one notification is posted. Its title and text depend on
 * the time of day. When sync completes, the service unregisters and stops itself. Alarms are set
 * at fixed daily checkpoints, 11, 16 and 20 hours, plus a random minute.
 */
package com.sellara.whatsappvideosdownload.models.bos.notification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.sellara.whatsappvideosdownload.R;
import com.sellara.whatsappvideosdownload.VideosFunnyShareApplication;
import com.sellara.whatsappvideosdownload.controllers.VideosListController;
import com.sellara.whatsappvideosdownload.experiments.Exp10AndExp69;
import com.sellara.whatsappvideosdownload.models.beans.Video;
import com.sellara.whatsappvideosdownload.models.bos.videosSync.VideosSyncListener;
import com.sellara.whatsappvideosdownload.views.VideoListActivity;
import com.sellara.whatsappvideosdownload.views.VideoListActivityExp10;

import java.util.Calendar;
import java.util.Random;
import java.util.Vector;

public class NewVideosNotifierService extends Service implements VideosSyncListener {

    public static final String NEW_VIDEOS_NOTIFICATION = "NEW_VIDEOS_NOTIFICATION";
    public static final String ACTIVITY_STARTED_BY = "ACTIVITY_STARTED_BY";

    /**
     * Used as the window length for setWindow, so the alarm may fire up to an hour after the
     * computed time.
     */
    private static final long ONE_HOUR_IN_MS = 3600000L;
    private static final int CHECKPOINT_MORNING = 11;
    private static final int CHECKPOINT_AFTERNOON = 16;
    private static final int CHECKPOINT_NIGHT = 20;
    /**
     * 36 is not a real hour. It marks "tomorrow morning" and is handled by the default branch of
     * getScheduleTimeInMillis.
     */
    private static final int CHECKPOINT_NEXTDAY = CHECKPOINT_MORNING + 25;
    /**
     * Id under which every new-videos notification is posted, so a newer one replaces the one
     * already shown.
     */
    private static final int MY_NOTIFIER_ID = 1;

    private VideosListController controller;

    /**
     * Returns the next checkpoint after the current hour. Hours 0–10 give 11, 11–15 give 16, 16–19
     * give 20, and 20–23 give the next-day marker 36.
     */
    public static int getMyCheckPointSchedule(){

        int result = 0;

        Calendar c = Calendar.getInstance();
        int hours = c.get(Calendar.HOUR_OF_DAY);

        if(hours >= CHECKPOINT_MORNING){
            if(hours < CHECKPOINT_AFTERNOON) {
                result = CHECKPOINT_AFTERNOON;
            } else if(hours < CHECKPOINT_NIGHT){
                result = CHECKPOINT_NIGHT;
            } else {
                result = CHECKPOINT_NEXTDAY;
            }
        } else {
            result = CHECKPOINT_MORNING;
        }

        return result;
    }

    /**
     * Returns the checkpoint the current hour belongs to, which picks the notification text. Hours
     * below 16 give morning, 16–19 give afternoon, and 20 or later give night. An alarm at 16:30
     * is therefore treated as afternoon.
     */
    public static int getMyCheckPointNotification(){

        int result = 0;

        Calendar c = Calendar.getInstance();
        int hours = c.get(Calendar.HOUR_OF_DAY);

        if(hours >= CHECKPOINT_AFTERNOON) {
            if(hours < CHECKPOINT_NIGHT){
                result = CHECKPOINT_AFTERNOON;
            } else {
                result = CHECKPOINT_NIGHT;
            }
        } else {
            result = CHECKPOINT_MORNING;
        }

        return result;
    }

    public static void scheduleService(final Context context) {
        // Runs on a new thread, and returns before the alarm is set.
        new Thread(new Runnable() {
            @Override
            public void run() {

                int CHECKPOINT = getMyCheckPointSchedule();

                long dateInMillis = getScheduleTimeInMillis(CHECKPOINT);

                // setWindow needs API 19. Older devices use set.
                if(Build.VERSION.SDK_INT >= 19) {
                    getAlarmManager(context).setWindow(MY_NOTIFIER_ID, dateInMillis,
                            ONE_HOUR_IN_MS, getPendingIntent(context));
                } else {
                    getAlarmManager(context).set(MY_NOTIFIER_ID, dateInMillis,
                            getPendingIntent(context));
                }


            }
        }).start();
    }

    private static long getScheduleTimeInMillis(int CHECKPOINT){

        int hour = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Any value other than the three checkpoints, in practice 36, moves the date forward one
        // day and uses 11. For example, at 21:00 the alarm falls on the next day between 11:15 and
        // 11:44.
        switch(CHECKPOINT){

            case CHECKPOINT_MORNING:
                hour = CHECKPOINT_MORNING;
                break;
            case CHECKPOINT_AFTERNOON:
                hour = CHECKPOINT_AFTERNOON;
                break;
            case CHECKPOINT_NIGHT:
                hour = CHECKPOINT_NIGHT;
                break;
            default:
                calendar.add(Calendar.DATE, 1);
                hour = CHECKPOINT_MORNING;
                break;
        }

        // nextInt(30) gives 0–29, so the minute falls between 15 and 44.
        int minutes = new Random().nextInt(30) + 15;

        // Only the hour and minute are set, so the seconds and milliseconds of the current time
        // remain in the result.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);

        return calendar.getTimeInMillis();
    }

    private static PendingIntent getPendingIntent(Context context) {
        Intent in = new Intent(context, NewVideosNotifierService.class);
        // Request code 0 and no flags give an equal PendingIntent on every call. AlarmManager then
        // replaces the earlier alarm instead of adding another.
        return PendingIntent.getService(context, 0, in, 0);
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The next alarm is booked before syncing, so the daily chain continues however the sync
        // ends.
        scheduleService(this);

        controller = ((VideosFunnyShareApplication) getApplication()).getVideosListController();
        // This sets the controller field that sendNotification and onSyncronizationCompleted rely
        // on, so those callbacks must come after onStartCommand.
        controller.syncVideos(this);

        // START_STICKY asks the system to recreate the service if it is killed while still
        // running.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



    private String getNotificationTitle(){

        String result = "";

        switch (getMyCheckPointNotification()) {
            case CHECKPOINT_MORNING:
                result = getString(R.string.new_video_notification_title_morning);
                break;
            case CHECKPOINT_AFTERNOON:
                result = getString(R.string.new_video_notification_title_afternoon);
                break;
            case CHECKPOINT_NIGHT:
                result = getString(R.string.new_video_notification_title_night);
                break;
            default:
                result = getString(R.string.new_video_notification_title_morning);
                break;
        }

        return result;
    }

    private String getTextMessage(){

        String result = "";

        switch (getMyCheckPointNotification()) {

            case CHECKPOINT_MORNING:
                result = getString(R.string.new_videos_notification_call_morning);
                break;
            case CHECKPOINT_AFTERNOON:
                result = getString(R.string.new_videos_notification_call_afternoon);
                break;
            case CHECKPOINT_NIGHT:
                result = getString(R.string.new_videos_notification_call_night);
                break;
            default:
                result = getString(R.string.new_videos_notification_call_morning);
                break;
        }

        return result;
    }

    private int getSmallIcon(){
        // The alpha-channel icon is used from Lollipop on, where small icons are drawn as a
        // silhouette.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                ? R.drawable.ic_notification_alpha_channel
                : R.drawable.ic_notification;
    }

    private int getColor(){
        return R.color.common_green;
    }

    private void builderBasicConfig(NotificationCompat.Builder builder, Context context){

        builder.setSmallIcon(getSmallIcon())
                .setContentTitle(getNotificationTitle())
                .setContentText(getTextMessage())
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setAutoCancel(true);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            builder.setColor(ContextCompat.getColor(context, getColor()));
        }

    }

    private void builderSoundConfig(NotificationCompat.Builder builder){

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if(builder != null){
            builder.setSound(alarmSound);
        }

    }

    private void builderContentIntentConfig(NotificationCompat.Builder builder, Context context){

        Class nClass;
        // The opened screen depends on the experiment flag. The back stack is still built from
        // VideoListActivity's parent chain.
        if(Exp10AndExp69.isMaterial()){
            nClass = VideoListActivityExp10.class;
        } else {
            nClass = VideoListActivity.class;
        }

        Intent resultIntent = new Intent(context, nClass);
        // The extra tells the opened screen that the new-videos notification launched it.
        resultIntent.putExtra(ACTIVITY_STARTED_BY, NEW_VIDEOS_NOTIFICATION);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(VideoListActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
        // its intent each time.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);

    }

    private NotificationCompat.Builder createBuilder(Context context){

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builderBasicConfig(builder, context);
        builderSoundConfig(builder);
        builderContentIntentConfig(builder, context);

        return builder;
    }

    public void sendNotification(Context context) {

        // A sync may report new videos while this returns false. In that case nothing is posted.
        if(controller.isToNotifyNewVideos()) {

            NotificationCompat.Builder mBuilder = createBuilder(context);

            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            mNotificationManager.notify(MY_NOTIFIER_ID, mBuilder.build());
        }

    }

    @Override
    public void onNewVideos(Vector<Video> newVideos) {
        // Each batch of new videos triggers sendNotification. Because the same id is used, several
        // batches in one sync still leave only one notification showing.
        sendNotification(this);
    }

    @Override
    public void onEditedVideos(Vector<Video> editedVideos) {

    }

    @Override
    public void onRemovedVideos(Vector<Video> removedVideos) {

    }

    @Override
    public void onSyncronizationCompleted() {
        // The listener is removed before stopping, so the controller keeps no reference to a
        // stopped service.
        controller.removeVideosSyncListener(this);
        stopSelf();
    }
}
