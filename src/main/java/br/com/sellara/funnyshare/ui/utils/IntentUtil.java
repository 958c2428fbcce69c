package br.com.sellara.funnyshare.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Static helpers only; the private constructor keeps the class from being created.
 */
public final class IntentUtil {

    private IntentUtil() {
        super();
    }

    /**
     * Opens the url in whatever app handles it, e.g. a market: link in the store app.
     */
    public static void openUrl(Context context, String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Lets a non-activity context, such as the application, start the activity; without it
        // startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
