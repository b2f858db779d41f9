/*
 * Holds one fixed int identifier for other code to reference by name.
 */
package de.zalriza.android.smarthome.details;

public final class AttrIds {
    public static final int primaryAttrId = 2130969824;
}
