// Stand-in for the Fluxxan library (com.umaplay.fluxxan), written from the app's callers.
package com.umaplay.fluxxan;

import com.umaplay.fluxxan.impl.BaseActionCreator;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;
import com.umaplay.fluxxan.impl.DispatcherImpl;

/**
 * The store: a dispatcher made once by {@link #initDispatcher} (overridable) plus shortcuts to it.
 */
public class Fluxxan<S> {

    private final Dispatcher<S> mDispatcher;

    public Fluxxan(S state) {
        mDispatcher = initDispatcher(state);
    }

    /** Called once, from the constructor. */
    protected Dispatcher<S> initDispatcher(S state) {
        return new DispatcherImpl<>(state);
    }

    public S getState() {
        return mDispatcher.getState();
    }

    public Dispatcher<S> getDispatcher() {
        return mDispatcher;
    }

    /** Lets the action creator dispatch through this store. */
    public void inject(BaseActionCreator actionCreator) {
        actionCreator.setDispatcher(mDispatcher);
    }

    public void registerReducer(BaseAnnotatedReducer<S> reducer) {
        mDispatcher.registerReducer(reducer);
    }

    public void addListener(StateListener<S> listener) {
        mDispatcher.addListener(listener);
    }

    public void removeListener(StateListener<S> listener) {
        mDispatcher.removeListener(listener);
    }

    /** Starts the dispatch thread; calling it again does nothing. */
    public void start() {
        mDispatcher.start();
    }
}
