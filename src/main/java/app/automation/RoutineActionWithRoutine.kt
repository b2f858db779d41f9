package app.automation

/**
 * Pairs a geofence's routine action with its routine.
 */
interface RoutineActionWithRoutine {
    val action: RoutineAction

    val routine: RoutineData
}
