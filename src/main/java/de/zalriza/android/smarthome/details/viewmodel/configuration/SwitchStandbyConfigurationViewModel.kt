package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.automation.HomeData
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.ResourceState
import app.repository.SmartHomeRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * View model of the switch standby configuration.
 *
 * @property ioDispatcher Dispatcher used for saving the configuration.
 */
internal class SwitchStandbyConfigurationViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: SmartHomeRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
    companion object Factory {
        /**
         * Creates the factory of the view model.
         *
         * @param subDeviceId The ID of the sub device to configure.
         * @return A factory for [SwitchStandbyConfigurationViewModel].
         */
        fun createFactory(subDeviceId: String): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                createViewModel(subDeviceId, this)
            }
        }

        private fun createViewModel(
            subDeviceId: String,
            creationExtras: CreationExtras
        ): SwitchStandbyConfigurationViewModel {
            // The sub device ID is written into the handle here so the constructor can read it
            // under the same key.
            val savedStateHandle = creationExtras.createSavedStateHandle()
            savedStateHandle["arg_sub_device_id"] =
                subDeviceId
            return SwitchStandbyConfigurationViewModel(
                savedStateHandle,
                RepositoryProvider.smartHomeRepository
            )
        }

    }

    /** Current save operation - used to cancel previous save operations. */
    private var saveJob: Job? = null

    /** Holds the ID of the configured sub device. */
    private val subDeviceId: String =
        savedStateHandle["arg_sub_device_id"]
            ?: throw IllegalStateException("Required value was null.")

    /** Observed sub device. */
    private val subDevice: Flow<HomeData?> = repository.observeSubDevice(subDeviceId)

    /** Standby configuration read from the sub device. */
    private val unitInfo: MutableStateFlow<StandbyConfig?> = MutableStateFlow(null)

    /** Mediator to send events of an errorMessage to UI. */
    private val errorCode: MutableStateFlow<Int?> = MutableStateFlow(null)

    /** Mediator to send events to indicate if saving is running. */
    private val isSaving: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Mediator to send events to indicate if saving has finished successfully. */
    private val saveDone: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Emits null when neither ID is known or the lookup finds nothing. mapLatest drops an
     * unfinished lookup when a newer sub device arrives.
     */
    private val boxId: Flow<Long?> =
        subDevice.mapLatest { subDevice ->
            val deviceId = subDevice?.device?.vendorName
            val groupId = subDevice?.device?.firmware
            // Without a device ID the box ID is taken from the group.
            if (deviceId == null) {
                // Only the group's timestamp is used here.
                if (groupId == null) null else repository.loadGroup(groupId)?.timestamp
            } else {
                repository.loadDeviceState(deviceId)?.device?.getTimestamp()
            }
        }
            .distinctUntilChanged()

    /** Current UI state */
    val uiState: StateFlow<SwitchStandbyConfigurationViewState> = combine(
        boxId,
        unitInfo,
        errorCode,
        isSaving,
        saveDone,
    ) { boxId, unitInfo, errorMessage, isSaving, saveDone ->
        SwitchStandbyConfigurationViewState(
            boxId = boxId,
            standbyConfig = unitInfo,
            userMessage = errorMessage,
            isSavePending = isSaving,
            closeConfigView = saveDone
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = SwitchStandbyConfigurationViewState(),
    )

    /**
     * unitInfo stays null until a sub device with at least one power entry is emitted.
     */
    init {
        viewModelScope.launch {
            subDevice.collect { subDevice ->
                subDevice?.getPowers()?.firstOrNull()?.let { box ->
                    unitInfo.value = StandbyConfig(box.isStandbyEnabled, box.standbyThreshold, box.standbyDelay)
                    // Cancels the collecting coroutine after the first device with a power entry.
                    // The standby config is read only once, and later device updates never
                    // overwrite unitInfo.
                    cancel()
                }
            }
        }
    }

    private fun saveStandbyConfiguration(
        boxId: Long,
        enabled: Boolean,
        powerThreshold: Int?,
        duration: Int?,
    ) {
        // Only one save runs at a time, and a new call drops any unfinished one. A cancelled job
        // leaves isSaving at whatever value it last set.
        saveJob?.cancel()
        saveJob = viewModelScope.launch(ioDispatcher) {
            isSaving.value = true
            val responseResource =
                repository.setPowerThreshold(subDeviceId, boxId, enabled, powerThreshold, duration)
            when (val requestStatus = responseResource.status) {
                is ResourceState.Error -> {
                    // On error 1000 a power threshold that isn't a multiple of 10 is rounded down and sent again.
                    if ((responseResource.status as ResourceState.Error).code == 1000 && powerThreshold != null && powerThreshold % 10 != 0) {
                        // The retry cancels this job through saveJob and starts a new one, so
                        // isSaving stays true across both attempts.
                        saveStandbyConfiguration(
                            boxId,
                            enabled,
                            powerThreshold - (powerThreshold % 10),
                            duration
                        )
                        // The retry's job owns isSaving and errorCode from here, so this job must
                        // not touch them.
                        return@launch
                    }
                    isSaving.value = false
                    errorCode.value =
                        R.string.switch_standby_configuration_failed_to_configure_standby_message
                }

                is ResourceState.Success -> {
                    // Keeps isSaving true for 500 ms more after success before saveDone is raised.
                    delay(500)
                    isSaving.value = false
                    saveDone.value = true
                }

                ResourceState.Loading -> {}
            }

        }
    }

    /**
     * Save Standby configuration.
     *
     * @param boxId The box ID.
     * @param enabled Whether standby is enabled.
     * @param powerThreshold The power threshold.
     * @param duration The standby duration.
     */
    fun saveConfiguration(boxId: Long, enabled: Boolean, powerThreshold: Int?, duration: Int?) {
        // The Long boxId is passed on as is, so Long must be compatible with Long.
        saveStandbyConfiguration(boxId, enabled, powerThreshold, duration)
    }

    /** Resets the error message. */
    fun clearError() {
        // Needed before the same error can show again, since the StateFlow skips an equal value.
        errorCode.value = null
    }

}
