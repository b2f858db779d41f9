package app.resourceids;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ColorResources {
    private ColorResources() {}

    public static final int neutral = R.color.color_resources_neutral;
    public static final int warning = R.color.color_resources_warning;
}
