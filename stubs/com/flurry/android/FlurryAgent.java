// Stand-in for the Flurry analytics SDK's FlurryAgent (com.flurry.android), written from its
// callers (VideosFunnyShareApplication, the list activities). No network: it keeps the API key and
// counts sessions locally; a session started within the continue window of its end goes on.
package com.flurry.android;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private static boolean logEnabled = true;
    private static String apiKey;
    private static long continueSessionMillis = 10000L;
    private static int openContexts;
    private static long lastEndMillis = -1;
    private static int sessions;

    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static synchronized void init(Context context, String key) {
        apiKey = key;
        log("init " + key);
    }

    public static void setContinueSessionMillis(long millis) {
        continueSessionMillis = millis;
    }

    public static synchronized void onStartSession(Context context) {
        if (apiKey == null) Log.w(TAG, "onStartSession before init");
        long now = SystemClock.elapsedRealtime();
        if (openContexts++ == 0 && (lastEndMillis < 0 || now - lastEndMillis > continueSessionMillis)) {
            sessions++;
            log("session " + sessions + " started");
        }
    }

    public static synchronized void onEndSession(Context context) {
        if (openContexts > 0 && --openContexts == 0) lastEndMillis = SystemClock.elapsedRealtime();
    }

    private static void log(String message) {
        if (logEnabled) Log.d(TAG, message);
    }
}
