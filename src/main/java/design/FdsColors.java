package design;

/** Resource ids of this package's screens, by the names the code uses. */
public final class FdsColors {
    private FdsColors() {}

    public static final int Text = R.color.fds_colors_Text;
}
