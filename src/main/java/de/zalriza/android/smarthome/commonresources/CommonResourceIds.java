/*
 * Holds two int resource ids, fixed once in a static initializer and never changed.
 */
package de.zalriza.android.smarthome.commonresources;

public final class CommonResourceIds {

    public static final int firstStringResId;
    public static final int secondStringResId;

    static {
        firstStringResId = 2131886742;
        secondStringResId = 2131886743;
    }

}
