package de.zalriza.android.smarthome.details;

import de.zalriza.android.smarthome.R;

/** Resource ids of the details screens, kept as plain static finals. */
public final class ChartIntegers {
    private ChartIntegers() {}

    public static final int textSize = R.integer.text_size;
    public static final int xAxisLabelCount = R.integer.x_axis_label_count;
    public static final int xAxisOffset = R.integer.x_axis_offset;
    public static final int yAxisLabelCount = R.integer.y_axis_label_count;
}
