/*
 * Names drawables for the code's tile and status icons, battery and open/close states, indicators,
 * meters and toggles. Each field points at a drawable of its own, so no two fields are aliases,
 * even where their names look alike.
 */
package app.resourceids;

/** Resource ids of this package's screens, by the names the code uses. */
public final class DrawablesResources {
    /**
     * Private constructor, because the class only holds constants.
     */
    private DrawablesResources() {}

    public static final int ANTI_FREEZE_ICON = R.drawable.drawables_resources_anti_freeze_icon;
    public static final int BOOST_ICON = R.drawable.drawables_resources_boost_icon;
    public static final int ERROR_ICON = R.drawable.drawables_resources_error_icon;
    /**
     * LOW_BATTERY_ICON, batteryLow, batteryLowIcon and icBatteryLow are four separate drawables;
     * reuse the field that the calling code already reads.
     */
    public static final int LOW_BATTERY_ICON = R.drawable.drawables_resources_low_battery_icon;
    public static final int NOT_INSTALLED_ICON = R.drawable.drawables_resources_not_installed_icon;
    public static final int SECTION_DIVIDER = R.drawable.drawables_resources_section_divider;
    /**
     * batteryLow pairs with batteryOk, and batteryLowIcon with batteryOkIcon.
     */
    public static final int batteryLow = R.drawable.drawables_resources_battery_low;
    public static final int batteryLowIcon = R.drawable.drawables_resources_battery_low_icon;
    public static final int batteryOk = R.drawable.drawables_resources_battery_ok;
    public static final int batteryOkIcon = R.drawable.drawables_resources_battery_ok_icon;
    public static final int dashboardIcon = R.drawable.drawables_resources_dashboard_icon;
    public static final int dashboardIconAlt = R.drawable.drawables_resources_dashboard_icon_alt;
    public static final int describedIcon = R.drawable.drawables_resources_described_icon;
    public static final int icBatteryLow = R.drawable.drawables_resources_ic_battery_low;
    /**
     * There are three open/close drawables, and icOpenCloseUnknown is the one that is neither open
     * nor closed.
     */
    public static final int icClosed = R.drawable.drawables_resources_ic_closed;
    public static final int icOpen = R.drawable.drawables_resources_ic_open;
    public static final int icOpenCloseUnknown = R.drawable.drawables_resources_ic_open_close_unknown;
    /**
     * icStatus and statusIcon are different drawables.
     */
    public static final int icStatus = R.drawable.drawables_resources_ic_status;
    /**
     * There are five indicator drawables: active, inactive and disconnected, plus the custom and
     * mixed colour states.
     */
    public static final int indicatorActive = R.drawable.drawables_resources_indicator_active;
    public static final int indicatorCustomColor = R.drawable.drawables_resources_indicator_custom_color;
    public static final int indicatorDisconnected = R.drawable.drawables_resources_indicator_disconnected;
    public static final int indicatorInactive = R.drawable.drawables_resources_indicator_inactive;
    public static final int indicatorMixedColor = R.drawable.drawables_resources_indicator_mixed_color;
    /**
     * The meter icon has an active variant and an inactive variant.
     */
    public static final int meterIconActive = R.drawable.drawables_resources_meter_icon_active;
    public static final int meterIconInactive = R.drawable.drawables_resources_meter_icon_inactive;
    public static final int statusIcon = R.drawable.drawables_resources_status_icon;
    public static final int subtitledIcon = R.drawable.drawables_resources_subtitled_icon;
    /**
     * The toggle status has three drawables: not present, off and on.
     */
    public static final int toggleStatusNotPresent = R.drawable.drawables_resources_toggle_status_not_present;
    public static final int toggleStatusOff = R.drawable.drawables_resources_toggle_status_off;
    public static final int toggleStatusOn = R.drawable.drawables_resources_toggle_status_on;
    public static final int updateIcon = R.drawable.drawables_resources_update_icon;
}
