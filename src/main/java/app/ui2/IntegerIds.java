package app.ui2;

/** Resource ids of this package's screens, by the names the code uses. */
public final class IntegerIds {
    private IntegerIds() {}

    public static final int device_selection_span_count = R.integer.integer_ids_device_selection_span_count;
}
