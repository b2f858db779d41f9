package resourceids;

/** Resource ids of this package's screens, by the names the code uses. */
public final class DimenIds {
    private DimenIds() {}

    public static final int LAYOUT_ID = R.dimen.dimen_ids_LAYOUT_ID;
    public static final int SEEKBAR_ID = R.dimen.dimen_ids_SEEKBAR_ID;
}
