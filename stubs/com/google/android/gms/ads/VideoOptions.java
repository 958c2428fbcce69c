// Stand-in for Google Mobile Ads' VideoOptions, written from the app's callers.
// The options are ignored: the placeholder ads have no video.
package com.google.android.gms.ads;

public final class VideoOptions {

    private VideoOptions() {
    }

    public static final class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
