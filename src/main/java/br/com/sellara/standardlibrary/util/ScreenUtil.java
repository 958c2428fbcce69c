package br.com.sellara.standardlibrary.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * To help calculate misc statistics about the device current screen.
 */
public class ScreenUtil {

    /**
     * Current orientation in the app context.
     *
     * @param context current activity context.
     * @return int.
     */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * Return true if current display orientation is in portrait mode.
     *
     * @param context current application context.
     *
     * @return True is device display is on portrait mode.
     */
    public static boolean isPortrait(Context context) {
        return getOrientation(context) == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Return true if current display orientation is in landscape mode.
     *
     * @param context current application context.
     *
     * @return True is device display is on landscape mode.
     */
    public static boolean isLandscape(Context context) {
        return getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Return width of the display in pixels.
     */
    public static int getDisplaytWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Density is the scale factor from dp to pixels, for example 2.0 on an xhdpi screen.
     */
    private static float getDensity(Context context) {
        Resources r = context.getResources();
        float density = r.getDisplayMetrics().density;
        return density;
    }

    /**
     * To convert dimension value to device pixel size.
     *
     * @param dip pixel size in dimension value.
     * @param context current activity context.
     *
     * @return Pixel size in device dimension.
     */
    public static float toPixels(Context context, float dip) {
        float density = getDensity(context);
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 1.5 gives 15.5, which becomes 15, and 3 dp at 1.5 gives 5.0, which becomes 5. The result
        // is whole even though the type is float.
        return (int) (dip*density + 0.5f);
    }

    /**
     * To convert size from px x dp.
     *
     * @param px Pixel value to be converted to dp.
     * @param context current activity context.
     *
     * @return Dpsize from pixel size.
     */
    public static float toDip(Context context, float px) {
        float density = getDensity(context);
        // Adding 0.5 before truncating rounds to the nearest dp, so the round trip holds. For
        // example, 15 px at density 1.5 gives 10.5, which becomes 10.
        return (int) (px / density + 0.5f);
    }
}
