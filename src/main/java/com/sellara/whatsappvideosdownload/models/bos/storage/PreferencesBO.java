/*
 * Wraps one app-private SharedPreferences file holding sync and usage state: the newest synced
 * timestamp, a sync lock expiry, new and played video counters, a notification flag and the last
 * used server video id. Setters commit synchronously, and the two counter writers do so on a new
 * thread so the caller does not wait. Getters fall back to defaults when a key is absent.
 */
package com.sellara.whatsappvideosdownload.models.bos.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.sellara.whatsappvideosdownload.models.beans.Video;
import com.sellara.whatsappvideosdownload.utils.DateUtil;

public class PreferencesBO {

    /* Constants */

    private static final String VIDEOS_FUNNY_SHARE_PREF = "VIDEOS_NEW_PREFS_NAME";
    private static final String LATEST_SYNC_TIMESTAMP = "VIDEOS_LATEST_TIMESTAMP";
    private static final String SYNC_TIME_LOCK = "SERVER_SYNC_TIME_LOCK";
    private static final String NEW_VIDEOS_QUANTITY = "VIDEOS_NEW_QUANTITY";
    private static final String PLAYED_VIDEOS_QUANTITY = "VIDEOS_PLAY_QUANTITY";
    private static final String NOTIFY_NEW_VIDEOS = "VIDEOS_NOTIFICATION";
    private static final String LAST_USED_VIDEO_SERVER_ID = "LAST_USED_VIDEO_SERVER_ID";

    /**
     * 30 × 60 × 1000 ms, added to the current clock time to form the lock expiry.
     */
    private static final int THIRTY_MINUTES_IN_MS = 1800000;

    /* Properties */

    private SharedPreferences appPreferences = null;

    /* Constructors */

    public PreferencesBO(Context context) {
        appPreferences = context.getSharedPreferences(VIDEOS_FUNNY_SHARE_PREF, Context.MODE_PRIVATE);
    }

    public boolean isToNotifyNewVideos() {
        // Defaults to true until false is stored.
        return appPreferences.getBoolean(NOTIFY_NEW_VIDEOS, true);
    }

    public void setNotifyNewVideos(boolean notifyNewVideos) {
        SharedPreferences.Editor editor = appPreferences.edit();
        editor.putBoolean(NOTIFY_NEW_VIDEOS, notifyNewVideos);
        editor.commit();
    }

    public void saveLatestSyncTimestamp(Video video) {
        String latestSyncTimestamp = getLatestSyncTimestamp();
        // Plain String compareTo, so only a lexicographically greater updatedAt replaces the
        // stored value and an equal or earlier one never moves it back; this matches time order
        // while both strings use the same ISO 8601 layout.
        if (video.getUpdatedAt().compareTo(latestSyncTimestamp) > 0)
            saveLatestSyncTimestamp(video.getUpdatedAt());
    }

    public void saveLatestSyncTimestamp(String timestamp) {
        SharedPreferences.Editor editor = appPreferences.edit();
        editor.putString(LATEST_SYNC_TIMESTAMP, timestamp);
        editor.commit();
    }

    public String getLatestSyncTimestamp() {
        // Before any save, the oldest date from DateUtil is returned as the starting threshold.
        return appPreferences.getString(LATEST_SYNC_TIMESTAMP, DateUtil.getOldestDateISO8601());
    }

    public void set30MinSyncLock() {
        SharedPreferences.Editor editor = appPreferences.edit();
        // Stores the expiry, not the start: a lock set at time T holds until T + 1,800,000 ms.
        editor.putLong(SYNC_TIME_LOCK, System.currentTimeMillis() + THIRTY_MINUTES_IN_MS);
        editor.commit();
    }

    public long getSyncLock() {
        // 0 when never set, so the lock reads as already expired.
        return appPreferences.getLong(SYNC_TIME_LOCK, 0);
    }

    public void incrementPlayedVideosQuantity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = appPreferences.edit();
                // The read and the write both run on the new thread, and the count starts from 0.
                editor.putInt(PLAYED_VIDEOS_QUANTITY, getPlayedVideosQuantity() + 1);
                editor.commit();
            }
        }).start();
    }

    public int getPlayedVideosQuantity() {
        return appPreferences.getInt(PLAYED_VIDEOS_QUANTITY, 0);
    }

    public void saveNewVideosQuantity(final int quantity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = appPreferences.edit();
                editor.putInt(NEW_VIDEOS_QUANTITY, quantity);
                editor.commit();
            }
        }).start();
    }

    public int getNewVideosQuantity() {
        return appPreferences.getInt(NEW_VIDEOS_QUANTITY, 0);
    }

    public String getLastUsedVideoServerId() {
        return appPreferences.getString(LAST_USED_VIDEO_SERVER_ID, null);
    }

    public void setLastUsedVideoServerId(String lastUsedVideoServerId) {
        SharedPreferences.Editor editor = appPreferences.edit();
        editor.putString(LAST_USED_VIDEO_SERVER_ID, lastUsedVideoServerId);
        editor.commit();
    }
}
