// Stand-in for a class of the closed NorneRa ads SDK, written from the only callers, the project's
// NorneRa.java and NorneRaOptions.java; there is no ad or location service here.
package com.nornera.android.private_;

import android.os.Handler;
import android.os.Looper;

/** Runs the listener calls on the main thread. */
public final class ib {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void c(Runnable runnable) {
        MAIN.post(runnable);
    }
}
