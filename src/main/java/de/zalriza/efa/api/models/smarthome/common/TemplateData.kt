package de.zalriza.efa.api.models.smarthome.common

/**
 * This data class contains the data of a template
 *
 * @property memberUids is the list of uids which the template contains
 * @property isAutoCreated is true if the template was created automatically
 */
data class TemplateData(
    val memberUids: List<String>,
    val isAutoCreated: Boolean
)
