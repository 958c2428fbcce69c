/*
 * Callbacks for a single file transfer, which DownloadBO binds to the Video being downloaded.
 */
package com.sellara.whatsappvideosdownload.models.bos.download;

public interface DownloadFileListener {
    void onStart();
    void onFinished();
    void onError();
    void onProgress(float newProgress);
    void onInterrupted();
}
