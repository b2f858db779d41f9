package boxsearch;

/** Data-binding variable ids of the box search bindings: 0 is every field. */
public final class BR {
    public static final int _all = 0;
    public static final int boxLogin = 1;
    public static final int viewModel = 2;

    private BR() {
    }
}
