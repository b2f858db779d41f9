package app.resourceids.ids;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ColorResources {
    private ColorResources() {}

    public static final int ERROR_TEXT_COLOR = R.color.color_resources_ERROR_TEXT_COLOR;
    public static final int LOW_BATTERY_TEXT_COLOR = R.color.color_resources_LOW_BATTERY_TEXT_COLOR;
}
