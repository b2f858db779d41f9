package de.zalriza.android.adc.boxlogin;

import de.zalriza.android.smarthome.R;

/**
 * Model-specific texts of the box login form (box, repeater, powerline adapter).
 */
public final class BoxLoginArrays {

    public static final int defaultPasswordHints = R.array.box_login_default_password_hints;
    public static final int loginTypeTexts = R.array.box_login_login_type_texts;
    public static final int userPasswordLabels = R.array.box_login_user_password_labels;
    public static final int wifiPasswordHints = R.array.box_login_wifi_password_hints;
}
