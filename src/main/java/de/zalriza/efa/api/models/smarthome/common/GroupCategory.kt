package de.zalriza.efa.api.models.smarthome.common

/**
 * Enum GroupCategory:
 * - BLIND: blind group category
 * - OTHER: other group category
 * - SWITCHABLE: switchable group category
 * - THERMOSTAT: thermostat group category
 */
enum class GroupCategory {
    /**
     * Unlike ProductCategory for devices, this is the category set that a Group carries.
     */
    BLIND,
    OTHER,
    SWITCHABLE,
    THERMOSTAT
}
