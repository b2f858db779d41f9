/*
 * Immutable UI state for thermostat locking: hardware and API lock flags with optional
 * string-resource messages, nullable holiday and summer flags, an enabled switch and a next-change
 * time in milliseconds.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.annotation.StringRes

data class ThermostatLockViewState(
    val boxId: Long? = null,
    val isLockedByHardware: Boolean = false,
    val isLockedByApi: Boolean = false,
    @StringRes val userMessageHardwareLock: Int? = null,
    @StringRes val userMessageApiLock: Int? = null,
    val isHolidayModeActive: Boolean? = null,
    val isSummerModeActive: Boolean? = null,
    val isLockEnabled: Boolean = true,
    val nextChangeTimestampMillis: Long? = null,
)
