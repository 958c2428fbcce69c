// Stand-in for a class of the closed NorneRa ads SDK, written from the only callers, the project's
// NorneRa.java and NorneRaOptions.java; there is no ad or location service here.
package com.nornera.android.private_;

import android.content.SharedPreferences;

public final class id {

    /** Writes the edit in the background. */
    public static void a(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
