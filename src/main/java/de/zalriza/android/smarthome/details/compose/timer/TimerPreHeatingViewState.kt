/*
 * Screen state snapshot; its defaults are shown until the view model's first emission.
 */
package de.zalriza.android.smarthome.details.compose.timer

data class TimerPreHeatingViewState(
    val boxId: Long? = null,
    val userMessage: Int? = null,
    val isPreHeatingActive: Boolean = false,
    val subDeviceName: String = "",
    val isDevice: Boolean = false,
)
