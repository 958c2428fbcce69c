/*
 * Base analytics type holding the application, an API key, a tracking switch and an event factory;
 * every send method here does nothing, so subclasses supply the real reporting. Tracking starts
 * disabled when built for debug and enabled otherwise, and can be toggled afterwards.
 */
package br.com.sellara.standardlibrary.models.analytics;

import android.app.Application;
import android.content.Context;

public class Analytics {

    public static final String LOG_TAG = Analytics.class.getSimpleName();
    protected Application application = null;
    protected String analyticsApiKey;
    private boolean trackingEnable = true;
    private BaseAnalyticsEvents baseAnalyticsEvents = null;

    public Analytics(Application application, String analyticsApiKey, boolean itsBuildConfigDebug) {
        this.trackingEnable = !itsBuildConfigDebug;
        this.analyticsApiKey = analyticsApiKey;
        this.application = application;
    }

    public BaseAnalyticsEvents getAnalyticsEvents() {
        // Created on first use, so a default factory exists even if setBaseAnalyticsEvents was
        // never called; setting null later brings the default back on the next call.
        if (baseAnalyticsEvents == null)
            this.baseAnalyticsEvents = new BaseAnalyticsEvents();
        return baseAnalyticsEvents;
    }

    public void setBaseAnalyticsEvents(BaseAnalyticsEvents baseAnalyticsEvents) {
        this.baseAnalyticsEvents = baseAnalyticsEvents;
    }

    public void enableTracking() {
        trackingEnable = true;
    }

    public void disableTracking() {
        trackingEnable = false;
    }

    public boolean isTrackingEnable() {
        return trackingEnable;
    }

    public void sendEvent(Event event) {
    }

    public void sendPageView(Context entity) {
    }

    public void sendPageView(String pageDescription) {
    }

    public void sendTimer(Event event) {
    }

    public void sendException(String description, Throwable throwable) {
    }

}
