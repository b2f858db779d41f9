package app.automation

import android.content.Context
import resources.Plurals
import resources.Strings

/**
 * Interface denoting the common attributes of any *Room representation which we want to deal with.
 */
interface Room {
    /**
     * Retrieve the entry with an entry for the linked device unit.
     */
    val deviceUnit: GeofenceData
    /**
     * Retrieve the device list.
     */
    val deviceList: List<ScenarioActionWithScenario>
    /** Retrieve a list with the available temperature alerts. These may be empty. */
    val alerts: List<RoutineActionWithRoutine>
    /**
     * Retrieve all available entry/exit triggers.
     */
    val triggerLinks: List<TemplateActionWithTemplate>

    /**
     * Retrieve the count this room describes (with respect to the triggers,
     * devices and alerts).
     */
    fun describeCount(context: Context): String {
        // Counts triggers, devices and alerts together; the deviceUnit is not counted.
        val entries = triggerLinks + deviceList + alerts

        if (entries.isNotEmpty()) {
            // The size is passed twice: once to select the plural form and once as the format
            // argument.
            return context.resources.getQuantityString(
                Plurals.room_entries,
                entries.size,
                entries.size
            )
        }

        // A room with no triggers, devices or alerts shows the empty text rather than a zero
        // count.
        return context.getString(Strings.room_no_entries)
    }
}
