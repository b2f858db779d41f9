/*
 * Holds two public integer constants under fixed names for other code to reference.
 */
package de.zalriza.android.smarthome.utils;

public final class UtilsIds {

    public static final int firstResourceId = 2131099763;

    public static final int secondResourceId = 2131100619;
}
