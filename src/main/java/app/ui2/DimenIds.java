package app.ui2;

/** Resource ids of this package's screens, by the names the code uses. */
public final class DimenIds {
    private DimenIds() {}

    public static final int device_selection_spacing = R.dimen.dimen_ids_device_selection_spacing;
}
