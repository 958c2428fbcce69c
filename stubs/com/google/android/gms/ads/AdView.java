// Stand-in for Google Mobile Ads' banner AdView, written from the app's callers.
// Rule: no ad server and no network call. Every loadAd fills: the view shows the placeholder text
// "Test ad" and the listener's onAdLoaded() is posted to the main Looper, never called inline.
// destroy() drops a load not yet delivered.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mMainHandler.post(() -> {
            if (getChildCount() == 0) {
                final TextView text = new TextView(getContext());
                text.setText(PlaceholderAds.TEXT);
                addView(text);
            }
            if (mAdListener != null) mAdListener.onAdLoaded();
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
