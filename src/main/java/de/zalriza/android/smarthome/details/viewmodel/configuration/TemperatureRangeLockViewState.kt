/*
 * Default temperature range lock state: no box, lock off, both range ends at 16.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

data class TemperatureRangeLockViewState(
    val boxId: Long? = null,
    val rangeLockEnabled: Boolean? = false,
    val rangeMinimum: Float = 16f,
    val rangeMaximum: Float = 16f,
    val userMessage: Int? = null,
)
