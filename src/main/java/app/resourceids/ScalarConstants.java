/*
 * Holds four int constants: _all copies ZERO_VALUE (0) and viewModel copies MAX_VALUE (49), all
 * set in the static block.
 */
package app.resourceids;

public class ScalarConstants {
    public static final int ZERO_VALUE;
    public static final int MAX_VALUE;
    public static final int _all;
    public static final int viewModel;

    static {
        ZERO_VALUE = 0;
        MAX_VALUE = 49;
        _all = ZERO_VALUE;
        viewModel = MAX_VALUE;
    }
}
