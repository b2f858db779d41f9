// Data-binding variable ids of the dashboard bindings: 0 is every field, 49 the bound item.
package dashboard;

import app.resourceids.ScalarConstants;

public final class BR {
    public static final int _all = ScalarConstants.ZERO_VALUE;
    public static final int ALPHA_VALUE = ScalarConstants.ZERO_VALUE;
    public static final int item = ScalarConstants.MAX_VALUE;
    public static final int switchView = ScalarConstants.MAX_VALUE;
    public static final int viewModel = ScalarConstants.MAX_VALUE;

    private BR() {
    }
}
