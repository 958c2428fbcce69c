// Stand-in for Google Mobile Ads' MediaContent (the media of a native ad), written from the app's callers.
// The stand-in makes no instance: its placeholder native ads have no media.
package com.google.android.gms.ads;

public interface MediaContent {

    VideoController getVideoController();
}
