/*
 * Holds a single public integer constant for other code to reference.
 */
package de.zalriza.android.smarthome.geofencing;

public final class GeofencingIds {

    public static final int resourceId = 2131820578;
}
