/*
 * Gives the settings rows' string ids code-facing names, grouped by row: app theme, connection
 * status, shop, support, version and box details.
 */
package app.settings.ui;

import de.zalriza.android.smarthome.settings.R;

/**
 * String resource ids of the settings preference rows.
 */
public final class StringRes {

    /**
     * The theme, shop and support rows each come as a title and summary pair.
     */
    public static final int appThemeTitle = R.string.settings_app_theme_title;
    public static final int appThemeSummary = R.string.settings_app_theme_summary;
    /**
     * This is the text for an absent value, separate from the connection status strings that
     * follow.
     */
    public static final int missingValue = R.string.settings_missing_value;
    public static final int notReachable = R.string.settings_not_reachable;
    /**
     * Connection problems are split into no internet, a LAN error and a WAN error, with one string
     * each.
     */
    public static final int connectionWithoutInternet = R.string.settings_connection_without_internet;
    public static final int connectionErrorLan = R.string.settings_connection_error_lan;
    public static final int connectionErrorWan = R.string.settings_connection_error_wan;
    public static final int shopTitle = R.string.settings_shop_title;
    public static final int shopSummary = R.string.settings_shop_summary;
    /**
     * shopUrl and supportUrl hold the rows' links as string resources, looked up like any other
     * text.
     */
    public static final int shopUrl = R.string.settings_shop_url;
    public static final int supportTitle = R.string.settings_support_title;
    public static final int supportSummary = R.string.settings_support_summary;
    public static final int supportUrl = R.string.settings_support_url;
    /**
     * There are three version strings: the version text, its details and a notice.
     */
    public static final int versionText = R.string.settings_version_text;
    public static final int versionDetails = R.string.settings_version_details;
    public static final int versionNotice = R.string.settings_version_notice;
    /**
     * The box details are model, firmware, local address and remote address.
     */
    public static final int boxModel = R.string.settings_box_model;
    public static final int boxFirmware = R.string.settings_box_firmware;
    public static final int boxAddress = R.string.settings_box_address;
    public static final int boxRemoteAddress = R.string.settings_box_remote_address;
}
