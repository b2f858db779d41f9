package app.automation

/**
 * Pairs an overview entity with its named details.
 */
interface RoutineActionWithRoutine {
    val overview: RoutineAction

    val details: RoutineData
}
