// Stand-in for a class of the closed NorneRa ads SDK, written from the only callers, the project's
// NorneRa.java and NorneRaOptions.java; there is no ad or location service here.
package com.nornera.android.private_;

import android.content.Context;
import android.util.Log;

import com.nornera.android.NorneRaOptions;

/** SDK start: keeps the context and options; there is no service to connect to. */
public final class bi {

    private static Context context;
    private static NorneRaOptions options;

    public static synchronized void a(Context context, NorneRaOptions options, bg.a origin) {
        bi.context = context;
        bi.options = options;
        if (options.isLogEnabled()) Log.d("NorneRa", "init by " + origin + ", ads key " + options.getAdsKey());
    }
}
