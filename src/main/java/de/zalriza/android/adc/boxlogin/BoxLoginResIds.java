/*
 * Gathers the view ids of the box login form's container and its user name, user selection and
 * password fields as int constants for lookups by id.
 */
package de.zalriza.android.adc.boxlogin;

import de.zalriza.android.smarthome.R;

/**
 * View ids of the box login form.
 */
public final class BoxLoginResIds {

    public static final int loginFormContainer = R.id.box_login_form_container;
    public static final int passwordInputLayout = R.id.box_login_password_layout;
    public static final int userNameText = R.id.box_login_user_name_text;
    public static final int userSelectionInputLayout = R.id.box_login_user_selection_layout;
    public static final int usernameInputLayout = R.id.box_login_user_name_layout;
}
