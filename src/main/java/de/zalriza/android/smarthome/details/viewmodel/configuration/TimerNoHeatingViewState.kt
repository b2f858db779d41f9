/*
 * Immutable view state whose every field is nullable and defaults to null, so a default instance
 * holds no values.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

internal data class TimerNoHeatingViewState(
    val boxId: Long? = null,
    val isDeviceAndNotGroup: Boolean? = null,
    val hasNoHeatingPeriod: Boolean? = null,
    val noHeatingStart: Int? = null,
    val noHeatingEnd: Int? = null,
)
