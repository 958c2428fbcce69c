/*
 * Looks up packages through the context's PackageManager (installed check, a ResolveInfo's label
 * and icon) and builds a chooser that shares this app's store link. No state is kept between
 * calls.
 */
package br.com.sellara.standardlibrary.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import br.com.sellara.standardlibrary.R;
import br.com.sellara.standardlibrary.models.sharing.sharersContent.SharerManagerContent;

/**
 * To help to look up installed apps and to share this app.
 */
public class PackageUtil {

    /**
     * Chooser to share this app's Play Store link.
     *
     * @param shareText text put before the link; null shares only the app's name and link.
     */
    public static Intent buildShareAppIntent(Context context, String shareText) {
        String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        // A null or blank shareText falls back to the app's label, e.g. label X gives "X" followed
        // by a space and the link; any other text is used untrimmed.
        String text = (shareText == null || shareText.trim().isEmpty())
                ? context.getApplicationInfo().loadLabel(context.getPackageManager()) + " " + link
                : shareText + " " + link;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return Intent.createChooser(intent, context.getString(R.string.android_chooser_share));
    }

    public static boolean isWhatsAppInstalled(Context context) {
        return isAppInstalled(context, SharerManagerContent.WHATSAPP_PACKAGE);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details; only NameNotFoundException counts as not
            // installed, so other failures propagate.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Both ResolveInfo helpers pass the context's package manager, which loadLabel and loadIcon
     * need to read the other app's resources.
     */
    public static CharSequence getResolveInfoLabel(Context context, ResolveInfo resolveInfo) {
        return resolveInfo.loadLabel(context.getPackageManager());
    }

    public static Drawable getResolveInfoIcon(Context context, ResolveInfo resolveInfo) {
        return resolveInfo.loadIcon(context.getPackageManager());
    }
}
