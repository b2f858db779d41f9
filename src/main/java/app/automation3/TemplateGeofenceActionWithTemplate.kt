package app.automation3

import app.automation.TemplateActionWithTemplate
import app.automation2.Template2
import app.automation2.TemplateGeofenceAction

/**
 * Exposes a geofence action as the action and its template as the template of a TemplateActionWithTemplate.
 */
data class TemplateGeofenceActionWithTemplate(
    val geofenceAction: TemplateGeofenceAction,
    override val template: Template2
): TemplateActionWithTemplate{
    override val action: TemplateGeofenceAction get() = geofenceAction
}
