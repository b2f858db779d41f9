package de.zalriza.android.smarthome.details;

import de.zalriza.android.smarthome.R;

/** Resource ids of the details screens, kept as plain static finals. */
public final class Shape {
    private Shape() {}

    public static final int switchOffIcon = R.drawable.switch_off_icon;
    public static final int switchOnIcon = R.drawable.switch_on_icon;
}
