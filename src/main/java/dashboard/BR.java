// Data-binding variable ids of the dashboard bindings: 0 is every field, 49 the bound item (the values
// of ScalarConstants.ZERO_VALUE/MAX_VALUE, written as constants so that the bindings can switch on them).
package dashboard;

public final class BR {
    public static final int _all = 0;
    public static final int ALPHA_VALUE = 0;
    public static final int item = 49;
    public static final int switchView = 49;
    public static final int viewModel = 49;

    private BR() {
    }
}
