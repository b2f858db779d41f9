package app.automation

/**
 * Adds a toggle action to a trigger.
 */
interface TypedEntity : Trigger2 {
    val type: ToggleAction
}
