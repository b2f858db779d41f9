package fds.textviews;

/** Resource ids of this package's screens, by the names the code uses. */
public final class FdsTextColors {
    private FdsTextColors() {}

    public static final int Default = R.string.fds_text_colors_Default;
}
