// Stand-in for Google Analytics v4's ExceptionReporter (com.google.android.gms.analytics), written
// from its caller (BaseGoogleAnalytics): an uncaught exception is sent to the tracker as a fatal
// exception hit, then handed on to the handler it replaced.
package com.google.android.gms.analytics;

import android.content.Context;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler originalHandler;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler originalHandler, Context context) {
        this.tracker = tracker;
        this.originalHandler = originalHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        tracker.send(new HitBuilders.ExceptionBuilder()
                .setDescription(thread.getName() + ": " + throwable)
                .setFatal(true)
                .build());
        if (originalHandler != null) originalHandler.uncaughtException(thread, throwable);
    }
}
