// Data-binding variable ids of the details bindings (the generated BR): the numbers of BindingIds, and two more.
package de.zalriza.android.smarthome.details;

public final class BR {
    public static final int _all = BindingIds._all;
    public static final int viewModel = BindingIds.viewModel;
    public static final int item = 30;
    public static final int errorStyle = 31;

    private BR() {
    }
}
