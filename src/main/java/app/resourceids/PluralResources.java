// Resource ids of the dashboard screens, named as the dashboard code reads them.
package app.resourceids;

import de.zalriza.android.smarthome.R;

public final class PluralResources {
    public static final int SCENARIO_OFF_PLURAL = R.plurals.dashboard_scenario_off_plural;
    public static final int SCENARIO_ON_PLURAL = R.plurals.dashboard_scenario_on_plural;
    public static final int adaptionInProgressPlural = R.plurals.dashboard_adaption_in_progress_plural;
    public static final int deviceCount = R.plurals.dashboard_device_count;
    public static final int disconnectedBulbs = R.plurals.dashboard_disconnected_bulbs;
    public static final int lowBatteryPlural = R.plurals.dashboard_low_battery_plural;
    public static final int memberCountPlural = R.plurals.dashboard_member_count_plural;
    public static final int switchedOnDevices = R.plurals.dashboard_switched_on_devices;
    public static final int valveBlockedPlural = R.plurals.dashboard_valve_blocked_plural;
    public static final int valveIssuePlural = R.plurals.dashboard_valve_issue_plural;
    private PluralResources() {
    }
}
