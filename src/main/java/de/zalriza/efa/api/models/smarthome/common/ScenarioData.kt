/*
 * Describes a scenario by icon number, template uid list and type; only the uid list is
 * non-nullable.
 */
package de.zalriza.efa.api.models.smarthome.common

data class ScenarioData(
    val icon: Int?,
    val templateUids: List<String>,
    val type: ScenarioType?
)
