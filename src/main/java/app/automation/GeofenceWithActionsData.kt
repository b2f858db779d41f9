package app.automation

import android.content.Context
import resources.Plurals
import resources.Strings

/**
 * Interface denoting the common attributes of any *GeofenceWithActionsData representation which we want to deal with.
 */
interface GeofenceWithActionsData {
    /**
     * Retrieve the geofence itself.
     */
    val geofence: GeofenceData
    /**
     * Retrieve the scenario actions.
     */
    val scenarioActions: List<ScenarioActionWithScenario>
    /** Retrieve the routine actions. These may be empty. */
    val routineActions: List<RoutineActionWithRoutine>
    /**
     * Retrieve the template actions, on enter and on exit.
     */
    val templateActions: List<TemplateActionWithTemplate>

    /**
     * Retrieve the count this geofence describes (with respect to the template,
     * scenario and routine actions).
     */
    fun describeCount(context: Context): String {
        // Counts template, scenario and routine actions together; the geofence is not counted.
        val entries = templateActions + scenarioActions + routineActions

        if (entries.isNotEmpty()) {
            // The size is passed twice: once to select the plural form and once as the format
            // argument.
            return context.resources.getQuantityString(
                Plurals.room_entries,
                entries.size,
                entries.size
            )
        }

        // A geofence with no template, scenario or routine actions shows the empty text rather than a zero
        // count.
        return context.getString(Strings.room_no_entries)
    }
}
