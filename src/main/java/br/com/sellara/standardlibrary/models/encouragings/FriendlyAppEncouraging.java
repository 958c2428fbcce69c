/*
 * Encouraging dialog that suggests one related app to install, chosen once at construction from a
 * locale-specific candidate list. The constructor picks the candidate provider from the device
 * language and fills the list for the requested category. It then appends the priority list and
 * picks the first candidate not yet installed. The message comes from a string resource named
 * after that package, and accepting logs the answer and opens the app's store page with a referrer
 * naming this app. A null choice means no app is suggested, as isIndicated reports.
 */
package br.com.sellara.standardlibrary.models.encouragings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import android.view.View;

import br.com.sellara.standardlibrary.SellaraBaseApplication;
import br.com.sellara.standardlibrary.R;
import br.com.sellara.standardlibrary.models.analytics.Analytics;
import br.com.sellara.standardlibrary.util.AlertDialogUtil;
import br.com.sellara.standardlibrary.util.PackageUtil;
import br.com.sellara.standardlibrary.util.ResourcesUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendlyAppEncouraging implements IEncouraging {

    /**
     * Category selectors for the constructor; any other value adds only the priority list.
     */
    public static final int FRIENDLY_APPS_LOVE = 1;
    public static final int FRIENDLY_APPS_FUNNY = 2;
    public static final int FRIENDLY_APPS_HEALTH = 3;

    /**
     * Appended to a package's prefix to form the message resource name, e.g.
     * "joke_encouraging_message".
     */
    public static final String RES_MSG_SUFIX = "_encouraging_message";

    public static final String JOKE_WAPP_RES_PREFIX = "joke";
    public static final String VIDEOS_FUNNY_WAPP_RES_PREFIX = "videos_funny";
    public static final String SOUNDS_MEME_WAPP_RES_PREFIX = "sounds_meme";
    public static final String LOVE_MESSAGES_WAPP_RES_PREFIX = "love_messages";
    public static final String IMAGE_MESSAGES_WAPP_RES_PREFIX = "image_messages";
    public static final String MESSAGES_WAPP_RES_PREFIX = "messages";

    private String friendlyPackage;
    private AlertDialog dialog;
    private int countThreshold;
    private Context context;
    private Analytics analytics;

    public FriendlyAppEncouraging(Context context, int typeFriendlyPackage, int countThreshold){

        this.context = context;
        this.countThreshold = countThreshold;
        // Expects the application context to be a SellaraBaseApplication; otherwise this cast
        // throws.
        this.analytics = ((SellaraBaseApplication) context.getApplicationContext()).getAnalytics();

        fillFriendlyApps(typeFriendlyPackage);
    }

    private void fillFriendlyApps(int type){

        List<String> friendlyApps = new ArrayList<String>();

        IFriendlyApps iFriendly;

        // The language code, e.g. "pt"; any language other than pt or es falls back to the English
        // list.
        String lang = context.getResources().getConfiguration().locale.getLanguage().trim().toLowerCase();

        if(lang.equals("pt"))
            iFriendly = new FriendlyAppsPT();
        else if(lang.equals("es"))
            iFriendly = new FriendlyAppsES();
        else
            iFriendly = new FriendlyAppsEN();

        switch (type){
            case FRIENDLY_APPS_LOVE:
                iFriendly.fillLoveFriendlyApps(friendlyApps);
                break;

            case FRIENDLY_APPS_FUNNY:
                iFriendly.fillFunnyFriendlyApps(friendlyApps);
                break;

            case FRIENDLY_APPS_HEALTH:
                iFriendly.fillHealthFriendlyApps(friendlyApps);
                break;
            default:
                break;
        }

        // Runs after the category fill and skips duplicates, so category apps keep the front
        // positions; e.g. Portuguese funny gives its three funny packages, then the three priority
        // ones not yet present.
        iFriendly.fillPrioritySellaraFriendlyApps(friendlyApps);

        friendlyPackage = getFriendlyPackageAvailable(friendlyApps);
    }

    // First app not yet installed; falls back to the first candidate when all are installed
    private String getFriendlyPackageAvailable(List<String> friendlyPkgs){

        String friendlyPkg = null;

        // The running app is never suggested to itself; each package appears at most once, so this
        // removes it fully.
        friendlyPkgs.remove(context.getPackageName());

        // Example: English lists hold a single package, so if that is this app's own package the
        // list empties and the result stays null.
        if(friendlyPkgs.size() > 0){

            friendlyPkg = friendlyPkgs.get(0);

            // Example: with [A, B, C] where A is installed and B is not, B is chosen; if all three
            // are installed, A is kept.
            for (String pkg : friendlyPkgs) {
                if (!PackageUtil.isAppInstalled(context, pkg)) {
                    friendlyPkg = pkg;
                    break;
                }
            }
        }

        return friendlyPkg;
    }

    @Override
    public String getMessage() {

        // A package without a known prefix gets an empty prefix, so the resource name is just the
        // suffix.
        return ResourcesUtil.getResourceString(getResPrefix(friendlyPackage) + RES_MSG_SUFIX, context);
    }

    @Override
    public String getPositiveButtonName() {
        return context.getString(R.string.default_friendly_app_encouraging_ok);
    }

    @Override
    public String getNegativeButtonName() {
        return context.getString(R.string.default_friendly_app_encouraging_cancel);
    }

    @Override
    public void OnDeny() {

        // Both answers are reported, with the suggested package as the label.
        if( analytics != null)
            analytics.sendEvent(analytics.getAnalyticsEvents().encouragingFriendlyApp(friendlyPackage, false));
    }

    @Override
    public void OnAccept() {

        if( analytics != null)
            analytics.sendEvent(analytics.getAnalyticsEvents().encouragingFriendlyApp(friendlyPackage, true));

        try {
            // The referrer is percent-encoded (%3D is '=' and %26 is '&'), so it decodes to
            // utm_source=<this package>&utm_medium=app_encouraging.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + friendlyPackage + "&referrer=utm_source%3D" + context.getPackageName() + "%26utm_medium%3Dapp_encouraging")));
        } catch (ActivityNotFoundException anfe) {
            // Thrown when no app on the device handles market: links; the user is shown an alert
            // instead.
            AlertDialogUtil.showBugAlert(context, context.getString(R.string.google_play_not_found));
        }
    }

    @Override
    public int getCountThreshold() {
        return countThreshold;
    }

    private String getResPrefix(String pkg){

        return pkg.equals("com.sellara.whatsappvideosdownload") ? VIDEOS_FUNNY_WAPP_RES_PREFIX
                : pkg.equals("com.sellara.sonswhatsapp") ? SOUNDS_MEME_WAPP_RES_PREFIX
                : pkg.equals("com.sellara.lovemessages") ? LOVE_MESSAGES_WAPP_RES_PREFIX
                : pkg.equals("com.sellara.messagescards") ? IMAGE_MESSAGES_WAPP_RES_PREFIX
                : pkg.equals("com.sellara.messages") ? MESSAGES_WAPP_RES_PREFIX
                : pkg.equals("com.sellara.piadascurtasadultostopbr") ? JOKE_WAPP_RES_PREFIX : "";
    }

    @Override
    public View getCustomLayout() {
        return null;
    }

    /**
     * False when no candidate was left after this app's own package was removed.
     */
    public boolean isIndicated(){

        return friendlyPackage != null;
    }

    @Override
    public AlertDialog getCacheDialog() {
        return dialog;
    }

    @Override
    public void setCacheDialog(AlertDialog dialog) {
        this.dialog=dialog;
    }
}
