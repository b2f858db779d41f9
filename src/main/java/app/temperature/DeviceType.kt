/*
 * Enumerates device kinds, with group variants for switches, thermostats and light bulbs.
 */
package app.temperature

enum class DeviceType {
    SWITCH, SWITCH_GROUP,
    THERMOSTAT, THERMOSTAT_GROUP,
    LIGHT_BULB, LIGHT_BULB_GROUP,
    GENERIC, SCENARIO, TEMPLATE,
    OPEN_CLOSE_SENSOR,
    ENERGY_METER,
    MOTOR_BLIND
}
