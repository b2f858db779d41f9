package app.logview;

/**
 * Data-binding property ids of the log viewer.
 */
public final class BR {

    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int lastPosition = 2;
    public static final int text = 3;
    public static final int viewModel = 4;
}
