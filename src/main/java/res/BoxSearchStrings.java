/*
 * Names the text resources of the box search, IP input, certificate dialog and login error
 * screens. Every field is an R.string id from the imported app R class, so it can go straight to
 * getString or setText.
 */
package res;

import de.zalriza.android.smarthome.R;

/**
 * Texts of the box search screens.
 */
public final class BoxSearchStrings {

    public static final int actionSnackbarLabel = R.string.box_search_action_snackbar_label;
    public static final int actionSnackbarMessage = R.string.box_search_action_snackbar_message;
    public static final int alternateButtonText = R.string.box_search_alternate_button_text;
    /**
     * The IP input texts use box_ip_input_ resources instead of the box_search_ prefix, as does
     * invalidIpAddress further down.
     */
    public static final int boxIpInputPrompt = R.string.box_ip_input_prompt;
    /**
     * The certificate fields share the certificate_dialog_ prefix; certificateMessageWithError is
     * a separate resource from certificateMessage, so each variant's text is edited on its own.
     */
    public static final int certificateDialogTitle = R.string.certificate_dialog_title;
    public static final int certificateMessage = R.string.certificate_dialog_message;
    public static final int certificateMessageWithError = R.string.certificate_dialog_message_with_error;
    /**
     * Field names switch from camelCase to snake_case here and for the set_up_ group, while the
     * resource names keep one style; callers must use the field names exactly as written.
     */
    public static final int connect_to_wifi_info_description = R.string.box_search_connect_to_wifi_info_description;
    public static final int connect_to_wifi_info_open_wifi_settings = R.string.box_search_connect_to_wifi_info_open_wifi_settings;
    public static final int connect_to_wifi_info_start_scan = R.string.box_search_connect_to_wifi_info_start_scan;
    public static final int connect_to_wifi_info_title = R.string.box_search_connect_to_wifi_info_title;
    public static final int connect_to_wifi_info_toolbar_title = R.string.box_search_connect_to_wifi_info_toolbar_title;
    public static final int connectionErrorTitle = R.string.box_search_connection_error_title;
    public static final int fallbackAppHint = R.string.box_search_fallback_app_hint;
    public static final int invalidIpAddress = R.string.box_ip_input_invalid;
    public static final int limitedAccessButtonText = R.string.box_search_limited_access_button_text;
    /**
     * The three login error texts use the login_error_ prefix and sit outside the box_search_
     * group.
     */
    public static final int loginErrorAction = R.string.login_error_action;
    public static final int loginErrorMessage = R.string.login_error_message;
    public static final int loginErrorTitle = R.string.login_error_title;
    public static final int loginPromptButtonText = R.string.box_search_login_prompt_button_text;
    public static final int maintenanceDescription = R.string.box_search_maintenance_description;
    public static final int oldOsButtonText = R.string.box_search_old_os_button_text;
    public static final int openWifiSettings = R.string.box_search_open_wifi_settings;
    public static final int processQrCodeText = R.string.box_search_process_qr_code_text;
    public static final int qrCodeScanDescription = R.string.box_search_qr_code_scan_description;
    public static final int qrCodeScanTitle = R.string.box_search_qr_code_scan_title;
    public static final int searchDescription = R.string.box_search_search_description;
    public static final int searchFinished = R.string.box_search_search_finished;
    /**
     * These field names match the set_up_app and set_up_product drawables in BoxSearchDrawables,
     * each with a title, description and button text.
     */
    public static final int set_up_app_button = R.string.box_search_set_up_app_button;
    public static final int set_up_app_description = R.string.box_search_set_up_app_description;
    public static final int set_up_app_title = R.string.box_search_set_up_app_title;
    public static final int set_up_product_button = R.string.box_search_set_up_product_button;
    public static final int set_up_product_description = R.string.box_search_set_up_product_description;
    public static final int set_up_product_title = R.string.box_search_set_up_product_title;
    public static final int statusGateway = R.string.box_search_status_gateway;
    public static final int statusNeedsSetup = R.string.box_search_status_needs_setup;
    public static final int timeoutButtonText = R.string.box_search_timeout_button_text;
    /**
     * Fields are in alphabetical order of their names, which places trustCertificate apart from
     * the other certificate fields.
     */
    public static final int trustCertificate = R.string.certificate_dialog_trust;
    public static final int wifiAlreadyExistsMessage = R.string.box_search_wifi_already_exists_message;
    public static final int wifiAlreadyExistsTitle = R.string.box_search_wifi_already_exists_title;
}
