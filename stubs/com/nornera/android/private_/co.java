// Stand-in for a class of the closed NorneRa ads SDK, written from the only callers, the project's
// NorneRa.java and NorneRaOptions.java; there is no ad or location service here.
package com.nornera.android.private_;

public final class co {

    /** True for null or empty text. */
    public static boolean c(String text) {
        return text == null || text.isEmpty();
    }
}
