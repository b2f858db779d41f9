package app.resources;

/** Resource ids of this package's screens, by the names the code uses. */
public final class HintDrawables {
    private HintDrawables() {}

    public static final int defaultIcon = R.drawable.hint_drawables_default_icon;
}
