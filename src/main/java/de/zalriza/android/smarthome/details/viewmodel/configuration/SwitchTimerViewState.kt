package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.annotation.StringRes
import app.automation.TimerData.TimerMode

/**
 * Represents the UI state/data for SwitchTimer view
 *
 * @property boxId Identifier of the box the user is currently working with
 * @property timerMode Defines which timer the user has selected
 * @property isTimerEnabled when true, the timer is enabled
 * @property userMessage Message ID for informing user about performed action
 * @property updatedAt Timestamp indicating that data was updated
 * @property timerData Holds the timer data.
 */
data class SwitchTimerViewState(
    val boxId: Long? = null,
    val timerMode: TimerMode? = null,
    val isTimerEnabled: Boolean = false,
    @StringRes val userMessage: Int? = null,
    val subDeviceName: String = "",
    val updatedAt: Long = System.currentTimeMillis(),
    val timerData: SwitchTimerData? = null,
    val closeTimerView: Boolean? = null
)
