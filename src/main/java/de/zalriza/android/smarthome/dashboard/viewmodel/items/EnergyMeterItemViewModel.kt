/*
 * Exposes one energy-meter device as a StateFlow of EnergyItemUiState for the dashboard. Each
 * emission of the repository's device flow is mapped through flatMapLatest to a single-value flow
 * holding a newly built state, so the newest device replaces the previous mapping. The result is
 * shared in viewModelScope and starts from an empty EnergyItemUiState until the first device
 * arrives.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import androidx.lifecycle.viewModelScope
import app.automation.DeviceEntry
import app.automation.HomeDevice
import app.repository.SmartHomeRepository
import de.zalriza.android.smarthome.details.viewmodel.BaseDetailsViewModel
import connection.ConnectionStateDetector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

class EnergyMeterItemViewModel(
    smartHomeRepository: SmartHomeRepository,
    connectionStateDetector: ConnectionStateDetector,
    ain: String,
    boxId: Long
) : BaseDetailsViewModel(boxId, connectionStateDetector) {

    private val deviceFlow: Flow<HomeDevice?> = smartHomeRepository.observeDeviceState(ain)

    val state: StateFlow<EnergyItemUiState> =
        deviceFlow
            .flatMapLatest { deviceComplete ->
                val device = deviceComplete?.device
                // Only the first component whose device type is AVM_METER is read; without one,
                // meterName, both readings and smartMeterState stay null.
                val smartMeterComponent = deviceComplete?.components?.firstOrNull {
                    it.device.type == DeviceEntry.DeviceType2.AVM_METER
                }
                val meterName = smartMeterComponent?.device?.name
                // Only the first level and the first scene count; empty lists give null readings
                // and a null combined state.
                val measuringUnit = smartMeterComponent?.getLevels()?.firstOrNull()
                val scene = smartMeterComponent?.getScenesList()?.firstOrNull()
                val sceneCombinedState = scene?.getCombinedState()

                // A new one-value flow per emission; flatMapLatest drops the previous one when the
                // next device arrives.
                MutableStateFlow(
                    EnergyItemUiState(
                        friendlyName = device?.label,
                        isDeviceConnected = device?.isReadOnly(),
                        isBatteryLow = device?.connected,
                        meterName = meterName,
                        meterReadingInWh = measuringUnit?.meterReading,
                        currentPowerInMilliWatts = measuringUnit?.currentPower,
                        smartMeterState = sceneCombinedState
                    )
                )
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = EnergyItemUiState()
            )
}
