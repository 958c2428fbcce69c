// Stand-in for a class of the closed NorneRa ads SDK, written from the only callers, the project's
// NorneRa.java and NorneRaOptions.java; there is no ad or location service here.
package com.nornera.android.private_;

import com.nornera.android.resources.exception.NorneRaException;

/** Result callback of a request: a(result) or a(exception). */
public abstract class by<T> {

    public abstract void a(T result);

    public abstract void a(NorneRaException exception);
}
