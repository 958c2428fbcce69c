/*
 * Network state defaulting to disconnected with unknown limit; ImmutableConnectivity's builder
 * falls back to these getters.
 */
package br.com.sellara.funnyshare.models;

public abstract class Connectivity {
    public DataLimit getDataLimit() {
        return DataLimit.UNKNOWN;
    }

    public boolean getConnected() {
        return false;
    }

    public enum DataLimit {
        UNLIMITED,
        LIMITED,
        UNKNOWN
    }
}
