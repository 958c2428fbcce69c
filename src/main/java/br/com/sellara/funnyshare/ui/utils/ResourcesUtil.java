/*
 * Looks up resources by name at run time and turns them into ids, pixel sizes, drawables or a
 * raw-resource URI string. Every name lookup goes through getIdentifier, which yields 0 for an
 * unknown name, and the helpers pass that 0 on as their result.
 */
package br.com.sellara.funnyshare.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resources
 */
public final class ResourcesUtil {

  private ResourcesUtil() {

  }

  public static String getRawFilePath(Context context, int resId) {
    // The numeric id, not the resource name, forms the last segment of the android.resource URI.
    return "android.resource://" + context.getPackageName() + "/" + resId;
  }

  public static Drawable getDrawable(Context context, int resId) {
    return ContextCompat.getDrawable(context, resId);
  }

  public static int getStatusBarHeight(Context context) {
    int statusBarHeight = 0;
    // Looks in the platform's "android" package rather than the app's, so a device without this
    // dimen gives a height of 0.
    final int resourceId =
      context.getResources().getIdentifier("status_bar_height", "dimen", "android");

    if (resourceId > 0) {
      statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
    }

    return statusBarHeight;
  }

  public static int dimen(final Context context, final String dimenName) {
    final int dimenResourceId = dimenResourceId(context, dimenName);

    if (dimenResourceId > 0) {
      // Converts to whole pixels for the current display rather than returning the raw id.
      return context.getResources().getDimensionPixelSize(dimenResourceId);
    }

    return 0;
  }

  public static int stringResourceId(final Context context, final String stringName) {
    int stringResourceId = resourceId(context, "string", stringName);

    if (stringResourceId > 0) {
      return stringResourceId;
    }

    return 0;
  }

  public static int drawableResourceId(final Context context, final String drawableName) {
    int drawableResourceId = resourceId(context, "drawable", drawableName);

    if (drawableResourceId > 0) {
      return drawableResourceId;
    }

    return 0;
  }

  public static int colorResourceId(final Context context, final String colorName) {
    int colorResourceId = resourceId(context, "color", colorName);

    if (colorResourceId > 0) {
      return colorResourceId;
    }

    return 0;
  }

  public static int dimenResourceId(final Context context, final String dimenName) {
    return resourceId(context, "dimen", dimenName);
  }

  private static int resourceId(final Context context, final String type, final String name) {
    return context.getResources()
      .getIdentifier(name, type, context.getPackageName());
  }
}
