package de.zalriza.android.smarthome.geofencing.details

import app.automation.Template
import de.zalriza.android.smarthome.geofencing.GeofenceResources
import de.zalriza.android.smarthome.geofencing.GeofenceStrings

/**
 * ActionItemData that represents a template action. The subtitle is the template's label.
 */
data class TemplateActionItemData(
    val template: Template
) : ActionItemData() {
    /**
     * Shares the generic action title with scenarios; only the icon and label tell them apart.
     */
    override val titleId: Int = GeofenceStrings.actionTitle
    override val subtitle: String = template.label
    /**
     * Every template shows the same fixed template icon.
     */
    override val iconId: Int = GeofenceResources.templateIcon
}
