/*
 * IntentService that runs one video sync per intent on its worker thread, unless the 30-minute
 * lock kept by the app's VideosListController is still active.
 */
package com.sellara.whatsappvideosdownload.models.bos.videosSync;

import android.app.IntentService;
import android.content.Intent;

import com.sellara.whatsappvideosdownload.VideosFunnyShareApplication;
import com.sellara.whatsappvideosdownload.controllers.VideosListController;

public class VideosSyncService extends IntentService {

    /**
     * Static, so every service instance uses whichever listener was set last; it may stay null.
     */
    private static SimpleVideosSyncListener videosSyncListener;

    public VideosSyncService() {
        super("VideosSyncService");
    }

    public static void setVideosSyncListener(SimpleVideosSyncListener videosSyncListener) {
        VideosSyncService.videosSyncListener = videosSyncListener;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        VideosListController videosListController = ((VideosFunnyShareApplication) getApplication()).getVideosListController();
        if (videosListController.getSyncLock() <= System.currentTimeMillis()) {
            VideosSyncBO.syncronize(videosSyncListener, videosListController.getLatestSyncTimestamp(), videosListController.getLanguage());
            // Reached only after syncronize returns, which happens only on success, so a failing
            // sync keeps retrying instead of locking.
            videosListController.set30MinSyncLock();
        }
        // Cleared on both paths, including when the lock skips the sync.
        videosListController.setIsServiceRunning(false);
    }
}
