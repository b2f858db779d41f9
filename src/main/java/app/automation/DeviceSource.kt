package app.automation

/**
 * Pairs an overview entity with its named details.
 */
interface DeviceSource {
    val overview: RoutineAction

    val details: NamedEntity
}
