/*
 * Exposes an energy meter device's readings and a timed check of whether the device has finished
 * loading. Both come from one repository flow of device state for deviceId. readingData maps each
 * emission to a name-to-reading map. startMeterReadingPolling collects the same flow for up to 30
 * seconds and publishes the outcome to meterReadingState, meterReadingAvailable and isLoading.
 * stopMeterReadingPolling cancels a running check and resets meterReadingState to null.
 */
package de.zalriza.android.smarthome.deviceinstallation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.automation.DeviceEntry
import app.repository.SmartHomeRepository
import de.zalriza.android.smarthome.repository.RepositoryProvider
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

class EnergyMeterInstallationViewModel(
    private val deviceId: String,
    private val smartHomeRepository: SmartHomeRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {
    companion object Factory {
        /**
         * Builds a factory whose view model gets its repository from RepositoryProvider.instance
         * and uses the default IO dispatcher.
         */
        fun createInitializer(deviceId: String): ViewModelProvider.Factory =
            viewModelFactory {
                initializer {
                    createViewModel(
                        deviceId = deviceId,
                        creationExtras = this,
                    )
                }
            }

        private fun createViewModel(
            deviceId: String,
            creationExtras: CreationExtras,
        ): EnergyMeterInstallationViewModel =
            EnergyMeterInstallationViewModel(
                deviceId = deviceId,
                smartHomeRepository = RepositoryProvider.instance.smartHomeRepository,
            )
    }

    private var pollingJob: Job? = null
    var meterReadingAvailable: Boolean = false
        private set

    @Suppress("unused")
    var skipInstallation: Boolean = false
    private val pollInterval = 30.seconds
    /**
     * Counts checks that ended without a reading; nothing resets it, so the count carries across
     * every start and stop.
     */
    private var pollCount = 0

    private val meterReadingFlow = smartHomeRepository.observeDeviceState(deviceId)
    /**
     * Stays subscribed upstream for 5 seconds after the last collector leaves, and starts from an
     * empty map.
     */
    val readingData = meterReadingFlow
        .flatMapLatest { homeDevice ->
            val avmMeter = homeDevice?.components?.firstOrNull { it.device.type == DeviceEntry.DeviceType2.AVM_METER }
            val avmMeterFeedIn = homeDevice?.components?.firstOrNull { it.device.type == DeviceEntry.DeviceType2.AVM_METER_FEED_IN }
            MutableStateFlow(
                value = MeterReadingData(
                    buildMap {
                        if (avmMeter != null) {
                            // Integer division of the first level's reading, so 12_345 becomes 12;
                            // the value is null when there are no levels.
                            put(avmMeter.device.name, avmMeter.getLevels().firstOrNull()?.meterReading?.div(1_000))
                        }

                        if (avmMeterFeedIn != null) {
                            // Both meters share one map keyed by device name, so an equal name
                            // makes this entry overwrite the consumption meter's.
                            put(avmMeterFeedIn.device.name, avmMeterFeedIn.getLevels().firstOrNull()?.meterReading?.div(1_000))
                        }
                    },
                ),
            )
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            MeterReadingData(),
        )

    /**
     * null means there is no check result, true means a reading was found, and false means the
     * last check found none.
     */
    private val mutableMeterReadingState = MutableStateFlow<Boolean?>(null)
    val meterReadingState: StateFlow<Boolean?> = mutableMeterReadingState
    private val mutableIsLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = mutableIsLoading

    fun startMeterReadingPolling() {
        // A check that is still running is neither restarted nor duplicated.
        if (pollingJob?.isActive == true) {
            return
        }

        pollingJob =
            viewModelScope.launch(ioDispatcher) {
                var meterDataAvailable: Boolean? = null
                // Ends after 30 seconds, or earlier once the collector below cancels itself,
                // because this block waits for its child.
                withTimeoutOrNull(pollInterval) {
                    launch {
                        meterReadingFlow.collect {
                            val hasLoadedDevice = it?.device?.isReadOnly() == true
                            val meterScene =
                                it?.components
                                    ?.firstOrNull { it.device.type == DeviceEntry.DeviceType2.AVM_METER }
                                    ?.getScenesList()
                                    ?.firstOrNull()
                            // A loaded device whose meter has no scene states counts as having a reading
                            if (hasLoadedDevice && ((meterScene == null) || meterScene.states.isEmpty())) {
                                meterDataAvailable = true
                                // Cancels only the inner collecting coroutine, so
                                // withTimeoutOrNull returns normally and the result lines below
                                // still run.
                                cancel()
                            }
                        }
                    }
                }
                if (meterDataAvailable != true) {
                    pollCount++
                    if (pollCount > 1) {
                        mutableIsLoading.value = false
                    }
                }
                meterReadingAvailable = meterDataAvailable == true
                mutableMeterReadingState.value = meterDataAvailable == true
            }
    }

    /**
     * Cancelling mid-check skips the result lines, so the only value published is this reset to
     * null.
     */
    fun stopMeterReadingPolling() {
        pollingJob?.cancel()
        pollingJob = null
        mutableMeterReadingState.value = null
    }
}
