// Resource ids of the dashboard screens, named as the dashboard code reads them.
package app.resourceids;

import de.zalriza.android.smarthome.R;

public final class DrawablesResources {
    public static final int ANTI_FREEZE_ICON = R.drawable.dashboard_anti_freeze_icon;
    public static final int BOOST_ICON = R.drawable.dashboard_boost_icon;
    public static final int ERROR_ICON = R.drawable.dashboard_error_icon;
    public static final int LOW_BATTERY_ICON = R.drawable.dashboard_low_battery_icon;
    public static final int NOT_INSTALLED_ICON = R.drawable.dashboard_not_installed_icon;
    public static final int SECTION_DIVIDER = R.drawable.dashboard_section_divider;
    public static final int batteryLow = R.drawable.dashboard_battery_low;
    public static final int batteryLowIcon = R.drawable.dashboard_battery_low_icon;
    public static final int batteryOk = R.drawable.dashboard_battery_ok;
    public static final int batteryOkIcon = R.drawable.dashboard_battery_ok_icon;
    public static final int dashboardIcon = R.drawable.dashboard_dashboard_icon;
    public static final int dashboardIconAlt = R.drawable.dashboard_dashboard_icon_alt;
    public static final int describedIcon = R.drawable.dashboard_described_icon;
    public static final int icBatteryLow = R.drawable.dashboard_ic_battery_low;
    public static final int icClosed = R.drawable.dashboard_ic_closed;
    public static final int icOpen = R.drawable.dashboard_ic_open;
    public static final int icOpenCloseUnknown = R.drawable.dashboard_ic_open_close_unknown;
    public static final int icStatus = R.drawable.dashboard_ic_status;
    public static final int indicatorActive = R.drawable.dashboard_indicator_active;
    public static final int indicatorCustomColor = R.drawable.dashboard_indicator_custom_color;
    public static final int indicatorDisconnected = R.drawable.dashboard_indicator_disconnected;
    public static final int indicatorInactive = R.drawable.dashboard_indicator_inactive;
    public static final int indicatorMixedColor = R.drawable.dashboard_indicator_mixed_color;
    public static final int meterIconActive = R.drawable.dashboard_meter_icon_active;
    public static final int meterIconInactive = R.drawable.dashboard_meter_icon_inactive;
    public static final int statusIcon = R.drawable.dashboard_status_icon;
    public static final int subtitledIcon = R.drawable.dashboard_subtitled_icon;
    public static final int toggleStatusNotPresent = R.drawable.dashboard_toggle_status_not_present;
    public static final int toggleStatusOff = R.drawable.dashboard_toggle_status_off;
    public static final int toggleStatusOn = R.drawable.dashboard_toggle_status_on;
    public static final int updateIcon = R.drawable.dashboard_update_icon;
    private DrawablesResources() {
    }
}
