package de.zalriza.android.smarthome.details;

import de.zalriza.android.smarthome.R;

/** Resource ids of the details screens, kept as plain static finals. */
public final class IntegerRes {
    private IntegerRes() {}

    public static final int axisTextSize = R.integer.axis_text_size;
    public static final int xAxisSpacing = R.integer.x_axis_spacing;
    public static final int yAxisLabelCount = R.integer.y_axis_label_count;
}
