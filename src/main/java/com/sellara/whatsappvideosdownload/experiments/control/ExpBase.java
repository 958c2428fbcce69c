/*
 * Holds static state shared by all A/B experiments. preSetup stores the context and analytics,
 * initialize creates the Switch for a named experiment, and the group accessors and
 * setAnalyticsDimension read from that Switch. Calls must come in that order: initialize needs the
 * stored context, and the group methods dereference experiment.
 */
package com.sellara.whatsappvideosdownload.experiments.control;

import android.content.Context;

import br.com.sellara.standardlibrary.models.analytics.Analytics;
import br.com.sellara.standardlibrary.models.analytics.GoogleAnalytics.BaseGoogleAnalytics;

import com.galtetor.switchboard.Switch;

/**
 * Serves as a base class (parent) for creating A/B experiments.
 */
public class ExpBase {

    /**
     * Reported as the dimension value when the group is null or empty.
     */
    public static final String EXP_DIMENSION_UNDEFINED_VALUE = "undefined";

    private static Context context;
    protected static Switch experiment;
    private static Analytics analytics;

    /**
     * Preset experiments configuration.
     */
    public static void preSetup(final Context context, final Analytics analytics) {
        ExpBase.context = context;
        ExpBase.analytics = analytics;
    }

    /**
     * Initialize Switch driver object.
     */
    protected static void initialize(String expName) {
        experiment = new Switch(context, expName);
    }

    protected static boolean hasGroup() {
        return getGroup() != null && !getGroup().isEmpty();
    }

    protected static String getGroup() {
        return (String) experiment.getValue("group");
    }

    /**
     * Sends the experiment group to the given dimension index, or the undefined value if there is
     * none. The analytics passed to preSetup must be a BaseGoogleAnalytics, or the cast throws
     * ClassCastException.
     */
    protected static void setAnalyticsDimension(int analyticsDimensionIndex) {
        String expGroup = getGroup();
        if (expGroup == null || expGroup.isEmpty()) expGroup = EXP_DIMENSION_UNDEFINED_VALUE;
        ((BaseGoogleAnalytics) analytics).setDimension(analyticsDimensionIndex, expGroup);
    }
}
