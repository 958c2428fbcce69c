/*
 * Contract for a video list: add videos, report emptiness, refresh one video's status.
 */
package com.sellara.whatsappvideosdownload.views.adapters;

import com.sellara.whatsappvideosdownload.models.beans.Video;

import java.util.Vector;

public interface VideosList {
    void addVideos(Vector<Video> newVideos);
    boolean isEmpty();
    void notifyItemChanged(Video video, int status);
}
