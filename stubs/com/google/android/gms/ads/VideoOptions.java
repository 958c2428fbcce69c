// Stand-in for Google Mobile Ads' VideoOptions, written from the app's callers.
// The options are ignored: no ad with video ever loads here.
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
