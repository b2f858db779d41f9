/*
 * Holds one fixed int identifier, named as a dimension, for other code.
 */
package de.zalriza.android.smarthome.details;

public final class DimenIds {
    public static final int marginDimenId = 2131296265;
}
