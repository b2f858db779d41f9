package app.automation

/**
 * A scenario item is a Trigger2 with no members of its own.
 */
interface ScenarioItem : Trigger2
