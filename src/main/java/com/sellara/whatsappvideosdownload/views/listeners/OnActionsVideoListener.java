/*
 * Callbacks a video list uses to report per-video actions, plus one for when the list is ready.
 */
package com.sellara.whatsappvideosdownload.views.listeners;

import com.sellara.whatsappvideosdownload.models.beans.Video;

public interface OnActionsVideoListener {
    void onListPrepared();

    void onDelete(Video video);

    void onShare(Video video);

    void onDownload(Video video);

    void onPlay(Video video);

    void onCancelDownload(Video video);
}
