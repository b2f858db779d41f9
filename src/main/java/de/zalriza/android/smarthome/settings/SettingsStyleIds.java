/*
 * Holds four public integer constants under fixed names for other code to reference; no other code
 * is in this class.
 */
package de.zalriza.android.smarthome.settings;

public final class SettingsStyleIds {

    public static final int firstResourceId = 2132082688;
    public static final int secondResourceId = 2132082689;
    public static final int thirdResourceId = 2132082697;
    public static final int fourthResourceId = 2132082698;
}
