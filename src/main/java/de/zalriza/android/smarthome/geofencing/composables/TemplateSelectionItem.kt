package de.zalriza.android.smarthome.geofencing.composables

import app.automation.Template
import de.zalriza.android.smarthome.geofencing.GeofenceResources

/**
 * Selection entry for a template with a fixed icon. Its name is the template's label, and actionId
 * is null unless it is given.
 */
data class TemplateSelectionItem(
    override var isSelected: Boolean,
    val template: Template,
    val actionId: Long? = null
) : SelectionItem() {
    val iconId = GeofenceResources.templateIcon
    val name = template.label

    override val id: String
        get() = template.id
}
