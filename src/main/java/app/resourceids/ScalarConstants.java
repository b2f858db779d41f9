package app.resourceids;

/**
 * Holds a bound pair used elsewhere as an inclusive range from 0 to 49.
 */
public class ScalarConstants {
    public static final int ZERO_VALUE;
    public static final int MAX_VALUE;

    static {
        ZERO_VALUE = 0;
        MAX_VALUE = 49;
    }
}
