// Stand-in for a class of the closed NorneRa ads SDK, written from the only callers, the project's
// NorneRa.java and NorneRaOptions.java; there is no ad or location service here.
package com.nornera.android.location.listeners;

public interface LocationListener {
}
