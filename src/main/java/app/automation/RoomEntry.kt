package app.automation

/**
 * Links one scenario item to the group it belongs to.
 */
internal interface RoomEntry {
    val scenario: ScenarioItem

    val group: GroupEntry
}
