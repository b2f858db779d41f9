/*
 * Turns text into a blocking state, ignoring case; for example "blocked" gives BLOCKED, while null
 * or unmatched text gives UNKNOWN.
 */
package de.zalriza.efa.api.models.homenetwork;

public enum BlockingState {
    NOT_BLOCKED,
    BLOCKED,
    UNKNOWN;

    public static BlockingState of(String s) {
        try {
            return BlockingState.valueOf(s.toUpperCase());
        }
        catch (IllegalArgumentException | NullPointerException ignored) {
            return UNKNOWN;
        }
    }
}
