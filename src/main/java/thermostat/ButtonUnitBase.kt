/*
 * Marker type for button units that adds nothing to the base unit.
 */
package thermostat

import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit

interface ButtonUnitBase : BaseUnit
