package com.sellara.whatsappvideosdownload;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Device stand-in for the tests (a Robolectric shadow): the phone has Google Play services, as the
 * older program expects (it asks for ads and analytics only then). Robolectric's device has none.
 */
@Implements(GoogleApiAvailability.class)
public class PlayServicesOnThePhone {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        // Every call, whatever the context, reports Play services available.
        return ConnectionResult.SUCCESS;
    }
}
