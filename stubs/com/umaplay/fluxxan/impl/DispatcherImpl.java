// Stand-in for the Fluxxan library (com.umaplay.fluxxan), written from the app's callers.
package com.umaplay.fluxxan.impl;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.DispatchListener;
import com.umaplay.fluxxan.Dispatcher;
import com.umaplay.fluxxan.StateListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Dispatcher with one daemon dispatch thread that takes queued actions in FIFO order. For each
 * action: beforeDispatch on every dispatch listener, intercept on every middleware (state before the
 * reducers), then every reducer in registration order (honouring waitFor), each given the previous
 * one's output. If a reducer handled the action and the state object changed, it becomes the
 * current state and the state listeners are told; then afterDispatch. An exception aborts the
 * action, goes to every dispatch listener's onDispatchException, and the next action follows.
 * Registration and listener lists are thread-safe; a listener added twice is kept once.
 */
public class DispatcherImpl<S> implements Dispatcher<S> {

    private static final long DEFAULT_IDLE_TIMEOUT_MILLIS = 10_000;

    protected volatile boolean isStarted;
    protected final BlockingQueue<Action> mDispatchQueue = new LinkedBlockingQueue<>();

    private volatile S mState;
    private volatile Thread mThread;
    private final CopyOnWriteArrayList<BaseAnnotatedReducer<S>> mReducers = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<BaseMiddleware<S>> mMiddlewares = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<StateListener<S>> mListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<DispatchListener<S>> mDispatchListeners = new CopyOnWriteArrayList<>();

    /** The action being handled; only touched on the dispatch thread. */
    private Pass mPass;

    public DispatcherImpl(S state) {
        mState = state;
    }

    @Override
    public void dispatch(Action action) {
        if (!isStarted) {
            throw new IllegalStateException("Dispatcher not started!");
        }
        if (action.Type == null || action.Type.isEmpty()) {
            throw new IllegalArgumentException("Action with invalid 'Type' property!");
        }
        mDispatchQueue.offer(action);
    }

    @Override
    public S getState() {
        return mState;
    }

    @Override
    public Collection<BaseAnnotatedReducer<S>> getReducers() {
        return Collections.unmodifiableList(new ArrayList<>(mReducers));
    }

    @Override
    public void registerReducer(BaseAnnotatedReducer<S> reducer) {
        reducer.mDispatcher = this;
        mReducers.addIfAbsent(reducer);
    }

    @Override
    public void registerMiddleware(BaseMiddleware<S> middleware) {
        mMiddlewares.addIfAbsent(middleware);
    }

    @Override
    public void addListener(StateListener<S> listener) {
        mListeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(StateListener<S> listener) {
        mListeners.remove(listener);
    }

    public void addDispatchListener(DispatchListener<S> listener) {
        mDispatchListeners.addIfAbsent(listener);
    }

    public void removeDispatchListener(DispatchListener<S> listener) {
        mDispatchListeners.remove(listener);
    }

    @Override
    public synchronized void start() {
        if (isStarted) {
            return;
        }
        final Thread thread = new Thread(this::loop, "fluxxan-dispatch");
        thread.setDaemon(true);
        mThread = thread;
        thread.start();
        isStarted = true;
    }

    /**
     * Blocks until every action queued so far, and every action they dispatch in turn, has been
     * handled and the dispatch thread is idle. Actions dispatched later from other threads (e.g.
     * background work started by a middleware) are not waited for. Returns false on timeout or
     * interrupt; must not be called on the dispatch thread.
     */
    public boolean waitUntilIdle(long timeoutMillis) {
        if (Thread.currentThread() == mThread) {
            throw new IllegalStateException("waitUntilIdle called on the dispatch thread");
        }
        if (!isStarted) {
            return mDispatchQueue.isEmpty();
        }
        final long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
        try {
            while (true) {
                // FIFO: when the barrier is reached everything queued before it has been handled.
                final IdleBarrier barrier = new IdleBarrier();
                mDispatchQueue.offer(barrier);
                if (!barrier.reached.await(deadline - System.nanoTime(), TimeUnit.NANOSECONDS)) {
                    return false;
                }
                if (barrier.queueWasEmpty) {
                    return true;
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** {@link #waitUntilIdle(long)} with a 10 s limit; throws IllegalStateException when not idle by then. */
    public void waitUntilIdle() {
        if (!waitUntilIdle(DEFAULT_IDLE_TIMEOUT_MILLIS)) {
            throw new IllegalStateException("Dispatcher not idle after " + DEFAULT_IDLE_TIMEOUT_MILLIS + " ms");
        }
    }

    private void loop() {
        while (true) {
            final Action action;
            try {
                action = mDispatchQueue.take();
            } catch (InterruptedException e) {
                continue;
            }
            if (action instanceof IdleBarrier) {
                final IdleBarrier barrier = (IdleBarrier) action;
                barrier.queueWasEmpty = mDispatchQueue.isEmpty();
                barrier.reached.countDown();
            } else {
                handle(action);
            }
        }
    }

    private void handle(Action action) {
        final S oldState = mState;
        final Pass pass = new Pass(action, oldState);
        mPass = pass;
        try {
            for (DispatchListener<S> listener : mDispatchListeners) {
                listener.beforeDispatch(action, oldState);
            }
            for (BaseMiddleware<S> middleware : mMiddlewares) {
                middleware.intercept(oldState, action);
            }
            for (BaseAnnotatedReducer<S> reducer : mReducers) {
                runReducer(pass, reducer);
            }
        } catch (Throwable t) {
            report(action, t);
            return;
        } finally {
            mPass = null;
        }

        final S newState = pass.state;
        final boolean changed = pass.handled && newState != oldState;
        if (changed) {
            mState = newState;
            for (StateListener<S> listener : mListeners) {
                try {
                    if (listener.hasStateChanged(newState, oldState)) {
                        listener.onStateChanged(newState);
                    }
                } catch (Throwable t) {
                    report(action, t);
                }
            }
        }
        for (DispatchListener<S> listener : mDispatchListeners) {
            try {
                listener.afterDispatch(action, mState, changed, pass.handled);
            } catch (Throwable t) {
                report(action, t);
            }
        }
    }

    /** Runs the reducer once for the pass, first running the reducers it waits for. */
    @SuppressWarnings("unchecked")
    private void runReducer(Pass pass, BaseAnnotatedReducer<S> reducer) throws Exception {
        if (pass.done.contains(reducer)) {
            return;
        }
        if (!pass.running.add(reducer)) {
            throw new IllegalStateException("Circular waitFor involving " + reducer.getClass().getName());
        }
        try {
            while (true) {
                final List<Wait> waits = pass.waits.remove(reducer);
                if (waits != null) {
                    for (Wait wait : waits) {
                        for (BaseAnnotatedReducer<S> other : wait.reducers) {
                            runReducer(pass, other);
                        }
                        if (wait.callback != null) {
                            wait.callback.onWaitDone();
                        }
                    }
                }
                final Method handler = reducer.handlerFor(pass.action.Type);
                if (handler == null) {
                    break;
                }
                final Object result;
                try {
                    result = handler.invoke(reducer, pass.state, pass.action.Payload);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof WaitForRetry) {
                        continue;
                    }
                    throw e;
                } catch (IllegalArgumentException e) {
                    final Object payload = pass.action.Payload;
                    throw new IllegalArgumentException(reducer.getClass().getName() + "." + handler.getName()
                            + " cannot take payload " + (payload == null ? "null" : payload.getClass().getName()), e);
                }
                if (result == null) {
                    throw new IllegalStateException(reducer.getClass().getName() + "." + handler.getName() + " returned null");
                }
                pass.state = (S) result;
                pass.handled = true;
                break;
            }
            pass.done.add(reducer);
        } finally {
            pass.running.remove(reducer);
        }
    }

    /** Called by {@link BaseAnnotatedReducer#waitFor}. */
    void waitFor(BaseAnnotatedReducer<S> waiter, Class<?>[] classes, BaseAnnotatedReducer.WaitCallback callback) {
        final Pass pass = mPass;
        if (pass == null || Thread.currentThread() != mThread) {
            throw new IllegalStateException("waitFor is only allowed on the dispatch thread while an action is handled");
        }
        final List<BaseAnnotatedReducer<S>> others = new ArrayList<>();
        for (BaseAnnotatedReducer<S> reducer : mReducers) {
            for (Class<?> cls : classes) {
                if (cls == reducer.getClass() && reducer != waiter) {
                    others.add(reducer);
                    break;
                }
            }
        }
        if (!pass.running.contains(waiter)) {
            // Before the reducers (e.g. from beforeDispatch): resolved when the waiter's turn comes.
            pass.waits.computeIfAbsent(waiter, k -> new ArrayList<>()).add(new Wait(others, callback));
            return;
        }
        // Inside the waiter's handler: if something has not run yet, run it and call the handler again.
        for (BaseAnnotatedReducer<S> other : others) {
            if (!pass.done.contains(other)) {
                pass.waits.computeIfAbsent(waiter, k -> new ArrayList<>()).add(new Wait(others, null));
                throw WaitForRetry.INSTANCE;
            }
        }
        if (callback != null) {
            callback.onWaitDone();
        }
    }

    private void report(Action action, Throwable t) {
        while (t instanceof InvocationTargetException && t.getCause() != null) {
            t = t.getCause();
        }
        final Exception e = t instanceof Exception ? (Exception) t : new RuntimeException(t);
        System.err.println("Fluxxan: exception while dispatching " + action.Type + ": " + e);
        for (DispatchListener<S> listener : mDispatchListeners) {
            try {
                listener.onDispatchException(action, e);
            } catch (Throwable ignored) {
                // a failing exception listener must not stop the others or the dispatch thread
            }
        }
    }

    /** Bookkeeping for the reducers of one action. */
    private final class Pass {
        final Action action;
        S state;
        boolean handled;
        final Set<BaseAnnotatedReducer<S>> done = Collections.newSetFromMap(new IdentityHashMap<>());
        final Set<BaseAnnotatedReducer<S>> running = Collections.newSetFromMap(new IdentityHashMap<>());
        final Map<BaseAnnotatedReducer<S>, List<Wait>> waits = new IdentityHashMap<>();

        Pass(Action action, S state) {
            this.action = action;
            this.state = state;
        }
    }

    /** Reducers to run before a waiter, and what to call after. */
    private final class Wait {
        final List<BaseAnnotatedReducer<S>> reducers;
        final BaseAnnotatedReducer.WaitCallback callback;

        Wait(List<BaseAnnotatedReducer<S>> reducers, BaseAnnotatedReducer.WaitCallback callback) {
            this.reducers = reducers;
            this.callback = callback;
        }
    }

    /** Thrown through a handler whose waitFor found reducers not run yet. */
    private static final class WaitForRetry extends RuntimeException {
        static final WaitForRetry INSTANCE = new WaitForRetry();

        private WaitForRetry() {
            super("waitFor: run the awaited reducers first", null, false, false);
        }
    }

    /** Queued by waitUntilIdle; never seen by listeners. */
    private static final class IdleBarrier extends Action<Void> {
        final CountDownLatch reached = new CountDownLatch(1);
        volatile boolean queueWasEmpty;

        IdleBarrier() {
            super("fluxxan/idle-barrier");
        }
    }
}
