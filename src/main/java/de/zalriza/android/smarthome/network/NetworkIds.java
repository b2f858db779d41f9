/*
 * Holds a single public integer constant for other code to reference.
 */
package de.zalriza.android.smarthome.network;

public final class NetworkIds {

    public static final int resourceId = 2131886114;
}
