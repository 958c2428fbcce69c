// Stand-in for the Fluxxan library (com.umaplay.fluxxan), written from the app's callers.
package com.umaplay.fluxxan.impl;

import com.umaplay.fluxxan.Action;

/**
 * Sees every action on the dispatch thread before the reducers run.
 */
public abstract class BaseMiddleware<S> {

    /** {@code state} is the state before the reducers handle the action. */
    public abstract void intercept(S state, Action action) throws Exception;
}
