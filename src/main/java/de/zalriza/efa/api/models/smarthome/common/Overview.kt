/*
 * Collects five non-nullable lists: devices, groups, units, templates and triggers, with no
 * defaults.
 */
package de.zalriza.efa.api.models.smarthome.common

data class Overview(
    val devices: List<Device>,
    val groups: List<Group>,
    val units: List<Unit>,
    val templates: List<Template>,
    val triggers: List<Trigger>
)
