// Stand-in for Google Analytics v4's Tracker (com.google.android.gms.analytics), written from its
// caller (BaseGoogleAnalytics). No network: each hit sent is completed with the tracking id and
// the current screen name, kept in memory and logged, unless the instance is in a dry run.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final GoogleAnalytics analytics;
    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;
    private boolean advertisingIdCollection;
    private long sessionTimeoutSeconds;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void setSessionTimeout(long seconds) {
        sessionTimeoutSeconds = seconds;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> params) {
        if (analytics.isDryRun()) return;
        Map<String, String> hit = new HashMap<>(params);
        hit.put("&tid", trackingId);
        if (screenName != null) hit.put("&cd", screenName);
        hits.add(hit);
        Log.d("GAv4", "hit " + hit);
    }
}
