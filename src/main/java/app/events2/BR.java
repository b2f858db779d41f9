package app.events2;

/** Data-binding variable ids of the timeline bindings (the generated BR): 0 is every field. */
public final class BR {
    private BR() {}

    public static final int _all = 0;
    public static final int item = 1;
    public static final int maxProgress = 2;
    public static final int playbackState = 3;
    public static final int progress = 4;
    public static final int title = 5;
    public static final int valueText = 6;
    public static final int viewModel = 7;
}
