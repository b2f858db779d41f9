/*
 * Lists nine device types as enum constants, ending with an UNKNOWN fallback.
 */
package de.zalriza.android.smarthome.commonresources

enum class DeviceType {
    BULB, BUTTON, ENERGY_METER, MOTOR_BLIND, OPEN_CLOSE_SENSOR, TEMPERATURE_SENSOR, THERMOSTAT, SWITCH, UNKNOWN
}
