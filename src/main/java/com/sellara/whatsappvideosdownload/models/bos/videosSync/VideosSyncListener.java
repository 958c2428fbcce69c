/*
 * Callbacks for a sync that reports new, edited and removed videos as separate vectors and signals
 * completion.
 */
package com.sellara.whatsappvideosdownload.models.bos.videosSync;

import com.sellara.whatsappvideosdownload.models.beans.Video;

import java.util.Vector;

public interface VideosSyncListener {

    public void onSyncronizationCompleted();

    public void onNewVideos(Vector<Video> videos);

    public void onEditedVideos(Vector<Video> editedVideos);

    public void onRemovedVideos(Vector<Video> removedVideos);

}
