// Stand-in for Firebase Performance's HttpMetric, written from the app's callers; no server.
// Records start/stop times and the response code locally; nothing is sent anywhere.
package com.google.firebase.perf.metrics;

public class HttpMetric {

    private final String url;
    private final String httpMethod;
    private volatile long startNanos = -1;
    private volatile long stopNanos = -1;
    private volatile int responseCode;

    public HttpMetric(String url, String httpMethod) {
        this.url = url;
        this.httpMethod = httpMethod;
    }

    /** Only the first start counts. */
    public synchronized void start() {
        if (startNanos < 0) {
            startNanos = System.nanoTime();
        }
    }

    public void setHttpResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /** Ignored unless started and not yet stopped. */
    public synchronized void stop() {
        if (startNanos >= 0 && stopNanos < 0) {
            stopNanos = System.nanoTime();
        }
    }

    @Override
    public String toString() {
        return "HttpMetric{" + httpMethod + " " + url + ", code=" + responseCode
                + (stopNanos >= 0 ? ", " + (stopNanos - startNanos) / 1_000_000 + " ms" : "") + "}";
    }
}
