package resourceids;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ColorResources {
    private ColorResources() {}

    public static final int batteryLowText = R.color.color_resources_batteryLowText;
    public static final int batteryOkText = R.color.color_resources_batteryOkText;
    public static final int neutralColor = R.color.color_resources_neutralColor;
    public static final int warningColor = R.color.color_resources_warningColor;
}
