/*
 * Gives callers of the geofencing screens one named constant per drawable. Each field holds the
 * R.drawable id whose name is geofence_ followed by the field's name in snake case, and the class
 * holds no logic of its own.
 */
package de.zalriza.android.smarthome.geofencing;

import de.zalriza.android.smarthome.R;

/**
 * Images of the geofencing screens.
 */
public final class GeofenceResources {

    public static final int continueIcon = R.drawable.geofence_continue;
    public static final int emptyButtonResource = R.drawable.geofence_empty_button;
    public static final int emptyTitleIcon = R.drawable.geofence_empty_title;
    public static final int icon = R.drawable.geofence_icon;
    public static final int missingActionsImage = R.drawable.geofence_missing_actions;
    public static final int onboardingImage = R.drawable.geofence_onboarding;
    public static final int openBoxGuiIcon = R.drawable.geofence_open_box_gui;
    public static final int routineIcon = R.drawable.geofence_routine;
    public static final int templateIcon = R.drawable.geofence_template;
}
