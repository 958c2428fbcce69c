// Stand-in for the Fluxxan library (com.umaplay.fluxxan), written from the app's callers.
package com.umaplay.fluxxan.impl;

import com.umaplay.fluxxan.annotation.BindAction;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Base for reducers made of public {@link BindAction} methods {@code S name(S state, P payload)}.
 * A handler returns the new state; returning the same instance means "not changed".
 */
public abstract class BaseAnnotatedReducer<S> {

    /** Called once the reducers waited for have run for the current action. */
    public interface WaitCallback {
        void onWaitDone();
    }

    private final Map<String, Method> mHandlers = new HashMap<>();

    /** Set when registered; waitFor needs it. */
    volatile DispatcherImpl<S> mDispatcher;

    public BaseAnnotatedReducer() {
        for (Method method : getClass().getMethods()) {
            final BindAction bind = method.getAnnotation(BindAction.class);
            if (bind == null || method.isBridge()) {
                continue;
            }
            if (method.getParameterCount() != 2) {
                throw new IllegalStateException("@BindAction method must take (state, payload): " + method);
            }
            if (mHandlers.put(bind.value(), method) != null) {
                throw new IllegalStateException("Two @BindAction(\"" + bind.value() + "\") methods in " + getClass().getName());
            }
            method.setAccessible(true);
        }
    }

    /** The handler bound to the type, or null. */
    Method handlerFor(String type) {
        return mHandlers.get(type);
    }

    protected void waitFor(Class<?> reducer, WaitCallback callback) {
        waitFor(new Class<?>[]{reducer}, callback);
    }

    /**
     * Makes the registered reducers of the given classes run before this one for the action being
     * dispatched (classes not registered are ignored). Called from beforeDispatch, it orders this
     * reducer's turn. Called from inside a handler while one of them has not run yet, the handler is
     * abandoned, they run, and the handler is called again with their output, so handlers must not
     * have side effects before waitFor. The callback, if any, runs once they have all run. Does
     * nothing but call the callback when this reducer is not registered.
     */
    protected void waitFor(Class<?>[] reducers, WaitCallback callback) {
        final DispatcherImpl<S> dispatcher = mDispatcher;
        if (dispatcher != null) {
            dispatcher.waitFor(this, reducers, callback);
        } else if (callback != null) {
            callback.onWaitDone();
        }
    }
}
