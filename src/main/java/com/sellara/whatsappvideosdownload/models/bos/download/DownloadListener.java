/*
 * Receives a Video after DownloadBO has already updated its status for start, finish or error.
 */
package com.sellara.whatsappvideosdownload.models.bos.download;

import com.sellara.whatsappvideosdownload.models.beans.Video;

public interface DownloadListener {
    void onStart(Video video);
    void onFinished(Video video);
    void onError(Video video);
}
