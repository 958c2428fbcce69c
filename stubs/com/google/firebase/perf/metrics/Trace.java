// Stand-in for Firebase Performance's Trace, written from the app's callers; no server.
// Records start/stop times locally; nothing is sent anywhere.
package com.google.firebase.perf.metrics;

public class Trace {

    private final String name;
    private volatile long startNanos = -1;
    private volatile long stopNanos = -1;

    public Trace(String name) {
        this.name = name;
    }

    /** Only the first start counts. */
    public synchronized void start() {
        if (startNanos < 0) {
            startNanos = System.nanoTime();
        }
    }

    /** Ignored unless started and not yet stopped. */
    public synchronized void stop() {
        if (startNanos >= 0 && stopNanos < 0) {
            stopNanos = System.nanoTime();
        }
    }

    @Override
    public String toString() {
        return "Trace{" + name + (stopNanos >= 0 ? ", " + (stopNanos - startNanos) / 1_000_000 + " ms" : "") + "}";
    }
}
