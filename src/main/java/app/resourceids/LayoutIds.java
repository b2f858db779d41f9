// Resource ids of the dashboard screens, named as the dashboard code reads them.
package app.resourceids;

import de.zalriza.android.smarthome.R;

/**
 * Several names share one layout: EDIT_DASHBOARD and editDashboardFragment, checkItemLayout and
 * editDashboardItem, itemLayout and editDashboardHeader, buttonItem and
 * fragmentSuccessfulBoxMigration, and each snake_case empty-state field with its camel-case twin.
 */
public final class LayoutIds {
    public static final int DASHBOARD = R.layout.dashboard_activity;
    public static final int EDIT_DASHBOARD = R.layout.edit_dashboard_fragment;
    /**
     * This is the activity layout of the box migration screen; its fragment layout sits under
     * buttonItem and fragmentSuccessfulBoxMigration.
     */
    public static final int SUCCESSFUL_BOX_MIGRATION = R.layout.activity_successful_box_migration;
    public static final int buttonItem = R.layout.fragment_successful_box_migration;
    public static final int checkItemLayout = R.layout.edit_dashboard_item;
    public static final int itemLayout = R.layout.edit_dashboard_header;
    public static final int dashboardFragment = R.layout.dashboard_fragment;
    /**
     * There is one layout per dashboard tile kind, named after its file; the item fields further
     * down reuse these same layouts.
     */
    public static final int dashboardItemBlind = R.layout.dashboard_item_blind;
    public static final int dashboardItemBulb = R.layout.dashboard_item_bulb;
    public static final int dashboardItemBulbGroup = R.layout.dashboard_item_bulb_group;
    public static final int dashboardItemButton = R.layout.dashboard_item_button;
    public static final int dashboardItemOpenclosesensor = R.layout.dashboard_item_openclose_sensor;
    public static final int dashboardItemRemoteAccess = R.layout.dashboard_item_remote_access;
    public static final int dashboardItemRoutine = R.layout.dashboard_item_routine;
    public static final int dashboardItemScenario = R.layout.dashboard_item_scenario;
    public static final int dashboardItemSwitch = R.layout.dashboard_item_switch;
    public static final int dashboardItemSwitchGroup = R.layout.dashboard_item_switch_group;
    public static final int dashboardItemTemperature = R.layout.dashboard_item_temperature;
    public static final int dashboardItemTemplate = R.layout.dashboard_item_template;
    public static final int dashboardItemThermostat = R.layout.dashboard_item_thermostat;
    public static final int dashboardItemThermostatGroup = R.layout.dashboard_item_thermostat_group;
    public static final int dashboardItemUnknown = R.layout.dashboard_item_unknown;
    public static final int editDashboardFragment = R.layout.edit_dashboard_fragment;
    public static final int editDashboardHeader = R.layout.edit_dashboard_header;
    public static final int editDashboardItem = R.layout.edit_dashboard_item;
    public static final int fragmentSuccessfulBoxMigration = R.layout.fragment_successful_box_migration;
    /**
     * Two layouts cover the empty dashboard: one for no devices at all and one for every device
     * hidden.
     */
    public static final int layoutAllDevicesHidden = R.layout.layout_all_devices_hidden;
    public static final int layoutNoDevices = R.layout.layout_no_devices;
    /**
     * These are aliases of the two fields above.
     */
    public static final int layout_all_devices_hidden = R.layout.layout_all_devices_hidden;
    public static final int layout_no_devices = R.layout.layout_no_devices;
    // Tiles by the view types of DashboardAdapter, as ViewHolderFactory inflates them.
    public static final int itemAction = R.layout.dashboard_item_bulb;
    /**
     * This points at the switch tile layout, the same id as dashboardItemSwitch. The item names
     * don't follow the file names, so check the right-hand side before reusing one.
     */
    public static final int itemThermostat = R.layout.dashboard_item_switch;
    /**
     * itemThermostatCompact, not itemThermostat, resolves to the thermostat tile layout.
     */
    public static final int itemThermostatCompact = R.layout.dashboard_item_thermostat;
    /**
     * itemLightBulb uses the temperature tile, while itemAction above uses the bulb tile.
     */
    public static final int itemLightBulb = R.layout.dashboard_item_temperature;
    public static final int itemAlarmSystem = R.layout.dashboard_item_blind;
    public static final int itemButton = R.layout.dashboard_item_button;
    /**
     * This resolves to the unknown-device tile layout, the same id as dashboardItemUnknown.
     */
    public static final int itemSwitch = R.layout.dashboard_item_unknown;
    public static final int itemKeyValue = R.layout.dashboard_item_switch_group;
    public static final int itemStatus = R.layout.dashboard_item_thermostat_group;
    public static final int itemSwitchAlt = R.layout.dashboard_item_bulb_group;
    public static final int itemCheckbox = R.layout.dashboard_item_template;
    /**
     * This is the open/close sensor tile layout, the same id as dashboardItemOpenclosesensor.
     */
    public static final int itemHeader = R.layout.dashboard_item_openclose_sensor;
    public static final int itemLabel = R.layout.dashboard_item_routine;
    public static final int itemLabelAlt = R.layout.dashboard_item_scenario;
    public static final int itemFirstHeader = R.layout.dashboard_item_remote_access;

    /**
     * Private constructor, because the class holds only constants.
     */
    private LayoutIds() {
    }
}
