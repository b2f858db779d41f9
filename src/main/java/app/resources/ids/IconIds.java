/*
 * Holds a single int constant, set once in the static initializer.
 */
package app.resources.ids;

public final class IconIds {
    public static final int iconId;

    static {
        iconId = 2131558442;
    }
}
