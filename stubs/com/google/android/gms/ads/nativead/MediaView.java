// Stand-in for Google Mobile Ads' MediaView, written from the app's callers: a plain, empty FrameLayout
// usable in XML layouts (the placeholder native ads have no media).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
