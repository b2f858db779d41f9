/*
 * Timer switch state whose enabled flag is marked as a success or as set by the user.
 */
package de.zalriza.android.smarthome.details.compose.timer

sealed class TimerSwitchState {
    abstract val isEnabled: Boolean

    data class Success(override val isEnabled: Boolean) : TimerSwitchState()
    data class SetByUser(override val isEnabled: Boolean) : TimerSwitchState()
}
