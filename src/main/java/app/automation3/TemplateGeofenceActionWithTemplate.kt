package app.automation3

import app.automation.TriggerSceneLink
import app.automation2.Template2
import app.automation2.TemplateGeofenceAction

/**
 * Exposes a geofence action as the trigger and its template as the scene of a TriggerSceneLink.
 */
data class TemplateGeofenceActionWithTemplate(
    val geofenceAction: TemplateGeofenceAction,
    val template: Template2
): TriggerSceneLink{
    override val trigger: TemplateGeofenceAction get() = geofenceAction
    override val scene: Template2 get() = template
}
