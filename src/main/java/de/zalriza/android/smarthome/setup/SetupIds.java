/*
 * Holds two public integer constants under fixed names for other code to reference.
 */
package de.zalriza.android.smarthome.setup;

public final class SetupIds {

    public static final int firstResourceId = 2131361993;

    public static final int secondResourceId = 2131362451;
}
