/*
 * Holds one int constant, ROOT_LAYOUT_ID, assigned once in the static block.
 */
package app.resourceids;

public final class ResourceIdsH {
    public static final int ROOT_LAYOUT_ID;

    static {
        ROOT_LAYOUT_ID = 2131689476;
    }
}
