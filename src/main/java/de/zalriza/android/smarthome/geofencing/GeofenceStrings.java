/*
 * Gives callers of the geofencing screens one named constant per string resource, so they read
 * these fields instead of R.string directly. Every field but geofence_creation_title holds the
 * R.string id named geofence_ followed by the field's name in snake case. Renaming a resource
 * therefore means changing only the matching line here, while callers keep the field name. The
 * class has no methods and no logic, only these assignments.
 */
package de.zalriza.android.smarthome.geofencing;

import de.zalriza.android.smarthome.R;

/**
 * Texts of the geofencing screens.
 */
public final class GeofenceStrings {

    public static final int actionTitle = R.string.geofence_action_title;
    public static final int actionsHeader = R.string.geofence_actions_header;
    public static final int cancelButton = R.string.geofence_cancel_button;
    /**
     * These four fields keep snake_case names instead of camelCase, yet still map to geofence_
     * plus the field name, which doubles the word geofence inside the resource name.
     */
    public static final int cancel_geofence_creation_confirm = R.string.geofence_cancel_geofence_creation_confirm;
    public static final int cancel_geofence_creation_dismiss = R.string.geofence_cancel_geofence_creation_dismiss;
    public static final int cancel_geofence_creation_message = R.string.geofence_cancel_geofence_creation_message;
    public static final int cancel_geofence_creation_title = R.string.geofence_cancel_geofence_creation_title;
    /**
     * continueLabel and finish point to resources of their own, geofence_continue_label and
     * geofence_finish, apart from doneButton further down.
     */
    public static final int continueLabel = R.string.geofence_continue_label;
    public static final int dashboardListHeader = R.string.geofence_dashboard_list_header;
    public static final int deleteButton = R.string.geofence_delete_button;
    /**
     * The delete dialog's text and title have ids apart from deleteButton, so each can change on
     * its own.
     */
    public static final int deleteDialogText = R.string.geofence_delete_dialog_text;
    public static final int deleteDialogTitle = R.string.geofence_delete_dialog_title;
    public static final int doneButton = R.string.geofence_done_button;
    public static final int emptyButtonText = R.string.geofence_empty_button_text;
    public static final int emptyDescription = R.string.geofence_empty_description;
    public static final int emptyStateText = R.string.geofence_empty_state_text;
    public static final int emptyTitle = R.string.geofence_empty_title;
    public static final int emptyValue = R.string.geofence_empty_value;
    public static final int enterActionsHeader = R.string.geofence_enter_actions_header;
    public static final int enterActionsTitle = R.string.geofence_enter_actions_title;
    public static final int exitActionsHeader = R.string.geofence_exit_actions_header;
    public static final int exitActionsTitle = R.string.geofence_exit_actions_title;
    public static final int finish = R.string.geofence_finish;
    /**
     * This field's name already starts with geofence, and its resource is not prefixed again: it
     * reads R.string.geofence_creation_title, not geofence_geofence_creation_title.
     */
    public static final int geofence_creation_title = R.string.geofence_creation_title;
    public static final int headerTitle = R.string.geofence_header_title;
    public static final int inputFieldTitle = R.string.geofence_input_field_title;
    public static final int labeledFieldTitle = R.string.geofence_labeled_field_title;
    public static final int locationSectionTitle = R.string.geofence_location_section_title;
    public static final int mapSheetTitle = R.string.geofence_map_sheet_title;
    public static final int missingActionsText = R.string.geofence_missing_actions_text;
    public static final int missingActionsTitle = R.string.geofence_missing_actions_title;
    /**
     * The missing-permission button, text and title are three separate ids, as are the no-location
     * ones below; changing one leaves the others as they are.
     */
    public static final int missingPermissionButton = R.string.geofence_missing_permission_button;
    public static final int missingPermissionText = R.string.geofence_missing_permission_text;
    public static final int missingPermissionTitle = R.string.geofence_missing_permission_title;
    public static final int nameHeader = R.string.geofence_name_header;
    public static final int nameLabel = R.string.geofence_name_label;
    public static final int namePlaceholder = R.string.geofence_name_placeholder;
    public static final int nameSectionTitle = R.string.geofence_name_section_title;
    public static final int noActionsHint = R.string.geofence_no_actions_hint;
    public static final int noActionsSelected = R.string.geofence_no_actions_selected;
    public static final int noActionsText = R.string.geofence_no_actions_text;
    public static final int noLocationButton = R.string.geofence_no_location_button;
    public static final int noLocationText = R.string.geofence_no_location_text;
    public static final int noLocationTitle = R.string.geofence_no_location_title;
    public static final int openBoxGuiButton = R.string.geofence_open_box_gui_button;
    public static final int openMaps = R.string.geofence_open_maps;
    public static final int radiusLabel = R.string.geofence_radius_label;
    public static final int renameDialogLabel = R.string.geofence_rename_dialog_label;
    public static final int renameDialogTitle = R.string.geofence_rename_dialog_title;
    public static final int routinesHeader = R.string.geofence_routines_header;
    public static final int scenariosHeader = R.string.geofence_scenarios_header;
    public static final int templatesHeader = R.string.geofence_templates_header;
    /**
     * textEntry and textEntryTitle are distinct ids, geofence_text_entry and
     * geofence_text_entry_title.
     */
    public static final int textEntry = R.string.geofence_text_entry;
    public static final int textEntryTitle = R.string.geofence_text_entry_title;
    public static final int triggerSectionTitle = R.string.geofence_trigger_section_title;
    public static final int zoneTitle = R.string.geofence_zone_title;
}
