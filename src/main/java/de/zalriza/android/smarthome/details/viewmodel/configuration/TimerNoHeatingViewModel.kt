/*
 * Turns the observed sub-device from the navigation route into the state of the timer no-heating
 * screen. The sub-device id is read once from the saved route, and each emission of the repository
 * stream is mapped to a TimerNoHeatingViewState. That mapping also loads the last-update time of
 * the device or group, and the result is shared as a StateFlow that starts from an empty state.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.toRoute
import de.zalriza.android.smarthome.repository.RepositoryProvider
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import app.repository.SmartHomeRepository
import unnamed.TimerOverview

class TimerNoHeatingViewModel(
    savedStateHandle: SavedStateHandle,
    private val smartHomeRepository: SmartHomeRepository
) : ViewModel() {

    companion object {
        /**
         * Builds the SavedStateHandle from the creation extras and takes the repository from
         * RepositoryProvider.
         */
        val FACTORY: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                createTimerNoHeatingViewModel(this)
            }
        }

        private fun createTimerNoHeatingViewModel(extras: CreationExtras): TimerNoHeatingViewModel {
            val savedStateHandle = extras.createSavedStateHandle()

            return TimerNoHeatingViewModel(
                savedStateHandle = savedStateHandle,
                smartHomeRepository = RepositoryProvider.instance.smartHomeRepository
            )
        }

        private val TAG = TimerNoHeatingViewModel::class.simpleName!!
    }


    /**
     * Throws IllegalStateException during construction if the route has no subDeviceId.
     */
    private val subDeviceId = checkNotNull(savedStateHandle.toRoute<TimerOverview>().subDeviceId)

    private val homeData = smartHomeRepository.observeSubDevice(subDeviceId)
    /**
     * mapLatest cancels a lookup that is still running when new data arrives, so stale results are
     * dropped. WhileSubscribed(5_000) keeps the upstream active for 5 seconds after the last
     * collector leaves.
     */
    internal val uiState: StateFlow<TimerNoHeatingViewState?> = homeData
        .mapLatest { homeData ->
            val deviceId = homeData?.device?.vendorName
            val groupId = homeData?.device?.firmware

            // A vendorName wins even when firmware is also set. If neither is set, isDevice stays
            // null and no timestamp is loaded.
            val isDevice = when {
                deviceId != null -> true
                groupId != null -> false
                else -> null
            }

            // The last update time comes from the device state or the group, depending on what the home data refers to
            val timestampOfLastUpdate = when (isDevice) {
                true -> deviceId
                    ?.let { smartHomeRepository.loadDeviceState(it).device.getTimestamp() }

                false -> groupId
                    ?.let { smartHomeRepository.loadGroup(it) }?.timestamp

                else -> null
            }

            // Only the first extension is read. Null home data or an empty list leaves all three
            // no-heating fields null.
            val unit = homeData?.getExtensions()?.firstOrNull()?.direction

            // boxId receives the last-update timestamp, not an identifier.
            TimerNoHeatingViewState(
                boxId = timestampOfLastUpdate,
                isDeviceAndNotGroup = isDevice,
                hasNoHeatingPeriod = unit?.locked,
                noHeatingStart = unit?.summerPeriodStart,
                noHeatingEnd = unit?.summerPeriodEnd,
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), TimerNoHeatingViewState())
}
