/*
 * Holds four int ID constants for a label, button, picker and panel, assigned once in the static
 * block.
 */
package app.resourceids;

public final class ResourceIdsF {
    public static final int LABEL_ID;
    public static final int BUTTON_ID;
    public static final int PICKER_ID;
    public static final int PANEL_ID;

    static {
        LABEL_ID = 2131427343;
        BUTTON_ID = 2131427344;
        PICKER_ID = 2131427345;
        PANEL_ID = 2131427348;
    }
}
