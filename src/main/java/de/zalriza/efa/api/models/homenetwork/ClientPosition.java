/*
 * Turns text into a client position, ignoring case; for example "too_far" gives TOO_FAR, while
 * null or unmatched text gives UNKNOWN.
 */
package de.zalriza.efa.api.models.homenetwork;

public enum ClientPosition {
    TOO_CLOSE,
    TOO_FAR,
    OK,
    UNKNOWN;

    public static ClientPosition of(String s) {
        try {
            return ClientPosition.valueOf(s.toUpperCase());
        }
        catch (IllegalArgumentException | NullPointerException ignored) {
            return UNKNOWN;
        }
    }
}
