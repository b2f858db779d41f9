package app.automation3

import app.automation.TemplateActionWithTemplate
import app.automation2.Template2
import app.automation2.TemplateGeofenceAction

/**
 * Exposes a geofence action as the trigger and its template as the scene of a TemplateActionWithTemplate.
 */
data class TemplateGeofenceActionWithTemplate(
    val geofenceAction: TemplateGeofenceAction,
    val template: Template2
): TemplateActionWithTemplate{
    override val trigger: TemplateGeofenceAction get() = geofenceAction
    override val scene: Template2 get() = template
}
