package app.automation

/**
 * Interface denoting the common attributes of any *Trigger representation which we want to deal with.
 */
interface TemplateAction: GeofenceAction {
}
