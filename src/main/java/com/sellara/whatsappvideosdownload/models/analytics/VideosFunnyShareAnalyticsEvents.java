/*
 * Builds Google Analytics events for video downloads, playback, sharing, removal, selection and
 * notifications. Each method only constructs and returns the event; none of them sends it.
 */
package com.sellara.whatsappvideosdownload.models.analytics;

import br.com.sellara.standardlibrary.models.analytics.Event;
import br.com.sellara.standardlibrary.models.analytics.GoogleAnalytics.BaseGoogleAnalyticsEvents;
import br.com.sellara.standardlibrary.models.analytics.GoogleAnalytics.GoogleAnalyticsEvent;

public class VideosFunnyShareAnalyticsEvents extends BaseGoogleAnalyticsEvents {

    /**
     * Video events put the video id in the action, and the download events also carry the file
     * size as the numeric value.
     */
    public Event videoDownloadClick(String videoId, long fileSize) {
        return new GoogleAnalyticsEvent("video_download_click")
                .setAction(videoId)
                .setValue(fileSize);
    }

    public Event videoDownloadFinished(String videoId, long fileSize) {
        return new GoogleAnalyticsEvent("video_download_finished")
                .setAction(videoId)
                .setValue(fileSize);
    }

    public Event videoDownloadCancel(String videoId, long fileSize) {
        return new GoogleAnalyticsEvent("video_download_cancel")
                .setAction(videoId)
                .setValue(fileSize);
    }

    public Event videoPlay(String videoId) {
        return new GoogleAnalyticsEvent("video_play")
                .setAction(videoId);
    }

    /**
     * Unlike the other video events, the action holds the sharing app and the video id moves to
     * the label.
     */
    public Event videoShare(String videoId, String sharedApp) {
        return new GoogleAnalyticsEvent("share_video")
                .setAction(sharedApp)
                .setLabel(videoId);
    }

    public Event videoRemove(String videoId) {
        return new GoogleAnalyticsEvent("video_remove")
                .setAction(videoId);
    }

    public Event videoSelected(String videoId) {
        return new GoogleAnalyticsEvent("video_selected")
                .setAction(videoId);
    }

    /**
     * Both notification events use the same event name and are told apart by their action.
     */
    public Event notificationNewVideosComeBack() {
        return new GoogleAnalyticsEvent("notification")
                .setAction("new_videos")
                .setLabel("come_back");
    }


    /**
     * The flag is sent as the event's numeric value.
     */
    public Event notificationAlert(long itsAccepted) {
        return new GoogleAnalyticsEvent("notification")
                .setAction("videos_alert")
                .setValue(itsAccepted);
    }

}
