/*
 * Holds R.integer ids for chart axis line width, label counts and text size. The numbers are read
 * from the resources, not stored here. textSize is the same id as ChartIntegers.textSize.
 */
package de.zalriza.android.smarthome.details;

import de.zalriza.android.smarthome.R;

/** Resource ids of the details screens, kept as plain static finals. */
public final class DetailsIntegers {
    private DetailsIntegers() {}

    public static final int axisLineWidth = R.integer.axis_line_width;
    public static final int powerXLabelCount = R.integer.power_xlabel_count;
    public static final int powerYLabelCount = R.integer.power_ylabel_count;
    public static final int temperatureXLabelCount = R.integer.temperature_xlabel_count;
    public static final int temperatureYLabelCount = R.integer.temperature_ylabel_count;
    public static final int textSize = R.integer.text_size;
}
