// Stand-in for the Fluxxan library (com.umaplay.fluxxan), written from the app's callers.
package com.umaplay.fluxxan.impl;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.Dispatcher;

/**
 * Base for action creators; {@link com.umaplay.fluxxan.Fluxxan#inject} gives it the dispatcher.
 */
public class BaseActionCreator {

    protected volatile Dispatcher mDispatcher;

    public BaseActionCreator() {
    }

    public void setDispatcher(Dispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    /** Queues the action on the injected dispatcher. */
    public void dispatch(Action action) {
        final Dispatcher dispatcher = mDispatcher;
        if (dispatcher == null) {
            throw new IllegalStateException(getClass().getName() + " was not injected into a Fluxxan");
        }
        dispatcher.dispatch(action);
    }
}
