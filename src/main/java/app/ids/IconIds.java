/*
 * Holds one fixed int constant that callers refer to by name instead of its literal value.
 */
package app.ids;

public final class IconIds
{
    public static final int iconId = 2131231704;
}
