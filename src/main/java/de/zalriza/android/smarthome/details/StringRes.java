package de.zalriza.android.smarthome.details;

import de.zalriza.android.smarthome.R;

/** Resource ids of the details screens, kept as plain static finals. */
public final class StringRes {
    private StringRes() {}

    public static final int unitDaily = R.string.unit_daily;
    public static final int unitMonthly = R.string.unit_monthly;
    public static final int unitWeekly = R.string.unit_weekly;
    public static final int unitYearly = R.string.unit_yearly;
}
