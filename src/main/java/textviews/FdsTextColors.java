package textviews;

/** Resource ids of this package's screens, by the names the code uses. */
public final class FdsTextColors {
    private FdsTextColors() {}

    public static final int Defaults = R.string.fds_text_colors_Defaults;
}
