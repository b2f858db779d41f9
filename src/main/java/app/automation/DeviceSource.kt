package app.automation

/**
 * Pairs an overview entity with its named details.
 */
internal interface DeviceSource {
    val overview: TypedEntity

    val details: NamedEntity
}
