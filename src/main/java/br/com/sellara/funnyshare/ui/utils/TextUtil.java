/*
 * Formatting helpers for relative dates and HTML strings.
 */
package br.com.sellara.funnyshare.ui.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;

import java.util.Date;

/**
 * Util
 */
public final class TextUtil {

  private TextUtil() {

  }

  public static CharSequence dateToTimeSpanString(final Date date) {
    // A minimum resolution of 0 lets spans as short as seconds be shown, abbreviated and measured
    // against the current clock.
    return DateUtils.getRelativeTimeSpanString(date.getTime(),
      System.currentTimeMillis(),
      0,
      DateUtils.FORMAT_ABBREV_ALL);
  }

  public static Spanned fromHtml(final String string) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // Flag 0 is the legacy mode, matching the older single-argument call used below API 24.
      return Html.fromHtml(string, 0);
    } else {
      return Html.fromHtml(string);
    }
  }
}
