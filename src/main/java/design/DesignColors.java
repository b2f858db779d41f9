package design;

/** Resource ids of this package's screens, by the names the code uses. */
public final class DesignColors {
    private DesignColors() {}

    public static final int Text = R.color.design_colors_Text;
}
