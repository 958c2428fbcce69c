/*
 * Opens the app's terms-of-use and privacy-policy pages, whose URLs come from string resources, in
 * whatever app handles a view intent, through one shared lazily created instance. Both public
 * methods go through browseTo and turn the ActivityNotFoundException raised when no app can open
 * the link into a warning dispatched through MessageActions.
 */
package br.com.sellara.funnyshare.ui.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.MessageActions;

public final class BrowserHelper {
    private static BrowserHelper sInstance;

    private BrowserHelper() {
    }

    public static BrowserHelper getInstance() {
        if (sInstance == null)
            sInstance = new BrowserHelper();
        return sInstance;
    }

    public void browseTermsUse(Context context) {
        try {
            browseTo(context, context.getString(R.string.app_terms_use));
        } catch (ActivityNotFoundException ex) {
            MessageActions.getInstance().sendWarning(context.getString(R.string.cant_access_terms_use));
        }
    }

    public void browsePrivacyPolicy(Context context) {
        try {
            browseTo(context, context.getString(R.string.app_privacy_policy));
        } catch (ActivityNotFoundException ex) {
            MessageActions.getInstance().sendWarning(context.getString(R.string.cant_access_privacy));
        }
    }

    /**
     * The activity starts straight from the given context, so any exception other than
     * ActivityNotFoundException reaches the caller.
     */
    private void browseTo(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
