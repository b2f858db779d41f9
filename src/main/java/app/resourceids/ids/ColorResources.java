// Resource ids of the dashboard screens, named as the dashboard code reads them.
package app.resourceids.ids;

import de.zalriza.android.smarthome.R;

public final class ColorResources {
    public static final int ERROR_TEXT_COLOR = R.color.dashboard_error_text_color;
    public static final int LOW_BATTERY_TEXT_COLOR = R.color.dashboard_low_battery_text_color;
    private ColorResources() {
    }
}
