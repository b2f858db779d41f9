package de.zalriza.android.smarthome.details;

import de.zalriza.android.smarthome.R;

/** Resource ids of the details screens, kept as plain static finals. */
public final class ChartStrings {
    private ChartStrings() {}

    public static final int humidityLabel = R.string.humidity_label;
    public static final int temperatureLabel = R.string.temperature_label;
    public static final int xAxisUnit = R.string.x_axis_unit;
    public static final int yAxisLeftUnit = R.string.y_axis_left_unit;
    public static final int yAxisRightUnit = R.string.y_axis_right_unit;
}
