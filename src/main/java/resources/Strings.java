/*
 * Names the strings for scene functions, window-open settings, directions, room entries and unit
 * labels; every field is an R.string id from this resources package's R, as none is imported.
 */
package resources;

/** Resource ids of this package's screens, by the names the code uses. */
public final class Strings {
    private Strings() {}

    /**
     * Uppercase and lowercase field names sit together; each resource name is strings_ plus the
     * field name unchanged, as in strings_CHECKBOX_EXTERNAL.
     */
    public static final int CHECKBOX_EXTERNAL = R.string.strings_CHECKBOX_EXTERNAL;
    public static final int CHECKBOX_EXTERNAL_SUBTITLE = R.string.strings_CHECKBOX_EXTERNAL_SUBTITLE;
    public static final int CHECKBOX_INTERNAL = R.string.strings_CHECKBOX_INTERNAL;
    public static final int TEMPERATURE_VALUE = R.string.strings_TEMPERATURE_VALUE;
    public static final int UNLIMITED = R.string.strings_UNLIMITED;
    /**
     * The four WINDOW_OPEN_ fields are separate strings for MINUS, PLUS, PLUS_MINUS and PLUS_PLUS;
     * none is built from the others.
     */
    public static final int WINDOW_OPEN_MINUS = R.string.strings_WINDOW_OPEN_MINUS;
    public static final int WINDOW_OPEN_PLUS = R.string.strings_WINDOW_OPEN_PLUS;
    public static final int WINDOW_OPEN_PLUS_MINUS = R.string.strings_WINDOW_OPEN_PLUS_MINUS;
    public static final int WINDOW_OPEN_PLUS_PLUS = R.string.strings_WINDOW_OPEN_PLUS_PLUS;
    /**
     * direction_enter and direction_exit share their enter and exit naming with
     * notification_title_enter and notification_title_exit below and with the ic_enter and ic_exit
     * drawables in Icons.
     */
    public static final int direction_enter = R.string.strings_direction_enter;
    public static final int direction_exit = R.string.strings_direction_exit;
    public static final int function_color = R.string.strings_function_color;
    public static final int function_custom_notification = R.string.strings_function_custom_notification;
    public static final int function_dial_helper = R.string.strings_function_dial_helper;
    public static final int function_fallback = R.string.strings_function_fallback;
    public static final int function_guest_wifi = R.string.strings_function_guest_wifi;
    public static final int function_holidays = R.string.strings_function_holidays;
    public static final int function_http_request = R.string.strings_function_http_request;
    public static final int function_level = R.string.strings_function_level;
    public static final int function_level_blind = R.string.strings_function_level_blind;
    public static final int function_main_wifi = R.string.strings_function_main_wifi;
    /**
     * The function_ fields are sorted by name, and the three relay entries, automatic, manual and
     * manual_routines, are separate strings.
     */
    public static final int function_relay_automatic = R.string.strings_function_relay_automatic;
    public static final int function_relay_manual = R.string.strings_function_relay_manual;
    public static final int function_relay_manual_routines = R.string.strings_function_relay_manual_routines;
    public static final int function_summer = R.string.strings_function_summer;
    public static final int function_sun_simulation = R.string.strings_function_sun_simulation;
    public static final int function_tam_control = R.string.strings_function_tam_control;
    public static final int function_temperature = R.string.strings_function_temperature;
    public static final int function_time_table = R.string.strings_function_time_table;
    public static final int function_timer_control = R.string.strings_function_timer_control;
    public static final int notification_title_enter = R.string.strings_notification_title_enter;
    public static final int notification_title_exit = R.string.strings_notification_title_exit;
    /**
     * room_no_entries is a plain R.string, while room_entries in Plurals is an R.plurals id read
     * with getQuantityString; the two are edited in different resource types.
     */
    public static final int room_no_entries = R.string.strings_room_no_entries;
    public static final int scene_description = R.string.strings_scene_description;
    public static final int state_active = R.string.strings_state_active;
    public static final int state_inactive = R.string.strings_state_inactive;
    /**
     * The three unit_label_ fields are separate strings for color, dimmable and plain.
     */
    public static final int unit_label_color = R.string.strings_unit_label_color;
    public static final int unit_label_dimmable = R.string.strings_unit_label_dimmable;
    public static final int unit_label_plain = R.string.strings_unit_label_plain;
}
