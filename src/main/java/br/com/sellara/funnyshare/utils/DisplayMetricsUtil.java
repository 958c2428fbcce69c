/*
 * Reads the system display metrics afresh on each call and returns density, dpi or pixel sizes
 * from them; nothing is cached.
 */
package br.com.sellara.funnyshare.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes from the system's display metrics, so no Context is needed.
 */
public final class DisplayMetricsUtil {

    private DisplayMetricsUtil() {
        super();
    }

    public static float dpToPixel(float dp) {
        // Multiplies by the density scale, e.g. 10 dp at density 2.0 gives 20.0 pixels; the result
        // is not rounded.
        return dp * getDisplayMetrics().density;
    }

    public static float getDesintyDpi() {
        return getDisplayMetrics().densityDpi;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    private static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
