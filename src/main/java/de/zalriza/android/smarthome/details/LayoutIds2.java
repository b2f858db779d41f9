/*
 * Names R.layout ids for the details screens. Many layouts can be reached through two or more
 * fields: either a camel-case or upper-case twin of the snake-case name, or an alias whose name
 * does not match the layout it holds. Fields store ids only, so inflating through any alias of a
 * layout gives the same view tree. Renaming or deleting a layout file breaks every field that
 * names it.
 */
package de.zalriza.android.smarthome.details;

import de.zalriza.android.smarthome.R;

/** Resource ids of the details screens, kept as plain static finals. */
public final class LayoutIds2 {
    private LayoutIds2() {}

    /**
     * The upper-case fields are aliases: ACTION_BASE is device_meta_data_item, DEVICE_ROW is
     * scenario_meta_data_item, TITLE_BASE is header_meta_data_item, DEVICE_DETAIL is
     * switch_details and TEMPLATE_ITEM is template_item_common. Go by the right-hand side, not the
     * field name.
     */
    public static final int ACTION_BASE = R.layout.device_meta_data_item;
    public static final int COLOR_PICKER = R.layout.color_picker_fragment;
    public static final int DEVICE_DETAIL = R.layout.switch_details;
    public static final int DEVICE_ROW = R.layout.scenario_meta_data_item;
    public static final int LIGHT_BULB_COLOR_BUTTON = R.layout.light_bulb_color_button;
    public static final int TEMPLATE_ITEM = R.layout.template_item_common;
    public static final int TITLE_BASE = R.layout.header_meta_data_item;
    /**
     * base_details inflates thermostat_details and base_details_card inflates generic_details.
     */
    public static final int base_details = R.layout.thermostat_details;
    public static final int base_details_card = R.layout.generic_details;
    public static final int boost_antifreeze_fragment = R.layout.boost_antifreeze_fragment;
    public static final int chart_placeholder_view = R.layout.chart_placeholder_view;
    public static final int color_picker_fragment = R.layout.color_picker_fragment;
    /**
     * controlErrorCard and control_error_card are the same id under two names. The same holds for
     * the warning extension pair and the config page button pair, so a comparison against either
     * name matches.
     */
    public static final int controlErrorCard = R.layout.control_error_card;
    public static final int controlWarningExtension = R.layout.control_warning_extension;
    public static final int control_error_card = R.layout.control_error_card;
    public static final int control_warning_extension = R.layout.control_warning_extension;
    public static final int detailsConfigPageButton = R.layout.details_config_page_button;
    /**
     * detailsPanel is boost_antifreeze_fragment and detailsScreen is light_bulb_details, so code
     * that inflates them gets those device-specific layouts.
     */
    public static final int detailsPanel = R.layout.boost_antifreeze_fragment;
    public static final int detailsScreen = R.layout.light_bulb_details;
    public static final int details_config_page_button = R.layout.details_config_page_button;
    /**
     * details_page_base is motor_blind_details, and deviceDetailsFragment on the next line is
     * templates_details.
     */
    public static final int details_page_base = R.layout.motor_blind_details;
    public static final int deviceDetailsFragment = R.layout.templates_details;
    public static final int device_meta_data_item = R.layout.device_meta_data_item;
    public static final int dialogAddTemplateButtons = R.layout.dialog_add_template_buttons;
    public static final int dialogDeleteEntityButtons = R.layout.dialog_delete_entity_buttons;
    public static final int dialogTemplateNameInput = R.layout.dialog_template_name_input;
    public static final int energy_meter_details = R.layout.energy_meter_details;
    public static final int generic_details = R.layout.generic_details;
    public static final int group_members_meta_data_item = R.layout.group_members_meta_data_item;
    public static final int group_meta_data_item_child_device = R.layout.group_meta_data_item_child_device;
    public static final int header_meta_data_item = R.layout.header_meta_data_item;
    public static final int item_temperature = R.layout.item_temperature;
    public static final int lightBulbControlFragment = R.layout.light_bulb_control_fragment;
    public static final int light_bulb_brightness_control = R.layout.light_bulb_brightness_control;
    public static final int light_bulb_color_button = R.layout.light_bulb_color_button;
    public static final int light_bulb_color_picker = R.layout.light_bulb_color_picker;
    public static final int light_bulb_control_fragment = R.layout.light_bulb_control_fragment;
    public static final int light_bulb_details = R.layout.light_bulb_details;
    public static final int light_bulb_temperature_picker = R.layout.light_bulb_temperature_picker;
    public static final int light_bulb_template_item = R.layout.light_bulb_template_item;
    /**
     * mainFragment holds the id of open_close_sensor_details, so a check such as id ==
     * mainFragment also matches that layout.
     */
    public static final int mainFragment = R.layout.open_close_sensor_details;
    public static final int marker_chart = R.layout.marker_chart;
    public static final int motor_blind_details = R.layout.motor_blind_details;
    public static final int openCloseSensorControlFragment = R.layout.open_close_sensor_control_fragment;
    public static final int open_close_sensor_control_fragment = R.layout.open_close_sensor_control_fragment;
    public static final int open_close_sensor_details = R.layout.open_close_sensor_details;
    public static final int scenario_control_fragment = R.layout.scenario_control_fragment;
    public static final int scenario_details = R.layout.scenario_details;
    /**
     * scenario_details_fragment is another name for scenario_details, not a separate layout.
     */
    public static final int scenario_details_fragment = R.layout.scenario_details;
    public static final int scenario_meta_data_item = R.layout.scenario_meta_data_item;
    public static final int switch_control_fragment = R.layout.switch_control_fragment;
    public static final int switch_details = R.layout.switch_details;
    public static final int template_control_fragment = R.layout.template_control_fragment;
    public static final int template_item_common = R.layout.template_item_common;
    public static final int templates_details = R.layout.templates_details;
    /**
     * thermostatControlFragment and thermostatQuickSelectionEndTime are twins of
     * thermostat_control_fragment and thermostat_quick_selection_end_time, while
     * thermostat_control is a distinct layout.
     */
    public static final int thermostatControlFragment = R.layout.thermostat_control_fragment;
    public static final int thermostatQuickSelectionEndTime = R.layout.thermostat_quick_selection_end_time;
    public static final int thermostat_control = R.layout.thermostat_control;
    public static final int thermostat_control_fragment = R.layout.thermostat_control_fragment;
    public static final int thermostat_details = R.layout.thermostat_details;
    public static final int thermostat_quick_selection = R.layout.thermostat_quick_selection;
    public static final int thermostat_quick_selection_end_time = R.layout.thermostat_quick_selection_end_time;
    public static final int user_manual_meta_data_item = R.layout.user_manual_meta_data_item;
    /**
     * valueItem is the only field naming value_item; it has no snake-case twin.
     */
    public static final int valueItem = R.layout.value_item;
}
