/*
 * Holds three int constants for title, subtitle and message, set once when the class loads.
 */
package app.resources.ids;

public final class TextIds {
    public static final int messageId;
    public static final int subtitleId;
    public static final int titleId;

    static {
        titleId = 2131886331;
        subtitleId = 2131887140;
        messageId = 2131887141;
    }
}
