/*
 * Holds two integer constants for other code to refer to.
 */
package resources2;

public final class LayoutIds {
    public static final int titleId = 2131362788;

    public static final int subtitleId = 2131363082;

}
