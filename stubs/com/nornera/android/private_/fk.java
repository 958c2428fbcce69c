// Stand-in for a class of the closed NorneRa ads SDK, written from the only callers, the project's
// NorneRa.java and NorneRaOptions.java; there is no ad or location service here.
package com.nornera.android.private_;

import android.app.Activity;
import android.content.Context;

import com.nornera.android.location.listeners.LocationListener;

/** Location: there is no location service, so no position is ever delivered. */
public final class fk {

    public static void a(Context context, LocationListener listener, ew kind) {
    }

    public static void a(Context context, LocationListener listener) {
    }

    public static void b(Context context, LocationListener listener, ew kind) {
    }

    public static void b(Context context, LocationListener listener, eu kind) {
    }

    public static void a(Activity activity, boolean showPermissionDisabledOption) {
    }
}
