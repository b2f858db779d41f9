/*
 * Describes a thermostat problem by its type and by how many devices it affects, and maps an
 * adaptation error reported by a ThermostatUnit onto one of those types.
 */
package app.thermostat

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.AdaptationError

data class ThermostatError(
    val errorType: ThermostatErrorType,
    /**
     * Number of devices affected by the error.
     */
    var countOfAffectedDevices: Int = 1,
) {
    /**
     * Passing only a count, as in ThermostatError(3), yields GROUP_MULTIPLE_THERMOSTAT_ISSUES with
     * 3 affected devices; passing only a type keeps the count at 1.
     */
    constructor(countOfAffectedDevices: Int) :
        this(ThermostatErrorType.GROUP_MULTIPLE_THERMOSTAT_ISSUES, countOfAffectedDevices)

    /**
     * List of possible errors that might happen for thermostats on a single or group actor.
     */
    enum class ThermostatErrorType {
        NOT_INSTALLED,
        ADAPTION_IN_PROGRESS,
        ADAPTATION_FAILED,
        VALVE_ISSUE_GENERIC,
        VALVE_BLOCKED,
        LOW_BATTERY,
        GROUP_MULTIPLE_THERMOSTAT_ISSUES,
        GROUP_PARTLY_CONNECTED,
        GROUP_DIFFERENT_TARGET_TEMPERATURES,
    }

    companion object {
        /**
         * Convenience function to map a thermostat error type from a [ThermostatUnit].
         */
        fun fromThermostatUnit(thermostatUnit: ThermostatUnit?): ThermostatError? {
            // A null unit or a null adaptationError reaches the else branch, so the result is
            // null.
            return when (thermostatUnit?.adaptationError) {
                // Both installation states count as not installed; each mapped case reports one
                // affected device.
                AdaptationError.INSTALLATION_IN_PREPARATION, AdaptationError.INSTALLATION_MODE -> {
                    ThermostatError(ThermostatErrorType.NOT_INSTALLED)
                }

                AdaptationError.ADAPTATION_IN_PROGRESS -> {
                    ThermostatError(ThermostatErrorType.ADAPTION_IN_PROGRESS)
                }

                AdaptationError.ADAPTATION_FAILED -> {
                    ThermostatError(ThermostatErrorType.ADAPTATION_FAILED)
                }

                AdaptationError.VALVE_TRAVEL_TOO_SHORT -> {
                    ThermostatError(ThermostatErrorType.VALVE_ISSUE_GENERIC)
                }

                AdaptationError.VALVE_BLOCKED -> {
                    ThermostatError(ThermostatErrorType.VALVE_BLOCKED)
                }

                else -> {
                    // Any adaptation error not listed above also gives no error.
                    null
                }
            }
        }
    }
}
