/*
 * At startup, records the Google Play Services availability code and then builds the shared
 * analytics object with either the debug or the release property key, plus the base event factory.
 * Subclasses choose the mode with initializeBuildConfigDebug, which has to run before
 * super.onCreate(), because onCreate builds analytics at once; without that call the default debug
 * mode is used.
 */
package br.com.sellara.standardlibrary;

import android.app.Application;

import br.com.sellara.standardlibrary.models.analytics.Analytics;
import br.com.sellara.standardlibrary.models.analytics.GoogleAnalytics.BaseGoogleAnalytics;
import br.com.sellara.standardlibrary.models.analytics.GoogleAnalytics.BaseGoogleAnalyticsEvents;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class SellaraBaseApplication extends Application {

    protected Analytics analytics;
    /**
     * Starts true, so analytics is built with the debug key unless a subclass changes this before
     * onCreate.
     */
    private boolean buildConfigDebug = true;
    // -1 until Google Play Services availability has been checked
    private int googleServicesAvailableCode = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before initializeAnalytics runs, because both branches compare it with
        // ConnectionResult.SUCCESS to pass an availability flag.
        googleServicesAvailableCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        initializeAnalytics();
    }

    protected void initializeAnalytics() {
        if (isBuildConfigDebug()) {
            this.analytics = new BaseGoogleAnalytics(this, getString(R.string.GA_property_key_debug), googleServicesAvailableCode == ConnectionResult.SUCCESS, true);
        } else {
            boolean googleVersionGreaterThanMins = googleServicesAvailableCode == ConnectionResult.SUCCESS;
            this.analytics = new BaseGoogleAnalytics(this, getString(R.string.GA_property_key), googleVersionGreaterThanMins, false);
        }
        // Replaces the default factory that Analytics.getAnalyticsEvents would otherwise create on
        // first use.
        analytics.setBaseAnalyticsEvents(new BaseGoogleAnalyticsEvents());
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public int getGoogleServicesAvailableCode() {
        return googleServicesAvailableCode;
    }

    public void initializeBuildConfigDebug(boolean appBuildConfigDebug) {
        buildConfigDebug = appBuildConfigDebug;
    }

    public boolean isBuildConfigDebug() {
        return buildConfigDebug;
    }
}
