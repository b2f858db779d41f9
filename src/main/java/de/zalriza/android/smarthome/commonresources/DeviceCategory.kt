/*
 * Lists four device categories, with UNKNOWN alongside SWITCH, THERMOSTAT and BULB.
 */
package de.zalriza.android.smarthome.commonresources

enum class DeviceCategory {
    SWITCH, THERMOSTAT, UNKNOWN, BULB
}
