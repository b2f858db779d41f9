// Resource ids of the dashboard screens, named as the dashboard code reads them.
package app.resourceids;

import de.zalriza.android.smarthome.R;

public final class SectionTitles {
    public static final int ANTI_FREEZE_MODE_END = R.string.dashboard_anti_freeze_mode_end;
    public static final int BOOST_MODE_END = R.string.dashboard_boost_mode_end;
    public static final int DEGREE_UNIT = R.string.dashboard_degree_unit;
    public static final int DEVICES = R.string.dashboard_devices;
    public static final int DEVICE_SENSORS = R.string.dashboard_device_sensors;
    public static final int EDIT_DASHBOARD = R.string.dashboard_edit_dashboard;
    public static final int OPEN_WINDOW = R.string.dashboard_open_window;
    public static final int ROUTINES = R.string.dashboard_routines;
    public static final int SCENARIOS = R.string.dashboard_scenarios;
    public static final int SCENARIO_APPLY_FAILED = R.string.dashboard_scenario_apply_failed;
    public static final int SCENARIO_OFF_EMPTY = R.string.dashboard_scenario_off_empty;
    public static final int SCENARIO_ON_EMPTY = R.string.dashboard_scenario_on_empty;
    public static final int TEMPERATURE_TEXT = R.string.dashboard_temperature_text;
    public static final int TEMPLATES = R.string.dashboard_templates;
    public static final int adaptationFailed = R.string.dashboard_adaptation_failed;
    public static final int adaptationFailedText = R.string.dashboard_adaptation_failed_text;
    public static final int adaptionInProgress = R.string.dashboard_adaption_in_progress;
    public static final int allBulbsStatus = R.string.dashboard_all_bulbs_status;
    public static final int allDevicesOff = R.string.dashboard_all_devices_off;
    public static final int allDevicesOn = R.string.dashboard_all_devices_on;
    public static final int batteryLow = R.string.dashboard_battery_low;
    public static final int batteryLowText = R.string.dashboard_battery_low_text;
    public static final int batteryOk = R.string.dashboard_battery_ok;
    public static final int blindClosed = R.string.dashboard_blind_closed;
    public static final int blindClosing = R.string.dashboard_blind_closing;
    public static final int blindLevel = R.string.dashboard_blind_level;
    public static final int blindOpen = R.string.dashboard_blind_open;
    public static final int blindOpening = R.string.dashboard_blind_opening;
    public static final int buttonLastPressed = R.string.dashboard_button_last_pressed;
    public static final int closed = R.string.dashboard_closed;
    public static final int closedAt = R.string.dashboard_closed_at;
    public static final int defaultLabel = R.string.dashboard_default_label;
    public static final int deviceNotPresent = R.string.dashboard_device_not_present;
    public static final int deviceTypeTitle = R.string.dashboard_device_type_title;
    public static final int differentTargetTemperaturesText = R.string.dashboard_different_target_temperatures_text;
    public static final int errorBlocked = R.string.dashboard_error_blocked;
    public static final int errorTemperature = R.string.dashboard_error_temperature;
    public static final int levelFormat = R.string.dashboard_level_format;
    public static final int lowBatteryWithName = R.string.dashboard_low_battery_with_name;
    public static final int manualRgbColor = R.string.dashboard_manual_rgb_color;
    public static final int multipleThermostatIssuesText = R.string.dashboard_multiple_thermostat_issues_text;
    public static final int neutralStatusText = R.string.dashboard_neutral_status_text;
    public static final int notInstalled = R.string.dashboard_not_installed;
    public static final int notInstalledText = R.string.dashboard_not_installed_text;
    public static final int openStateUnknown = R.string.dashboard_open_state_unknown;
    public static final int opened = R.string.dashboard_opened;
    public static final int openedAt = R.string.dashboard_opened_at;
    public static final int partlyConnectedText = R.string.dashboard_partly_connected_text;
    public static final int primaryAction = R.string.dashboard_primary_action;
    public static final int relativeHumidityValue = R.string.dashboard_relative_humidity_value;
    public static final int routineActive = R.string.dashboard_routine_active;
    public static final int routineInactive = R.string.dashboard_routine_inactive;
    public static final int routineToggleFailedActive = R.string.dashboard_routine_toggle_failed_active;
    public static final int routineToggleFailedInactive = R.string.dashboard_routine_toggle_failed_inactive;
    public static final int secondaryAction = R.string.dashboard_secondary_action;
    public static final int statusBatteryLow = R.string.dashboard_status_battery_low;
    public static final int statusError = R.string.dashboard_status_error;
    public static final int statusOpenCloseUnknown = R.string.dashboard_status_open_close_unknown;
    public static final int suffixAllOff = R.string.dashboard_suffix_all_off;
    public static final int suffixAllOn = R.string.dashboard_suffix_all_on;
    public static final int thermostatDisconnected = R.string.dashboard_thermostat_disconnected;
    public static final int unknownGroup = R.string.dashboard_unknown_group;
    public static final int valveBlocked = R.string.dashboard_valve_blocked;
    public static final int valveIssueGeneric = R.string.dashboard_valve_issue_generic;
    private SectionTitles() {
    }
}
