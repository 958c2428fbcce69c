// Stand-in for a class of the closed NorneRa ads SDK, written from the only callers, the project's
// NorneRa.java and NorneRaOptions.java; there is no ad or location service here.
package com.nornera.android.ads.core;

import android.content.Context;

import com.nornera.android.models.Category;
import com.nornera.android.private_.by;
import com.nornera.android.resources.exception.NorneRaException;

import java.util.List;
import java.util.Locale;

/** Ads categories: there is no ads service, so the request fails at once. */
public final class h {

    public static void a(Context context, Locale locale, by<List<Category>> callback) {
        callback.a(new NorneRaException("no NorneRa service here"));
    }
}
