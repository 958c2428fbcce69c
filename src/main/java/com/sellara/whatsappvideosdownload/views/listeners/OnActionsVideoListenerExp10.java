/*
 * Callbacks for a video list, like OnActionsVideoListener. Sharing also names the chosen
 * ResolveInfo target, and it adds callbacks for embedded playback and for clicks on removed
 * videos.
 */
package com.sellara.whatsappvideosdownload.views.listeners;

import android.content.pm.ResolveInfo;

import com.sellara.whatsappvideosdownload.models.beans.Video;

public interface OnActionsVideoListenerExp10 {
    void onListPrepared();

    void onDelete(Video video);

    /**
     * The ResolveInfo identifies which activity the user picked to share the video with.
     */
    void onShare(ResolveInfo info, Video video);

    void onDownload(Video video);

    void onExpandEmbed(Video video);

    void onPlayEmbed(Video videoPlaying);

    void onPlay(Video video);

    void onPlayedEmbed(Video videoPlayed);

    void onClickedVideoRemoved(Video removedVideo);

    void onCancelDownload(Video video);
}
