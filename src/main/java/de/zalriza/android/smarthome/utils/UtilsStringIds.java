/*
 * Holds four public integer constants under fixed names, for other code that needs these values by
 * name.
 */
package de.zalriza.android.smarthome.utils;

public final class UtilsStringIds {

    public static final int firstResourceId = 2131755030;

    public static final int secondResourceId = 2131755040;

    public static final int thirdResourceId = 2131755042;

    public static final int fourthResourceId = 2131755050;
}
