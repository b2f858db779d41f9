/*
 * Exercises ThermostatTemperatureMapper.summarizeGroupErrors. It takes a mutable map from error
 * type to affected-device count and returns one summary error for a thermostat group.
 */
package app.thermostat2

import app.thermostat.ThermostatError.ThermostatErrorType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ThermostatTemperatureMapperTest {

    @Test
    fun aPriorityErrorHidesDifferentTargetTemperaturesOfTheGroup() {
        // One device has a blocked valve and two devices have differing target temperatures.
        val errors = mutableMapOf(ThermostatErrorType.VALVE_BLOCKED to 1, ThermostatErrorType.GROUP_DIFFERENT_TARGET_TEMPERATURES to 2)
        val summary = ThermostatTemperatureMapper.summarizeGroupErrors(errors)!!
        assertEquals(ThermostatErrorType.VALVE_BLOCKED, summary.errorType)
        assertEquals(1, summary.countOfAffectedDevices)
        // The call changes its argument: the different-targets entry is removed from the map
        // itself, not only left out of the summary.
        assertFalse(errors.containsKey(ThermostatErrorType.GROUP_DIFFERENT_TARGET_TEMPERATURES))
    }

    @Test
    fun severalErrorTypesAreSummedUpAsMultipleIssues() {
        val summary = ThermostatTemperatureMapper.summarizeGroupErrors(
            mutableMapOf(ThermostatErrorType.VALVE_BLOCKED to 1, ThermostatErrorType.NOT_INSTALLED to 2)
        )!!
        assertEquals(ThermostatErrorType.GROUP_MULTIPLE_THERMOSTAT_ISSUES, summary.errorType)
        // Two error types with counts 1 and 2 collapse into the multiple-issues type, and its
        // count is their sum, 1 + 2 = 3.
        assertEquals(3, summary.countOfAffectedDevices)
    }
}
