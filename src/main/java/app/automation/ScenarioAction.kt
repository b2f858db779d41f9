package app.automation

/**
 * A scenario item is a GeofenceAction with no members of its own.
 */
interface ScenarioAction : GeofenceAction
