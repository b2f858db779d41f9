/*
 * Exposes the string resource ids of the box login form and dialog as int constants. These cover
 * button labels, the info text, password and user name hints, and error messages for empty or
 * incorrect input and for a failed login. They also cover the dialog title, the login type text,
 * the success message, and the texts for opening the settings screen, including the one shown when
 * no activity can open it.
 */
package de.zalriza.android.adc.boxlogin;

import de.zalriza.android.smarthome.R;

/**
 * Texts of the box login form and dialog.
 */
public final class BoxLoginStrings {

    public static final int buttonLoginText = R.string.box_login_button_login_text;
    public static final int buttonSetupText = R.string.box_login_button_setup_text;
    public static final int defaultInfoText = R.string.box_login_default_info_text;
    public static final int defaultPasswordHint = R.string.box_login_default_password_hint;
    public static final int deviceLoginError = R.string.box_login_device_login_error;
    public static final int deviceLoginSucceeded = R.string.box_login_device_login_succeeded;
    public static final int errorInputEmpty = R.string.box_login_error_input_empty;
    public static final int errorInputIncorrect = R.string.box_login_error_input_incorrect;
    public static final int errorPassword = R.string.box_login_error_password;
    public static final int errorUsername = R.string.box_login_error_username;
    public static final int loginDialogTitle = R.string.box_login_login_dialog_title;
    public static final int loginTypeGeneric = R.string.box_login_login_type_generic;
    public static final int openSettingsActivityNotFound = R.string.box_login_open_settings_activity_not_found;
    public static final int openSettingsButton = R.string.box_login_open_settings_button;
    public static final int openSettingsTitle = R.string.box_login_open_settings_title;
    public static final int passwordLabel = R.string.box_login_password_label;
    public static final int userNameHint = R.string.box_login_user_name_hint;
    public static final int wifiPasswordHint = R.string.box_login_wifi_password_hint;
}
