package app.automation

/**
 * Category of a device group, stored as its name in the Group table's groupCategory column.
 */
enum class DeviceCategory {
    BLIND,
    OTHER,
    SWITCHABLE,
    THERMOSTAT
}
