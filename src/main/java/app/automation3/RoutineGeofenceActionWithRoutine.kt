package app.automation3

import androidx.room.Embedded
import androidx.room.Relation
import app.automation.RoutineActionWithRoutine
import app.automation2.Routine
import app.automation2.RoutineGeofenceAction

/**
 * Reverse lookup: the action's destination column points at the Routine id, so exactly one routine
 * is expected.
 */
data class RoutineGeofenceActionWithRoutine(
    @Embedded internal val geofenceAction: RoutineGeofenceAction,
    @Relation(parentColumn = "destination", entityColumn = "id")
    val routine: Routine,
) : RoutineActionWithRoutine {
    /**
     * details returns the routine and overview the action row itself.
     */
    override val details: Routine
        get() = routine

    override val overview: RoutineGeofenceAction
        get() = geofenceAction
}
