/*
 * Immutable view state whose defaults are a null id and message, false flags and an empty
 * sub-device name.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

data class TimerActivationViewState(
    val boxId: Long? = null,
    val userMessage: Int? = null,
    val isTimerActive: Boolean = false,
    val subDeviceName: String = "",
    val isDevice: Boolean = false

)
