/*
 * Lists the alert kinds a device can report, from UNKNOWN to NONE.
 */
package de.zalriza.efa.api.models.smarthome.common

enum class AlertType {
    UNKNOWN,

    ALERT, OPEN, CLOSED, TEMPERATURE,

    OBSTACLE, MOTION, SMOKE, GAS, FLOOD,

    GLASS_BREAK, VIBRATION, NONE
}
