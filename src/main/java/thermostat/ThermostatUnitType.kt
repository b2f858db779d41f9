package thermostat

import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit

/**
 * Marker type that adds no members to BaseUnit.
 */
interface ThermostatUnitType : BaseUnit
