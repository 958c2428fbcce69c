// Stand-in for Google Mobile Ads' banner AdView, written from the app's callers.
// Rule: no ad server and no network call. Every loadAd fails with no fill: the listener's
// onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL) is posted to the main Looper, never called inline.
// The view stays empty; destroy() drops a failure not yet delivered.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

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
            if (mAdListener != null) mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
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
