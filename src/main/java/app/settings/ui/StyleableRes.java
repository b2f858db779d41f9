/*
 * Re-exports the LinkPreference styleable array and its attribute indexes from the settings
 * module's R class under shorter names.
 */
package app.settings.ui;

import de.zalriza.android.smarthome.settings.R;

/**
 * Styleable attributes of the settings link preference.
 */
public final class StyleableRes {

    /**
     * Each index below is a position in this array and is only valid with attributes obtained
     * against it.
     */
    public static final int[] LinkPreference = R.styleable.LinkPreference;
    public static final int url = R.styleable.LinkPreference_linkUrl;
    public static final int allowAnyApp = R.styleable.LinkPreference_linkAllowAnyApp;
    public static final int textResId = R.styleable.LinkPreference_linkTextResId;
    public static final int color = R.styleable.LinkPreference_linkColor;
    public static final int highlighted = R.styleable.LinkPreference_linkHighlighted;
    public static final int text = R.styleable.LinkPreference_linkText;
}
