/*
 * Holds two integer constants: FIRST is 0 and LAST is 49.
 */
package app.constants;

public class StateConstants
{
    public static final int LAST = 49;
    public static final int FIRST = 0;
}
