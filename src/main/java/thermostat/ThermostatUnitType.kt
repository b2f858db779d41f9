package thermostat

import de.zalriza.android.smarthome.commondata.models.units.Unit as DeviceUnit

/**
 * Marker type that adds no members to DeviceUnit.
 */
interface ThermostatUnitType : DeviceUnit
