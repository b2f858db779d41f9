/*
 * Maps names to R.drawable ids. Each resource is named drawables_ followed by the constant's name
 * in lowercase snake case, e.g. ICON_UNKNOWN_TEMPERATURE to drawables_icon_unknown_temperature and
 * errorPlaceholder to drawables_error_placeholder. A new constant needs a drawable named by that
 * rule.
 */
package app.constants;

/** Resource ids of this package's screens, by the names the code uses. */
public final class Drawables {
    /**
     * The private constructor keeps the class from being instantiated; it only carries static ids.
     */
    private Drawables() {}

    /**
     * Names stay in ASCII order, so uppercase names come first and lowercase ones follow.
     */
    public static final int BULB = R.drawable.drawables_bulb;
    public static final int DEVICE = R.drawable.drawables_device;
    public static final int DIVIDER = R.drawable.drawables_divider;
    public static final int GROUP = R.drawable.drawables_group;
    public static final int HYBRID = R.drawable.drawables_hybrid;
    /**
     * ICON_ADAPTING and adapting are distinct resources, and so are ICON_WARNING, ic_warning,
     * hm_ic_warning, groupWarning and statusWarning; each constant points only to its own file.
     */
    public static final int ICON_ADAPTING = R.drawable.drawables_icon_adapting;
    public static final int ICON_ALERT = R.drawable.drawables_icon_alert;
    public static final int ICON_ERROR = R.drawable.drawables_icon_error;
    public static final int ICON_LOCKED = R.drawable.drawables_icon_locked;
    public static final int ICON_NOT_INSTALLED = R.drawable.drawables_icon_not_installed;
    public static final int ICON_PLACEHOLDER = R.drawable.drawables_icon_placeholder;
    public static final int ICON_UNKNOWN_TEMPERATURE = R.drawable.drawables_icon_unknown_temperature;
    public static final int ICON_WARNING = R.drawable.drawables_icon_warning;
    public static final int SCENE = R.drawable.drawables_scene;
    public static final int SWITCH = R.drawable.drawables_switch;
    public static final int TEMPERATURE_SENSOR = R.drawable.drawables_temperature_sensor;
    public static final int THERMOSTAT = R.drawable.drawables_thermostat;
    public static final int adapting = R.drawable.drawables_adapting;
    public static final int errorPlaceholder = R.drawable.drawables_error_placeholder;
    public static final int groupWarning = R.drawable.drawables_group_warning;
    public static final int hm_ic_mills_blue = R.drawable.drawables_hm_ic_mills_blue;
    public static final int hm_ic_power_off = R.drawable.drawables_hm_ic_power_off;
    public static final int hm_ic_signal_off = R.drawable.drawables_hm_ic_signal_off;
    public static final int hm_ic_template_missing = R.drawable.drawables_hm_ic_template_missing;
    public static final int hm_ic_warning = R.drawable.drawables_hm_ic_warning;
    /**
     * Group icons come in pairs, an _offline drawable beside its plain one, e.g. ic_hybrid_group
     * and ic_hybrid_group_offline.
     */
    public static final int ic_hybrid_group = R.drawable.drawables_ic_hybrid_group;
    public static final int ic_hybrid_group_offline = R.drawable.drawables_ic_hybrid_group_offline;
    public static final int ic_lock = R.drawable.drawables_ic_lock;
    public static final int ic_switch_group = R.drawable.drawables_ic_switch_group;
    public static final int ic_switch_group_offline = R.drawable.drawables_ic_switch_group_offline;
    public static final int ic_warning = R.drawable.drawables_ic_warning;
    public static final int noConnection = R.drawable.drawables_no_connection;
    public static final int primaryButtonBackground = R.drawable.drawables_primary_button_background;
    public static final int secondaryButtonBackground = R.drawable.drawables_secondary_button_background;
    public static final int statusWarning = R.drawable.drawables_status_warning;
    public static final int thermostatIssue = R.drawable.drawables_thermostat_issue;
}
