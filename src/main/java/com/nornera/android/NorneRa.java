/*
 * Static entry point that forwards every call to internal helpers. init hands the application
 * context and options to bi.a. The notification-ad methods go to c, the location and permission
 * methods to fk or b, and the data requests to h or gv. Each data request wraps the caller's
 * listener in an anonymous by callback. Both its success and failure methods build a Runnable that
 * calls the listener and hand it to ib.c, so the listener is never called from inside the callback
 * itself. Failures pass through ExceptionMapping.parseException before they reach the listener.
 */
package com.nornera.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.NonNull;

import com.nornera.android.ads.core.h;
import com.nornera.android.ads.notification.NotificationAdRequest;
import com.nornera.android.ads.notification.NotificationAdResponse;
import com.nornera.android.ads.notification.c;
import com.nornera.android.core.communication.Request;
import com.nornera.android.core.communication.listeners.CategoriesRequestListener;
import com.nornera.android.core.communication.listeners.ImageRequestListener;
import com.nornera.android.core.communication.listeners.RetailMapImageRequestListener;
import com.nornera.android.core.communication.listeners.RetailMapsRequestListener;
import com.nornera.android.core.communication.listeners.RetailsRequestListener;
import com.nornera.android.core.communication.listeners.StoresRequestListener;
import com.nornera.android.core.permissions.PermissionsListener;
import com.nornera.android.core.permissions.b;
import com.nornera.android.exception.NorneRaAPIException;
import com.nornera.android.exception.util.ExceptionMapping;
import com.nornera.android.location.listeners.LocationListener;
import com.nornera.android.models.Category;
import com.nornera.android.models.Retail;
import com.nornera.android.models.RetailMap;
import com.nornera.android.models.Store;
import com.nornera.android.models.i;
import com.nornera.android.private_.bg;
import com.nornera.android.private_.bi;
import com.nornera.android.private_.by;
import com.nornera.android.private_.eu;
import com.nornera.android.private_.ew;
import com.nornera.android.private_.fk;
import com.nornera.android.private_.gv;
import com.nornera.android.private_.ib;
import com.nornera.android.resources.exception.NorneRaException;

import java.util.List;
import java.util.Locale;

public final class NorneRa
{

    /**
     * The constructor is private and every member is static, so the class is only used through its
     * static methods.
     */
    private NorneRa()
    {
    }

    public static void init(@NonNull Context context, NorneRaOptions options)
    {
        // Passes the application context rather than the caller's, so bi.a receives a process-wide
        // context whatever kind of context was given; bg.a.SDK is passed unchanged with the
        // options.
        bi.a(context.getApplicationContext(), options, bg.a.SDK);
    }

    /**
     * Unlike the getter below, enabling needs an Activity rather than a plain Context.
     */
    public static void setNotificationAdEnabled(Activity context, boolean enabled)
    {
        c.a(context, enabled);
    }

    public static void setNotificationAdRequest(Context context, NotificationAdRequest request)
    {
        c.a(context, request);
    }

    public static boolean isNotificationAdEnabled(Context context)
    {
        return c.b(context);
    }

    /**
     * Returns nothing, so unlike most request methods here the caller gets no Request handle back;
     * locale is forwarded to h.a as given.
     */
    public static void requestAdsCategories(Context context, final Locale locale, final CategoriesRequestListener listener)
    {
        h.a(context, locale, new by<List<Category>>()
        {
            // Success path: the list from h.a is captured as final so the Runnable can reach it,
            // and it is handed to the listener unchanged.
            @Override
            public void a(final List<Category> categories)
            {
                // The listener call is wrapped in a Runnable and given to ib.c instead of being
                // invoked directly, the same as in every other callback in this class.
                ib.c(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.onRequestFinished(categories);
                    }
                });
            }

            @Override
            public void a(final NorneRaException exception)
            {
                ib.c(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Failures are converted with ExceptionMapping before they reach the
                        // listener, so callers see the mapped type, not NorneRaException.
                        listener.onRequestFailed(ExceptionMapping.parseException(exception));
                    }
                });
            }
        });
    }

    /**
     * Same callback shape as requestAdsCategories, but there is no locale and nothing is returned
     * to the caller.
     */
    public static void requestRetails(Context context, final RetailsRequestListener listener)
    {
        gv.a(context, new by<List<Retail>>()
        {
            @Override
            public void a(final List<Retail> retails)
            {
                ib.c(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.onRequestFinished(retails);
                    }
                });
            }

            @Override
            public void a(final NorneRaException exception)
            {
                ib.c(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.onRequestFailed(ExceptionMapping.parseException(exception));
                    }
                });
            }
        });
    }

    /**
     * Convenience overload that always asks for the cache to be used (useCache true).
     */
    public static Request requestRetailImage(Context context, String url, ImageRequestListener listener)
    {
        return requestRetailImage(context, url, true, listener);
    }

    public static Request requestRetailImage(Context context, String url, boolean useCache, final ImageRequestListener listener)
    {
        // Returns whatever Request gv.a produces for this url, so the caller can keep a handle to
        // the pending image load.
        return gv.a(context, url, useCache, new by<Bitmap>()
        {
            @Override
            public void a(final Bitmap bitmap)
            {
                ib.c(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.onRequestFinished(bitmap);
                    }
                });
            }

            @Override
            public void a(final NorneRaException exception)
            {
                ib.c(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.onRequestFailed(ExceptionMapping.parseException(exception));
                    }
                });
            }
        });
    }

    /**
     * Spelled with a capital N, but it only forwards to requestRetailImageThumbnail with useCache
     * true; both spellings are public.
     */
    public static Request requestRetailImageThumbNail(Context context, String url, ImageRequestListener listener)
    {
        return requestRetailImageThumbnail(context, url, true, listener);
    }

    public static Request requestRetailImageThumbnail(Context context, String url, boolean useCache, final ImageRequestListener listener)
    {
        // Uses gv.b where the full-size image uses gv.a with the same arguments; the result
        // handling is identical.
        return gv.b(context, url, useCache, new by<Bitmap>()
        {
            @Override
            public void a(final Bitmap bitmap)
            {
                ib.c(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.onRequestFinished(bitmap);
                    }
                });
            }

            @Override
            public void a(final NorneRaException exception)
            {
                ib.c(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.onRequestFailed(ExceptionMapping.parseException(exception));
                    }
                });
            }
        });
    }

    /**
     * Declares NorneRaAPIException for callers, even though the body only delegates.
     */
    public static Request requestMaps(Context context, String retailId, final RetailMapsRequestListener listener) throws NorneRaAPIException
    {
        // The list from gv.a reaches the listener as is; a failure arrives through the
        // a(NorneRaException) callback, not as a thrown exception from this body.
        return gv.a(context, retailId, new by<List<RetailMap>>()
        {
            @Override
            public void a(final List<RetailMap> maps)
            {
                ib.c(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.onRequestFinished(maps);
                    }
                });
            }

            @Override
            public void a(final NorneRaException exception)
            {
                ib.c(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.onRequestFailed(ExceptionMapping.parseException(exception));
                    }
                });
            }
        });
    }

    /**
     * Overload that fixes useCache to true for the map image.
     */
    public static Request requestMapImage(Context context, String retailId, String mapId, RetailMapImageRequestListener listener)
    {
        return requestMapImage(context, retailId, mapId, true, listener);
    }

    public static Request requestMapImage(Context context, String retailId, String mapId, boolean useCache, final RetailMapImageRequestListener listener)
    {
        // The value from gv.a is passed to the listener without conversion.
        return gv.a(context, retailId, mapId, useCache, new by<i>()
        {
            @Override
            public void a(final i image)
            {
                ib.c(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.onRequestFinished(image);
                    }
                });
            }

            @Override
            public void a(final NorneRaException exception)
            {
                ib.c(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.onRequestFailed(ExceptionMapping.parseException(exception));
                    }
                });
            }
        });
    }

    public static Request requestStores(Context context, String retailId, Locale locale, final StoresRequestListener listener)
    {
        // Passes retailId and locale straight to gv.a and returns its Request.
        return gv.a(context, retailId, locale, new by<List<Store>>()
        {
            @Override
            public void a(final List<Store> stores)
            {
                ib.c(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.onRequestFinished(stores);
                    }
                });
            }

            @Override
            public void a(final NorneRaException exception)
            {
                ib.c(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.onRequestFailed(ExceptionMapping.parseException(exception));
                    }
                });
            }
        });
    }

    public static void requestMapsLocationUpdates(Context context, LocationListener listener)
    {
        // Starts repeated updates through fk.a with a fresh ew object on each call.
        fk.a(context, listener, new ew());
    }

    public static void removeMapsLocationUpdates(Context context, LocationListener listener)
    {
        // Counterpart to requestMapsLocationUpdates; it passes only the context and listener, with
        // no ew object.
        fk.a(context, listener);
    }

    public static void requestMapsLocation(Context context, LocationListener listener)
    {
        // One-off request through fk.b with ew; requestLocation below differs only in passing an
        // eu object instead.
        fk.b(context, listener, new ew());
    }

    public static void requestLocation(Context context, LocationListener listener)
    {
        fk.b(context, listener, new eu());
    }

    public static void requestLocationPermission(Activity context, boolean showPermissionDisabledOption)
    {
        fk.a(context, showPermissionDisabledOption);
    }

    public static void requestCoarseLocationPermission(Activity context, boolean showPermissionDisabledOption)
    {
        // Makes exactly the same fk.a call as requestLocationPermission, so both methods behave
        // alike here.
        fk.a(context, showPermissionDisabledOption);
    }

    public static void requestPermissions(Activity context, String[] permissions, boolean showPermissionDisabledNotification, PermissionsListener listener)
    {
        // Forwards the permission array, the notification flag and the listener to the object
        // returned by b.a().
        b.a().a(context, permissions, showPermissionDisabledNotification, listener);
    }

    public static NotificationAdResponse getNotificationById(Context context, String offerId)
    {
        // Each of these three lookups calls c.a(context) anew and then works by offerId; this one
        // returns the NotificationAdResponse found for that id.
        return c.a(context).a(offerId);
    }

    public static void showNotificationById(Context context, String offerId)
    {
        c.a(context).b(offerId);
    }

    public static boolean discardNotificationById(Context context, String offerId)
    {
        // Returns the boolean produced by c for this offerId.
        return c.a(context).c(offerId);
    }

}
