/*
 * Shows one system notification per video download and keeps it current from start to finish. Each
 * notification's builder is kept in a map keyed by video id. Calling createProgressNotification
 * registers a builder. updateProgressNotification and finishedProgressNotification then change
 * that same builder and post it again. clear and clearAll drop builders and cancel the shown
 * notifications. Every notify, update, finish and clear runs on one background thread, in the
 * order it was called. Only the map insert in createProgressNotification runs on the caller's
 * thread.
 */
package com.sellara.whatsappvideosdownload.models.bos.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;

import com.sellara.whatsappvideosdownload.R;
import com.sellara.whatsappvideosdownload.views.VideoListActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadProgressNotifier {

    public static final String DOWNLOADED_VIDEO_ID = "DOWNLOADED_VIDEO_ID";
    public static final String DOWNLOADED_VIDEO_NOTIFY = "DOWNLOADED_VIDEO_NOTIFY";

    /**
     * Created lazily by the first getInstance call. The NotificationManager beside it also comes
     * from that first caller's application context, so the contexts passed to later calls are
     * ignored.
     */
    private static DownloadProgressNotifier notifier;
    private static NotificationManager notificationManager;
    /**
     * Keyed by video id. It is a concurrent map because createProgressNotification writes to it on
     * the caller's thread while the executor's tasks read and remove entries.
     */
    private Map<Integer, NotificationCompat.Builder> builders = null;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DownloadProgressNotifier() {
        this.builders = new ConcurrentHashMap<>();
    }

    public static DownloadProgressNotifier getInstance(Context context) {
        if (notifier == null) {
            notifier = new DownloadProgressNotifier();
            notificationManager = (NotificationManager)context.getApplicationContext().getSystemService(
                    Context.NOTIFICATION_SERVICE);
        }
        return notifier;
    }

    public void createProgressNotification(final Context context, String contentTitle, int videoID) {
        // A repeated call for an id that already has a builder does nothing, so the title set by
        // the first call stays.
        if (!builders.containsKey(videoID)) {
            // The request code is the video id, which keeps each video's PendingIntent separate.
            // FLAG_UPDATE_CURRENT replaces the extras of an existing one.
            PendingIntent pIntent = PendingIntent.getActivity(context, videoID,
                    createOpenActivityIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(contentTitle)
                .setContentText(context.getString(R.string.notification_download_init))
                .setContentIntent(pIntent)
                .setAutoCancel(true);

            // The builder is stored before its first notify is queued. An update queued right
            // after this call will therefore find it and run after that first notify.
            builders.put(videoID, builder);
            notifyBuilder(builder, videoID);
        }
    }

    public void updateProgressNotification(final int progress, final int videoID) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // An update for an id that has no builder is dropped, for example one that arrives
                // before create or after clear.
                if (builders.containsKey(videoID)) {
                    NotificationCompat.Builder builder = builders.get(videoID);
                    // The maximum is 100, so progress is read as a percentage. For example, 42
                    // fills the bar to 42/100 and shows "42%".
                    builder.setProgress(100, progress, false)
                            .setContentInfo(progress + "%");

                    notificationManager.notify(videoID, builder.build());
                }
            }
        });

    }

    public void finishedProgressNotification(final Context context, final int videoID) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (builders.containsKey(videoID)) {
                    // This reuses the video id as the request code, together with
                    // FLAG_UPDATE_CURRENT. Tapping the finished notification then delivers the
                    // intent that also carries DOWNLOADED_VIDEO_ID.
                    PendingIntent pIntent = PendingIntent.getActivity(context, videoID,
                            createOpenActivityVideoIntent(context, videoID),
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder builder = builders.get(videoID);
                    if (builder != null) {
                        // setProgress(0, 0, false) removes the bar, and the empty content info
                        // clears the percentage text.
                        builder.setContentText(context.getString(R.string.notification_download_done))
                                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                                .setContentInfo("")
                                .setContentIntent(pIntent)
                                .setProgress(0, 0, false);
                        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                        notificationManager.notify(videoID, builder.build());
                    }
                }
            }
        });
    }

    /**
     * Every notify call is posted on a single background thread, so updates reach the
     * NotificationManager in the order they were made.
     */
    private void notifyBuilder(final NotificationCompat.Builder builder, final int ID) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (builder != null) {
                    notificationManager.notify(ID, builder.build());
                }
            }
        });
    }

    public void clearAll() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // After this, every update or finish is ignored until createProgressNotification
                // registers the id again.
                builders.clear();
                notificationManager.cancelAll();
            }
        });
    }

    public void clear(final int videoID) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Removing the builder lets a later createProgressNotification for the same id
                // build a fresh notification instead of being skipped.
                builders.remove(videoID);
                notificationManager.cancel(videoID);
            }
        });
    }

    private Intent createOpenActivityIntent(Context context) {
        Intent intent = new Intent(context, VideoListActivity.class);
        // VideoListActivity can read this extra to tell that it was opened from a download
        // notification.
        intent.putExtra("ACTIVITY_STARTED_BY", DOWNLOADED_VIDEO_NOTIFY);
        return intent;
    }

    private Intent createOpenActivityVideoIntent(Context context, int videoId) {
        Intent intent = createOpenActivityIntent(context);
        intent.putExtra(DOWNLOADED_VIDEO_ID, videoId);
        return intent;
    }
}
