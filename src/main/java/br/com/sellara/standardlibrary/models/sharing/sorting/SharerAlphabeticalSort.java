package br.com.sellara.standardlibrary.models.sharing.sorting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sort share apps.
 */
public class SharerAlphabeticalSort {

    /**
     * Sort a list of share apps in alphabetical way.
     *
     * @param context current activity context.
     * @param shareApps share apps to be sorted.
     *
     * @return share apps sorted in alphabetical way.
     */
    public static List<ResolveInfo> sort(final Context context, List<ResolveInfo> shareApps) {
        // The list passed in is sorted in place and the same instance is returned, so callers
        // holding the original list see the new order.
        Collections.sort(shareApps, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo res1, ResolveInfo res2) {
                return compareTo(context, res1, res2);
            }
        });

        return shareApps;
    }

    /**
     * Compare applications alphabetically by their labels.
     */
    public static int compareTo(final Context context, ResolveInfo res1, ResolveInfo res2) {
        PackageManager pm = context.getPackageManager();
        // The cast assumes the label is a plain String; a label returned as another CharSequence
        // type would throw ClassCastException here.
        String name1 = (String) res1.loadLabel(pm);
        String name2 = (String) res2.loadLabel(pm);
        // String.compareTo is case-sensitive and compares UTF-16 code units, so uppercase labels
        // sort before lowercase ones and accented letters sort after all ASCII letters.
        return name1.compareTo(name2);
    }
}
