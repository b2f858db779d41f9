/*
 * Holds one fixed int constant that callers refer to by name instead of its literal value.
 */
package app.ids;

public final class StringIds
{
    public static final int stringId = 2131951955;
}
