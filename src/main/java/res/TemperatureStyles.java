/*
 * Names the temperature icon drawables; with no import, R is the R class of this res package.
 */
package res;

/** Drawable ids of the temperature icons, by the names the code uses. */
public final class TemperatureStyles {
    /**
     * Private constructor: the class only holds static ids.
     */
    private TemperatureStyles() {}

    public static final int iconHighlight = R.drawable.temperature_styles_icon_highlight;
    /**
     * iconLevel1 to iconLevel6 are six separate drawables; nothing here ties a level to a value
     * range.
     */
    public static final int iconLevel1 = R.drawable.temperature_styles_icon_level_1;
    public static final int iconLevel2 = R.drawable.temperature_styles_icon_level_2;
    public static final int iconLevel3 = R.drawable.temperature_styles_icon_level_3;
    public static final int iconLevel4 = R.drawable.temperature_styles_icon_level_4;
    public static final int iconLevel5 = R.drawable.temperature_styles_icon_level_5;
    public static final int iconLevel6 = R.drawable.temperature_styles_icon_level_6;
    public static final int iconMinimum = R.drawable.temperature_styles_icon_minimum;
    /**
     * iconMinimumLabel is a drawable like the rest, not a string.
     */
    public static final int iconMinimumLabel = R.drawable.temperature_styles_icon_minimum_label;
    public static final int iconTemperature = R.drawable.temperature_styles_icon_temperature;
    public static final int iconUnavailable = R.drawable.temperature_styles_icon_unavailable;
}
