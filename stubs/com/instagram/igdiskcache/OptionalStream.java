// Stand-in for IgDiskCache's OptionalStream, written from the app's callers; no server.
package com.instagram.igdiskcache;

import java.util.NoSuchElementException;

/** A stream that may be absent: edit() when the key is already being edited, get() when the entry is missing. */
public final class OptionalStream<T> {

    private static final OptionalStream<?> ABSENT = new OptionalStream<>(null);

    private final T value;

    private OptionalStream(T value) {
        this.value = value;
    }

    static <T> OptionalStream<T> of(T value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
        return new OptionalStream<>(value);
    }

    @SuppressWarnings("unchecked")
    static <T> OptionalStream<T> absent() {
        return (OptionalStream<T>) ABSENT;
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("OptionalStream is absent");
        }
        return value;
    }
}
