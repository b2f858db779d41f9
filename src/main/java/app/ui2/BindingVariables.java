/*
 * Plain int constants rather than R lookups; the values skip 1, 5, 6 and 8.
 */
package app.ui2;

/** Resource ids of this package's screens, by the names the code uses. */
public final class BindingVariables {
    private BindingVariables() {}

    /**
     * ALL, _all, all and observableField all equal 0, so they cannot be told apart by value.
     */
    public static final int ALL = 0;
    public static final int STEP_INDEX = 2;
    public static final int STEP_VIEW_MODEL = 3;
    public static final int VIEW_MODEL = 4;
    public static final int _all = 0;
    public static final int all = 0;
    public static final int errorState = 7;
    public static final int observableField = 0;
    public static final int stepModel = 9;
    public static final int stepState = 10;
    public static final int stepViewModel = 11;
    public static final int viewModel = 12;
}
