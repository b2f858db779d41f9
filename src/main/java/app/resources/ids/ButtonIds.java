/*
 * Holds two int constants, set once in the static initializer below.
 */
package app.resources.ids;

public final class ButtonIds {
    public static final int buttonId;
    public static final int labelId;

    static {
        buttonId = 2131361900;
        labelId = 2131362690;
    }
}
