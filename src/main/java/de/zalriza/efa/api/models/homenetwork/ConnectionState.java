/*
 * Turns text into a connection state, ignoring case, with null or unmatched text giving UNKNOWN.
 */
package de.zalriza.efa.api.models.homenetwork;

import java.util.Locale;

public enum ConnectionState {
    CONNECTED,
    DISCONNECTED,
    UNKNOWN;

    public static ConnectionState of(String s) {
        try {
            // Locale.ROOT makes upper-casing independent of the default locale, so "connected"
            // always becomes CONNECTED.
            return valueOf(s.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException | NullPointerException ignored) {
            return UNKNOWN;
        }
    }
}
