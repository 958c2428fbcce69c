// Stand-in for Google Mobile Ads' MediaContent (the media of a native ad), written from the app's callers.
// The stand-in makes no instance: no native ad ever loads.
package com.google.android.gms.ads;

public interface MediaContent {

    VideoController getVideoController();
}
