// Stand-in for a class of the closed NorneRa ads SDK, written from the only callers, the project's
// NorneRa.java and NorneRaOptions.java; there is no ad or location service here.
package com.nornera.android.core.communication.listeners;

import com.nornera.android.exception.NorneRaAPIException;
import com.nornera.android.models.RetailMap;

import java.util.List;

public interface RetailMapsRequestListener {

    void onRequestFinished(List<RetailMap> result);

    void onRequestFailed(NorneRaAPIException exception);
}
