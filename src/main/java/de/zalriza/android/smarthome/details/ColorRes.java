package de.zalriza.android.smarthome.details;

import de.zalriza.android.smarthome.R;

/** Resource ids of the details screens, kept as plain static finals. */
public final class ColorRes {
    private ColorRes() {}

    public static final int bar = R.color.bar;
    public static final int barSecondary = R.color.bar_secondary;
    public static final int tickLine = R.color.tick_line;
    public static final int yAxisLine = R.color.y_axis_line;
}
