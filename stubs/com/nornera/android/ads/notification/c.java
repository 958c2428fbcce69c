// Stand-in for a class of the closed NorneRa ads SDK, written from the only callers, the project's
// NorneRa.java and NorneRaOptions.java; there is no ad or location service here.
package com.nornera.android.ads.notification;

import android.app.Activity;
import android.content.Context;

/** Notification ads: the switch and the request are kept; no offer ever arrives. */
public final class c {

    private static final c INSTANCE = new c();
    private static boolean enabled;
    private static NotificationAdRequest request;

    public static void a(Activity context, boolean enabled) {
        c.enabled = enabled;
    }

    public static void a(Context context, NotificationAdRequest request) {
        c.request = request;
    }

    public static boolean b(Context context) {
        return enabled;
    }

    public static c a(Context context) {
        return INSTANCE;
    }

    public NotificationAdResponse a(String offerId) {
        return null;
    }

    public void b(String offerId) {
    }

    public boolean c(String offerId) {
        return false;
    }
}
