/*
 * Immutable screen state for editing a list of temperature steps under an optional range lock; its
 * helpers derive per-step display flags and clamp limits from tempSteps.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.annotation.StringRes
import app.thermostat2.ThermostatTemperatureMapper

data class TempStepsConfigurationViewState(
    val boxId: Long? = null,
    val tempSteps : List<Float>? = null,
    val isRangeLockEnabled: Boolean? = null,
    val rangeLockMinTemp: Float? = null,
    val rangeLockMaxTemp: Float? = null,
    val areSettingsIdentical: Boolean = true,
    @StringRes val userMessage: Int? = null,
    val isSavePending: Boolean = false,
    val closeConfigView: Boolean = false
) {

    /**
     * A start is an existing step above the mapper minimum that differs from the step before it;
     * index 0 compares against null, so it always qualifies. With steps [18, 18, 21], index 1 is
     * false and index 2 is true.
     */
    fun isRangeStart(index: Int): Boolean {
        val temp = tempSteps?.getOrNull(index)
        return temp != null
                && ThermostatTemperatureMapper.isAboveMinTemperature(temp)
                && temp != tempSteps?.getOrNull(index - 1)
    }

    /**
     * Mirrors isRangeStart: the step must differ from the next one, so the last index compares
     * against null.
     */
    fun isRangeEnd(index: Int): Boolean {
        val temp = tempSteps?.getOrNull(index)
        return temp != null
                && ThermostatTemperatureMapper.isBelowMaxTemperature(temp)
                && temp != tempSteps?.getOrNull(index + 1)
    }

    /** Returns the range lock limit the step at [index] violates, or null if it lies within the limits. */
    fun getClampedTemp(index: Int): Float?{
        val value = tempSteps?.getOrNull(index) ?: return null
        // The minimum is checked first; with limits 16..24, a step of 12 returns 16.
        if(isRangeLockEnabled == true && rangeLockMinTemp?.let { it > value } == true) return rangeLockMinTemp
        if(isRangeLockEnabled == true && rangeLockMaxTemp?.let { it < value } == true) return rangeLockMaxTemp
        return null
    }
}
