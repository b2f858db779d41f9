/*
 * Maps constant names to R.string ids. Each constant X points to the resource app_strings_X with
 * the same spelling and case, e.g. DEFAULT_TITLE to app_strings_DEFAULT_TITLE and switch_on to
 * app_strings_switch_on. A new constant therefore needs a resource with exactly that suffix.
 */
package app.constants;

/** Resource ids of this package's screens, by the names the code uses. */
public final class AppStrings {
    /**
     * The private constructor keeps the class from being instantiated; it only carries static ids.
     */
    private AppStrings() {}

    /**
     * Constants stay in ASCII order of their names, so all uppercase names come before the
     * lowercase ones; keeping that order makes a duplicate or missing name easy to spot.
     */
    public static final int ALL_ITEMS = R.string.app_strings_ALL_ITEMS;
    /**
     * The DEFAULT_, GROUP_, NOT_CONFIGURED_ and TEMPLATE_ sets name action, description, subtitle
     * or title strings. Only DEFAULT_ has all four: GROUP_ and TEMPLATE_ have no title,
     * NOT_CONFIGURED_ has no description, and DEVICE_TITLE stands alone.
     */
    public static final int DEFAULT_ACTION = R.string.app_strings_DEFAULT_ACTION;
    public static final int DEFAULT_DESCRIPTION = R.string.app_strings_DEFAULT_DESCRIPTION;
    public static final int DEFAULT_SUBTITLE = R.string.app_strings_DEFAULT_SUBTITLE;
    public static final int DEFAULT_TITLE = R.string.app_strings_DEFAULT_TITLE;
    public static final int DEVICE_TITLE = R.string.app_strings_DEVICE_TITLE;
    public static final int GROUP_ACTION = R.string.app_strings_GROUP_ACTION;
    public static final int GROUP_DESCRIPTION = R.string.app_strings_GROUP_DESCRIPTION;
    public static final int GROUP_SUBTITLE = R.string.app_strings_GROUP_SUBTITLE;
    public static final int NOT_CONFIGURED_ACTION = R.string.app_strings_NOT_CONFIGURED_ACTION;
    public static final int NOT_CONFIGURED_SUBTITLE = R.string.app_strings_NOT_CONFIGURED_SUBTITLE;
    public static final int NOT_CONFIGURED_TITLE = R.string.app_strings_NOT_CONFIGURED_TITLE;
    /**
     * STATUS_ADAPTATION_FAILED, STATUS_ADAPTING and STATUS_ADAPTION_IN_PROGRESS are three separate
     * resources with near-identical names, so pick by the exact constant.
     */
    public static final int STATUS_ADAPTATION_FAILED = R.string.app_strings_STATUS_ADAPTATION_FAILED;
    public static final int STATUS_ADAPTING = R.string.app_strings_STATUS_ADAPTING;
    public static final int STATUS_ADAPTION_IN_PROGRESS = R.string.app_strings_STATUS_ADAPTION_IN_PROGRESS;
    public static final int STATUS_CONNECTED = R.string.app_strings_STATUS_CONNECTED;
    public static final int STATUS_ERROR = R.string.app_strings_STATUS_ERROR;
    public static final int STATUS_NOT_FOUND = R.string.app_strings_STATUS_NOT_FOUND;
    public static final int STATUS_NOT_INSTALLED = R.string.app_strings_STATUS_NOT_INSTALLED;
    public static final int STATUS_NOT_SUPPORTED = R.string.app_strings_STATUS_NOT_SUPPORTED;
    public static final int STATUS_UNPAIRED = R.string.app_strings_STATUS_UNPAIRED;
    public static final int STATUS_VALVE_BLOCKED = R.string.app_strings_STATUS_VALVE_BLOCKED;
    public static final int STATUS_VALVE_ISSUE = R.string.app_strings_STATUS_VALVE_ISSUE;
    public static final int TEMPLATE_ACTION = R.string.app_strings_TEMPLATE_ACTION;
    public static final int TEMPLATE_DESCRIPTION = R.string.app_strings_TEMPLATE_DESCRIPTION;
    public static final int TEMPLATE_SUBTITLE = R.string.app_strings_TEMPLATE_SUBTITLE;
    /**
     * From here on names keep the mixed camel and snake case of their resources, so a reference
     * must match it exactly, e.g. device_offline and not DEVICE_OFFLINE.
     */
    public static final int deviceNameToast = R.string.app_strings_deviceNameToast;
    public static final int device_not_found = R.string.app_strings_device_not_found;
    public static final int device_offline = R.string.app_strings_device_offline;
    public static final int errorStateMessage = R.string.app_strings_errorStateMessage;
    public static final int errorStateTitle = R.string.app_strings_errorStateTitle;
    public static final int groupDifferentTargetTemperatures = R.string.app_strings_groupDifferentTargetTemperatures;
    public static final int groupPartlyConnected = R.string.app_strings_groupPartlyConnected;
    public static final int group_not_reachable = R.string.app_strings_group_not_reachable;
    public static final int switch_off = R.string.app_strings_switch_off;
    public static final int switch_on = R.string.app_strings_switch_on;
    public static final int templateFailedMessage = R.string.app_strings_templateFailedMessage;
    public static final int template_missing = R.string.app_strings_template_missing;
    public static final int unavailableOnDevice = R.string.app_strings_unavailableOnDevice;
    public static final int widget_group_unavailable = R.string.app_strings_widget_group_unavailable;
    public static final int widget_group_unavailable_message = R.string.app_strings_widget_group_unavailable_message;
    public static final int widget_not_found = R.string.app_strings_widget_not_found;
    public static final int widget_toggle_error = R.string.app_strings_widget_toggle_error;
}
