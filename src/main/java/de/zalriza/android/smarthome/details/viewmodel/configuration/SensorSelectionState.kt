package de.zalriza.android.smarthome.details.viewmodel.configuration

/** Describes the state of the sensor ids which are selected or not. */
sealed class SensorSelectionState {

    /**
     * Selection state is kept apart from how it was produced.
     */
    abstract val selectedSensorIds: List<SubDeviceId>

    /**
     * Selection changed by the user.
     */
    data class SetByUser(override val selectedSensorIds: List<SubDeviceId>) : SensorSelectionState()

    /**
     * Selection set on success.
     */
    data class Success(override val selectedSensorIds: List<SubDeviceId>) : SensorSelectionState()
}
