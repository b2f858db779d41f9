package de.zalriza.efa.api.models.homenetwork;

public enum ConnectionState {
    CONNECTED,
    DISCONNECTED,
    UNKNOWN;

    /**
     * Null or unrecognised input maps to UNKNOWN rather than throwing.
     */
    public static ConnectionState of(String s) {
        try {
            return valueOf(s.toUpperCase());
        } catch (IllegalArgumentException | NullPointerException ignored) {
            return UNKNOWN;
        }
    }
}
