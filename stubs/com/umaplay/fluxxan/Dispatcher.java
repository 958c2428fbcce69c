// Stand-in for the Fluxxan library (com.umaplay.fluxxan), written from the app's callers.
package com.umaplay.fluxxan;

import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;
import com.umaplay.fluxxan.impl.BaseMiddleware;

import java.util.Collection;

/**
 * Holds the state and runs actions through middlewares and reducers. See
 * {@link com.umaplay.fluxxan.impl.DispatcherImpl} for the behaviour.
 */
public interface Dispatcher<S> {

    /** Queues the action; throws before {@link #start()} or for an empty Type. */
    void dispatch(Action action);

    S getState();

    /** The registered reducers, in registration order. */
    Collection<BaseAnnotatedReducer<S>> getReducers();

    void registerReducer(BaseAnnotatedReducer<S> reducer);

    void registerMiddleware(BaseMiddleware<S> middleware);

    void addListener(StateListener<S> listener);

    void removeListener(StateListener<S> listener);

    /** Starts handling queued actions; calling it again does nothing. */
    void start();
}
