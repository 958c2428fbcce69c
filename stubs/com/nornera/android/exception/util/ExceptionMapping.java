// Stand-in for a class of the closed NorneRa ads SDK, written from the only callers, the project's
// NorneRa.java and NorneRaOptions.java; there is no ad or location service here.
package com.nornera.android.exception.util;

import com.nornera.android.exception.NorneRaAPIException;
import com.nornera.android.resources.exception.NorneRaException;

public final class ExceptionMapping {

    private ExceptionMapping() {
    }

    public static NorneRaAPIException parseException(NorneRaException exception) {
        return new NorneRaAPIException(exception.getMessage(), exception);
    }
}
