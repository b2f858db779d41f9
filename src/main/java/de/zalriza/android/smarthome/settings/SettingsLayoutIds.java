/*
 * Holds three public integer constants under fixed names for other code to reference.
 */
package de.zalriza.android.smarthome.settings;

public final class SettingsLayoutIds {

    public static final int firstResourceId = 2131558433;

    public static final int secondResourceId = 2131558437;

    public static final int thirdResourceId = 2131558673;
}
