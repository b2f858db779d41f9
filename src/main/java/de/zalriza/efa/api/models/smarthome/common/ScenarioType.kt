/*
 * Lists the kinds of scenario that ScenarioData.type can hold: coming, leaving or generic.
 */
package de.zalriza.efa.api.models.smarthome.common

enum class ScenarioType {
    COMING,
    LEAVING,
    GENERIC
}
