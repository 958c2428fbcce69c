// Stand-in for Google Mobile Ads' VideoController, written from the app's callers.
// The stand-in makes no instance: its placeholder native ads have no video.
package com.google.android.gms.ads;

public abstract class VideoController {

    public abstract boolean hasVideoContent();

    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoPlay() {
        }
    }
}
