/*
 * Callback that receives the video vector once the background load ends.
 */
package com.sellara.whatsappvideosdownload.models.bos.storage;

import com.sellara.whatsappvideosdownload.models.beans.Video;

import java.util.Vector;

public interface VideosLoadListener {

    public void onLoaded(Vector<Video> videos);

}
