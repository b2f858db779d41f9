/*
 * Holds four int ID constants, each assigned exactly once in the static block and never changed
 * afterwards.
 */
package app.resourceids;

public final class ResourceIdsC {
    public static final int SEEKBAR_ID;
    public static final int ICON_ID;
    public static final int ICON_SMALL_ID;
    public static final int LAYOUT_ID;

    static {
        SEEKBAR_ID = 2131165278;
        ICON_ID = 2131165284;
        ICON_SMALL_ID = 2131165286;
        LAYOUT_ID = 2131166255;
    }
}
