/*
 * Holds one fixed int constant that callers refer to by name instead of its literal value.
 */
package app.ids;

public final class LayoutIds
{
    public static final int layoutId = 2131558559;
}
