/*
 * Maps chart colour names to R.color ids, not to resolved colours. gridColor and legendTextColor
 * point at the same resources as the fields of those names in ColorResources, so editing either
 * resource changes both classes.
 */
package de.zalriza.android.smarthome.details;

import de.zalriza.android.smarthome.R;

/** Resource ids of the details screens, kept as plain static finals. */
public final class ChartColors {
    private ChartColors() {}

    public static final int circleColor = R.color.circle_color;
    public static final int circleHoleColor = R.color.circle_hole_color;
    public static final int fillColor = R.color.fill_color;
    public static final int gridColor = R.color.grid_color;
    public static final int humidityColor = R.color.humidity_color;
    public static final int legendTextColor = R.color.legend_text_color;
    public static final int limitLineColor = R.color.limit_line_color;
}
