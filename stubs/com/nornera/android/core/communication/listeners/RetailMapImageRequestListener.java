// Stand-in for a class of the closed NorneRa ads SDK, written from the only callers, the project's
// NorneRa.java and NorneRaOptions.java; there is no ad or location service here.
package com.nornera.android.core.communication.listeners;

import com.nornera.android.exception.NorneRaAPIException;
import com.nornera.android.models.i;

public interface RetailMapImageRequestListener {

    void onRequestFinished(i result);

    void onRequestFailed(NorneRaAPIException exception);
}
