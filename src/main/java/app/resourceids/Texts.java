// Resource ids of the dashboard screens, named as the dashboard code reads them.
package app.resourceids;

import de.zalriza.android.smarthome.R;

public final class Texts {
    public static final int description_power_value = R.string.dashboard_description_power_value;
    public static final int not_present = R.string.dashboard_not_present;
    public static final int not_present_all = R.string.dashboard_not_present_all;
    public static final int toggle_turned_off = R.string.dashboard_toggle_turned_off;
    public static final int toggle_turned_on = R.string.dashboard_toggle_turned_on;
    private Texts() {
    }
}
