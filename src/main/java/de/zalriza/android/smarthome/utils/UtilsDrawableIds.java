/*
 * Holds four public integer literals under fixed names, plus two constants copied from drawable
 * fields of R.
 */
package de.zalriza.android.smarthome.utils;

public final class UtilsDrawableIds {

    public static final int firstResourceId = 2131231342;

    public static final int secondResourceId = 2131231343;

    public static final int thirdResourceId = 2131231752;

    public static final int fourthResourceId = 2131231790;

    public static final int arrowLeft = R.drawable.utils_arrow_left;

    public static final int arrowRight = R.drawable.utils_arrow_right;
}
