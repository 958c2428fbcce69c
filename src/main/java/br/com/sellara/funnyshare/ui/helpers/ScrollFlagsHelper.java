/*
 * Holds one shared switch for whether the app bar scrolls and turns it into AppBarLayout scroll
 * flags for callers to apply. It starts enabled, disable and enable just flip it, and scrollFlags
 * reads it on each call.
 */
package br.com.sellara.funnyshare.ui.helpers;

import static com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS;
import static com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL;
import static com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL;
import static com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP;

public final class ScrollFlagsHelper {
    private static ScrollFlagsHelper sInstance;
    private boolean mIsEnabled;

    private ScrollFlagsHelper() {
        mIsEnabled = true;
    }

    public static ScrollFlagsHelper getInstance() {
        if (sInstance == null)
            sInstance = new ScrollFlagsHelper();
        return sInstance;
    }

    public void disable() {
        mIsEnabled = false;
    }

    public void enable() {
        mIsEnabled = true;
    }

    public int scrollFlags() {
        if (mIsEnabled) {
            // These let the bar scroll off, come back on any downward scroll, and snap fully shown
            // or hidden.
            return SCROLL_FLAG_SCROLL | SCROLL_FLAG_ENTER_ALWAYS | SCROLL_FLAG_SNAP;
        } else {
            return SCROLL_FLAG_NO_SCROLL;
        }
    }
}
