package de.zalriza.android.smarthome.geofencing.details

/**
 * An action of a geofence as shown in the user interface: a title resource, an optional icon
 * resource and a subtitle. There is one implementation each for routines, scenarios and templates.
 */
sealed class ActionItemData {
    abstract val titleId: Int
    /**
     * Null when the action has no icon of its own; only scenarios can yield null here.
     */
    abstract val iconId: Int?
    abstract val subtitle: String
}
