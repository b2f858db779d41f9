package de.zalriza.android.smarthome.details.viewmodel

import de.zalriza.android.smarthome.commondata.models.units.StateUnit.UnitState

data class MotorBlindDetailsUiState(
    val isDeviceConnected: Boolean? = null,
    val deviceFriendlyName: String? = null,
    val errorType: UnitState? = null,
    val blindLevel: Int? = null,
    val blindMovementDirection: BlindMovementState? = null,
    val lamellarLevel: Int? = null
) {

    /**
     * Levels of 0 or below count as fully open and levels from 100 up as fully closed; an unknown
     * level is neither.
     */
    fun isFullyOpen() = blindLevel != null && blindLevel <= 0

    fun isFullyClosed() = blindLevel != null && blindLevel >= 100
}
