/*
 * Holds a single public integer constant for other code to reference.
 */
package de.zalriza.android.smarthome.timeline;

public final class TimelineIds {

    public static final int resourceId = 2131231346;
}
