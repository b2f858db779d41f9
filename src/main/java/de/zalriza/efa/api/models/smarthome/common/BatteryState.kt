package de.zalriza.efa.api.models.smarthome.common

/**
 * UNKNOWN means no level is available, not that the battery is empty.
 */
enum class BatteryState {
    /**
     * The battery level is known.
     */
    KNOWN,

    /**
     * The battery level is unknown.
     */
    UNKNOWN
}
