package app.automation

/**
 * Adds a toggle action to a trigger.
 */
interface TypedEntity : GeofenceAction {
    val type: ToggleAction
}
