package br.com.sellara.standardlibrary.models.sharing.sorting;

import android.content.Context;
import android.content.pm.ResolveInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sort share apps.
 */
public class SharerPrioritySort {

    /**
     * Sort a list of share apps in prioritized way.
     *
     * @param context current activity context.
     * @param shareApps share apps to be sorted.
     * @param priorityPkgs packageNames of apps in priority order.
     *
     * @return share apps sorted by priority.
     */
    public static List<ResolveInfo> sort(final Context context, List<ResolveInfo> shareApps, final List<String> priorityPkgs) {

        // The list passed in is sorted in place and returned; packages listed in priorityPkgs come
        // first, in list order, and all others follow alphabetically by label.
        Collections.sort(shareApps, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo res1, ResolveInfo res2) {
                return compareTo(context, priorityPkgs, res1, res2);
            }
        });
        return shareApps;
    }

    /**
     * Compare applications by priority; apps outside the priority list are compared alphabetically.
     */
    public static int compareTo(final Context context, List<String> priorityPkgs, ResolveInfo res1, ResolveInfo res2) {
        String name1 = res1.activityInfo.packageName;
        String name2 = res2.activityInfo.packageName;
        int compareTo;

        // Each contains and indexOf call scans priorityPkgs, so one comparison costs time linear
        // in the priority list.
        if(priorityPkgs.contains(name1) && priorityPkgs.contains(name2)) {
            Integer indexRes1 = priorityPkgs.indexOf(name1);
            Integer indexRes2 = priorityPkgs.indexOf(name2);

            // The lower index in priorityPkgs wins; a package listed twice uses its first
            // position, since indexOf finds that one.
            compareTo = indexRes1.compareTo(indexRes2);

        } else {
            // A prioritized app always sorts before a non-prioritized one, whatever their labels.
            if(priorityPkgs.contains(name1)) {
                compareTo = -1;

            } else if(priorityPkgs.contains(name2)) {
                compareTo = 1;

            } else {
                // Labels are loaded through the PackageManager on every comparison, because no
                // labels are cached across the sort.
                compareTo = SharerAlphabeticalSort.compareTo(context, res1, res2);
            }
        }

        return compareTo;
    }
}
