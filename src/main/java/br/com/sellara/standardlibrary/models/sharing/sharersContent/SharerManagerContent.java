package br.com.sellara.standardlibrary.models.sharing.sharersContent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Telephony;

import br.com.sellara.standardlibrary.models.sharing.DataSharing;
import br.com.sellara.standardlibrary.models.sharing.sorting.SharerAlphabeticalSort;
import br.com.sellara.standardlibrary.models.sharing.sorting.SharerPrioritySort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class to manage an Activity sharers.
 */
public class SharerManagerContent
{
    public static final String FACEBOOK_APP_PACKAGE = "com.facebook.katana";
    public static final String FACEBOOK_MESSENGER_PACKAGE = "com.facebook.orca";
    public static final String INSTAGRAM_PACKAGE = "com.instagram.android";
    public static final String TELEGRAM_PACKAGE = "org.telegram.messenger";
    public static final String WHATSAPP_PACKAGE = "com.whatsapp";
    public static final String SKYPE_PACKAGE = "com.skype.raider";
    public static final String VIBER_PACKAGE = "com.viber.voip";
    public static final String IMO_PACKAGE = "com.imo.android.imoim";
    public static final String EMAIL_PACKAGE = "com.android.email";
    public static final String SMS_PACKAGE = "com.android.mms";

    private Activity activity = null;
    private String type = null;
    private SharerContent sharerContent;
    private Map<String, ResolveInfo> sharersContent = null;

    public SharerManagerContent(Activity activity, String type)
    {
        this.activity = activity;
        this.type = type;
    }

    /**
     * Returns from the key, the real Package name of an application.
     * Given for instance "com.android.mms" returns "com.android.mms" or the system default,
     * if set. (Use of Constants)
     *
     * @param context
     * @param packageName
     * @return the package name
     */
    public static String getPackage(Context context, String packageName)
    {
        // Only SMS_PACKAGE is resolved; every other name is returned unchanged.
        switch (packageName)
        {
            case SMS_PACKAGE:
                packageName = getDefaultSmsPackage(context);
                break;
        }
        return packageName;
    }

    private static String getDefaultSmsPackage(Context context)
    {
        // Telephony.Sms.getDefaultSmsPackage exists from API 19; earlier versions fall back to the
        // stock messaging package. It may return null when no default is set.
        return Build.VERSION.SDK_INT >= 19 ? Telephony.Sms.getDefaultSmsPackage(context) : SMS_PACKAGE;
    }

    public void share(ResolveInfo infoSharerContent, DataSharing content, int requestResult)
    {
        // sharerContent is only set through getSharerContent(), so calling this before getList,
        // getInfoSharerContent or copy throws a NullPointerException.
        this.sharerContent.share(this.activity, requestResult, infoSharerContent, content);
    }

    /**
     * Return the map entry with the key received.
     *
     * @param pkg
     * @return the matching ResolveInfo, or null
     */
    public ResolveInfo getInfoSharerContent(String pkg)
    {
        // In case of a method call before loading the list of Sharers.
        setup();
        return this.sharersContent.get(pkg);
    }

    /**
     * @param priorityPkgs
     * @param filterPkgs
     * @return the filtered and sorted sharers
     */
    public List<ResolveInfo> getList(List<String> priorityPkgs, List<String> filterPkgs)
    {
        setup();
        // Filtering must follow setup, which recreates the map; the excluded packages are dropped
        // from this fresh map only.
        filter(filterPkgs);
        return sortList(priorityPkgs);
    }

    /**
     * Setup the Map of the actions which is able to receive the sharing intent.
     */
    private void setup()
    {
        // For a type other than text, image or video, getSharerContent returns null and this line
        // throws.
        Intent intent = this.getSharerContent().createIntent();
        PackageManager pm = this.activity.getPackageManager();
        // Keyed by package name, so a package with several matching activities keeps only the last
        // one returned by the query.
        this.sharersContent = new HashMap<String, ResolveInfo>();
        List<ResolveInfo> allActivities = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo resInfo : allActivities)
        {
            this.sharersContent.put(resInfo.activityInfo.packageName, resInfo);
        }
    }

    /**
     * Sort the list provided with the SharerManager priority list.
     *
     * @param priorityPkgs
     * @return the sorted list
     */
    private List<ResolveInfo> sortList(List<String> priorityPkgs)
    {
        List<ResolveInfo> result = new ArrayList<ResolveInfo>(this.sharersContent.values());
        // A null priority list means alphabetical order; an empty, non-null list still goes
        // through the priority sort.
        return priorityPkgs != null ? SharerPrioritySort.sort(this.activity, result, priorityPkgs) : SharerAlphabeticalSort.sort(this.activity, result);
    }

    /**
     * Returns the SharerContent for the intent implementation.
     *
     * @return the SharerContent for the type
     */
    public SharerContent getSharerContent()
    {
        // Created once and cached; the type is fixed at construction, so later calls return the
        // same instance.
        if (this.sharerContent == null)
        {
            // Load the SharerContent according to the type.
            if (type.equals(DataSharing.TEXT))
            {
                this.sharerContent = new SharerTextContent();
            } else if (type.equals(DataSharing.IMAGE))
            {
                this.sharerContent = new SharerImageContent();
            } else if (type.equals(DataSharing.VIDEO))
            {
                this.sharerContent = new SharerVideoContent();
            }
        }

        return this.sharerContent;
    }

    /**
     * Removes a ResolveInfo from the map by the key.
     *
     * @param pkg
     * @return the removed ResolveInfo, or null
     */
    private ResolveInfo remove(String pkg)
    {
        return this.sharersContent.remove(pkg);
    }

    /**
     * Filter the map for a package list.
     *
     * @param pkgs
     */
    private void filter(List<String> pkgs)
    {
        // A null filter list leaves every sharer in place; names not in the map are ignored.
        if (pkgs != null)
        {
            for (String pkg : pkgs)
                remove(pkg);
        }
    }

    public boolean copy(DataSharing packageMoment)
    {
        return this.getSharerContent().copy(this.activity, packageMoment);
    }
}
