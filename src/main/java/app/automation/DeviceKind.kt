/*
 * Enumerates four device kinds: blinds, switchables, thermostats and the catch-all OTHER.
 */
package app.automation

enum class DeviceKind {
    BLIND,
    OTHER,
    SWITCHABLE,
    THERMOSTAT
}
