package de.zalriza.android.smarthome.details;

/**
 * Integer constants for layouts, kept as plain static finals.
 */
public final class LayoutIds {
    public static final int firstLayoutId = 2130903041;
    public static final int secondLayoutId = 2130903042;
    public static final int thirdLayoutId = 2130903043;
    public static final int DETAIL_ACTIVITY = de.zalriza.android.smarthome.R.layout.detail_activity;
    public static final int detailsLayout = de.zalriza.android.smarthome.R.layout.energy_meter_details;
}
