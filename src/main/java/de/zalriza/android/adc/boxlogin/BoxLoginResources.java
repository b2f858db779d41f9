package de.zalriza.android.adc.boxlogin;

import de.zalriza.android.smarthome.R;

/**
 * Model-specific resources of the box login form.
 */
public final class BoxLoginResources {

    public static final int fritzUserHint = R.array.box_login_fritz_user_hint;
}
