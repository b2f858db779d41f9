/*
 * Joins a routine geofence action to the routine it points at. The action's destination column is
 * matched against the routine id, which runs the other way from the origin relations.
 */
package app.automation3

import androidx.room.Embedded
import androidx.room.Relation
import app.automation.RoutineActionWithRoutine
import app.automation2.Routine
import app.automation2.RoutineGeofenceAction

data class RoutineGeofenceActionWithRoutine(
    @Embedded internal val geofenceAction: RoutineGeofenceAction,
    @Relation(parentColumn = "destination", entityColumn = "id")
    override val routine: Routine,
) : RoutineActionWithRoutine {
    override val action: RoutineGeofenceAction
        get() = geofenceAction
}
