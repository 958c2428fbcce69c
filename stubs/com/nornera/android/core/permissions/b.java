// Stand-in for a class of the closed NorneRa ads SDK, written from the only callers, the project's
// NorneRa.java and NorneRaOptions.java; there is no ad or location service here.
package com.nornera.android.core.permissions;

import android.app.Activity;

/** Permission requests: there is no location service to ask permissions for, so none is made. */
public final class b {

    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    public void a(Activity activity, String[] permissions, boolean showPermissionDisabledNotification, PermissionsListener listener) {
    }
}
