/*
 * Decodes images from resources or files at a reduced size. Each method first reads only the
 * bounds, picks a power-of-two sample size from them, then decodes for real with the requested
 * pixel config.
 */
package br.com.sellara.funnyshare.ui.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import br.com.sellara.funnyshare.utils.DisplayMetricsUtil;

/**
 * Bitmap decoding helpers
 */
public final class BitmapUtil {

  private BitmapUtil() {

  }

  public static Bitmap decodeWithSizeFromResource(Resources res, int resId, int reqWidth,
    int reqHeight, Bitmap.Config config) {

    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(res, resId, options);

    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
    options.inPreferredConfig = config;
    // A non-zero inDensity replaces the density that decodeResource would otherwise take from the
    // resource's folder.
    options.inDensity = (int) DisplayMetricsUtil.getDesintyDpi();
    options.inJustDecodeBounds = false;

    return BitmapFactory.decodeResource(res, resId, options);
  }

  public static Bitmap decodeWithSize(String path, int reqWidth, int reqHeight,
    Bitmap.Config config) {
    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);

    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
    options.inPreferredConfig = config;
    options.inJustDecodeBounds = false;

    return BitmapFactory.decodeFile(path, options);
  }

  // Largest power of two that keeps both halved dimensions above the requested size
  private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
    int reqHeight) {
    int inSampleSize = 1;

    // Example: a 4000x3000 image for 500x500 gives halves of 2000x1500. The loop goes 1 to 2 to 4
    // and stops because 2000/4 = 500 is not above 500, so 4 yields 1000x750. Bounds of -1 from a
    // failed read leave the sample size at 1.
    if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
      int halfHeight = options.outHeight / 2;
      int halfWidth = options.outWidth / 2;

      while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
        inSampleSize *= 2;
      }
    }

    return inSampleSize;
  }
}
