package de.zalriza.efa.api.models.smarthome.common

/**
 * A template or scenario which can contain several devices.
 *
 * @property uid represents the UID of a template
 * @property ain is the unique identifier
 * @property name is the name of the template
 * @property applyTypes is a list of [ApplyType]s
 * @property template is the template data when a template is present
 * @property scenario is the scenario data when a scenario is present
 */
data class Template(
    val uid: String,
    val ain: String,
    val name: String,
    val applyTypes: List<ApplyType>,
    val template: TemplateData?,
    val scenario: ScenarioData?
)
