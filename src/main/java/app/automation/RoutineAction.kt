/*
 * Adds a ToggleAction type to GeofenceAction, marking the action as enable or disable.
 */
package app.automation

interface RoutineAction : GeofenceAction {
    val type: ToggleAction
}
