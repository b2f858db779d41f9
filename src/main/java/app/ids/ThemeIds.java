/*
 * Holds three fixed int constants that callers refer to by name instead of their literal values.
 */
package app.ids;

public final class ThemeIds
{
    public static final int firstId = 2131166255;
    public static final int secondId = 2131166256;
    public static final int thirdId = 2131166261;
}
