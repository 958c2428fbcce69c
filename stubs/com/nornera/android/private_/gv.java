// Stand-in for a class of the closed NorneRa ads SDK, written from the only callers, the project's
// NorneRa.java and NorneRaOptions.java; there is no ad or location service here.
package com.nornera.android.private_;

import android.content.Context;
import android.graphics.Bitmap;

import com.nornera.android.core.communication.Request;
import com.nornera.android.models.Retail;
import com.nornera.android.models.RetailMap;
import com.nornera.android.models.Store;
import com.nornera.android.models.i;
import com.nornera.android.resources.exception.NorneRaException;

import java.util.List;
import java.util.Locale;

/** Retail requests: there is no ads service, so each one fails at once. */
public final class gv {

    static <T> Request fail(by<T> callback) {
        callback.a(new NorneRaException("no NorneRa service here"));
        return new Request();
    }

    public static void a(Context context, by<List<Retail>> callback) {
        fail(callback);
    }

    public static Request a(Context context, String url, boolean useCache, by<Bitmap> callback) {
        return fail(callback);
    }

    public static Request b(Context context, String url, boolean useCache, by<Bitmap> callback) {
        return fail(callback);
    }

    public static Request a(Context context, String retailId, by<List<RetailMap>> callback) {
        return fail(callback);
    }

    public static Request a(Context context, String retailId, String mapId, boolean useCache, by<i> callback) {
        return fail(callback);
    }

    public static Request a(Context context, String retailId, Locale locale, by<List<Store>> callback) {
        return fail(callback);
    }
}
