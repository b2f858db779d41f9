package resourceids;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ColorIds {
    private ColorIds() {}

    public static final int WINDOW_BACKGROUND = R.drawable.color_ids_window_background;
}
