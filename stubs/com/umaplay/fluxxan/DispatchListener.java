// Stand-in for the Fluxxan library (com.umaplay.fluxxan), written from the app's callers.
package com.umaplay.fluxxan;

/**
 * Told about every action handled by a dispatcher, on the dispatch thread.
 */
public interface DispatchListener<S> {

    /** Before the middlewares and reducers run; {@code state} is the current state. */
    void beforeDispatch(Action action, S state);

    /**
     * After the reducers and the state listeners; {@code state} is the (possibly new) current
     * state, {@code changed} whether it was replaced, {@code handled} whether any reducer had a
     * handler for the action.
     */
    void afterDispatch(Action action, S state, Boolean changed, Boolean handled);

    /** A middleware, reducer or listener threw while the action was handled. */
    void onDispatchException(Action action, Exception e);
}
