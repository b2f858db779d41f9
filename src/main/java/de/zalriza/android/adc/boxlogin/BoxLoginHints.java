/*
 * Exposes the box login dialog's hint and user list string resource ids as int constants for other
 * code to pass on.
 */
package de.zalriza.android.adc.boxlogin;

import de.zalriza.android.smarthome.R;

/**
 * Hints of the box login dialog.
 */
public final class BoxLoginHints {

    public static final int biometricHint = R.string.box_login_biometric_hint;
    public static final int userListMessage = R.string.box_login_user_list_message;
    public static final int userListTitle = R.string.box_login_user_list_title;
}
