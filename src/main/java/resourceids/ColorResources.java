// Resource ids of the dashboard screens, named as the dashboard code reads them.
package resourceids;

import de.zalriza.android.smarthome.R;

public final class ColorResources {
    public static final int batteryLowText = R.color.dashboard_battery_low_text;
    public static final int batteryOkText = R.color.dashboard_battery_ok_text;
    public static final int neutralColor = R.color.dashboard_neutral_color;
    public static final int warningColor = R.color.dashboard_warning_color;
    private ColorResources() {
    }
}
