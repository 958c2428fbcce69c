/*
 * Callback that receives the videos parsed from one successful sync response.
 */
package com.sellara.whatsappvideosdownload.models.bos.videosSync;

import com.sellara.whatsappvideosdownload.models.beans.Video;

import java.util.Vector;

public interface SimpleVideosSyncListener {

    public void onSyncronized(Vector<Video> syncronizedVideos);

}
