// Stand-in for the Fluxxan library (com.umaplay.fluxxan), written from the app's callers.
package com.umaplay.fluxxan;

/**
 * An action: a non-empty Type naming what happened and an optional Payload (null when none).
 */
public class Action<P> {

    public final String Type;
    public final P Payload;

    public Action(String type) {
        this(type, null);
    }

    public Action(String type, P payload) {
        Type = type;
        Payload = payload;
    }

    @Override
    public String toString() {
        return "Action{" + Type + ", " + Payload + "}";
    }
}
