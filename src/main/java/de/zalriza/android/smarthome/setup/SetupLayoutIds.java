/*
 * Holds a single public integer constant for other code to reference.
 */
package de.zalriza.android.smarthome.setup;

public final class SetupLayoutIds {

    public static final int resourceId = 2131558430;
}
