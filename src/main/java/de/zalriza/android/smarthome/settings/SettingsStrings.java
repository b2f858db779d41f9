/*
 * Gives the settings screens one Java name per string resource, each field copying an R.string id
 * when the class is initialised. Several names resolve to the same resource, so a text changed in
 * the resources changes everywhere those names are used, and callers can use whichever name their
 * code already has.
 */
package de.zalriza.android.smarthome.settings;

/**
 * String resource ids of the settings screens.
 */
public final class SettingsStrings {

    /**
     * Holds the same id as TITLE below; either name shows the same text.
     */
    public static final int settings_title = R.string.settings_title;
    public static final int TITLE = R.string.settings_title;
    public static final int about_title = R.string.settings_about_title;
    public static final int message_settings_title = R.string.settings_message_settings_title;
    public static final int no_devices_available = R.string.settings_no_devices_available;
    public static final int no_groups_available = R.string.settings_no_groups_available;
    public static final int ok = R.string.settings_ok;
    public static final int resetDialogTitle = R.string.settings_reset_dialog_title;
    public static final int resetDialogMessage = R.string.settings_reset_dialog_message;
    public static final int resetDialogPositive = R.string.settings_reset_dialog_positive;
    public static final int resetDialogNegative = R.string.settings_reset_dialog_negative;
    public static final int RESET_DIALOG_TITLE = R.string.settings_no_browser_title;
    public static final int RESET_DIALOG_MESSAGE = R.string.settings_no_browser_message;
    /**
     * Same id as ok above: both point to settings_ok.
     */
    public static final int RESET_DIALOG_POSITIVE = R.string.settings_ok;
    public static final int COPY_CONFIRMATION = R.string.settings_copy_confirmation;
    public static final int REMOTE_ACCESS_ERROR = R.string.settings_remote_access_error;
    public static final int REMOTE_ACCESS_DISABLED_SUMMARY = R.string.settings_remote_access_disabled_summary;
    public static final int analytics_disabled_title = R.string.settings_analytics_disabled_title;
    public static final int analytics_disabled_message = R.string.settings_analytics_disabled_message;
    /**
     * These two point to resources named as preference keys, so the resolved string serves as a
     * key rather than as shown text.
     */
    public static final int FIRST_LINK_PREF = R.string.settings_key_support_link;
    public static final int SECOND_LINK_PREF = R.string.settings_key_shop_link;
}
