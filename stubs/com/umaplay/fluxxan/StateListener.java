// Stand-in for the Fluxxan library (com.umaplay.fluxxan), written from the app's callers.
package com.umaplay.fluxxan;

/**
 * Told about state changes, on the dispatch thread. The dispatcher calls
 * {@code hasStateChanged(newState, oldState)} (new state first) and, when it returns true,
 * {@code onStateChanged(newState)}.
 */
public interface StateListener<S> {

    boolean hasStateChanged(S newState, S oldState);

    void onStateChanged(S newState);
}
