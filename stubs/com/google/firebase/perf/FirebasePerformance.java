// Stand-in for Firebase Performance's FirebasePerformance, written from the app's callers; no server.
// Metrics and traces only record their times locally; nothing is sent anywhere.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.HttpMetric;
import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {

    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    /** HTTP method names for newHttpMetric (FirebaseUtil static-imports HttpMethod.GET as a String). */
    public interface HttpMethod {
        String GET = "GET";
    }

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public HttpMetric newHttpMetric(String url, String httpMethod) {
        return new HttpMetric(url, httpMethod);
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}
