package de.zalriza.android.smarthome.deviceinstallation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.automation.DeviceEntry
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.AdaptationError
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.AdaptationMode
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.ResourceState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.LoggerFacade
import app.repository.SmartHomeRepository

/**
 * ViewModel for the installation process of a displayless thermostat.
 * Handles adaptation state, monitoring for state changes, and adaptation result triggering.
 */
class ElneVikInstallationViewModel(
    private val deviceId: String,
    private val smartHomeRepository: SmartHomeRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    data class InstallationState(
        val boxId: Long?,
        val subDeviceId: String?,
        val thermostatState: ThermostatUnit.AdaptationError?,
    )

    private var adaptationPending = false
    private var adaptResult: ValveAdaptationState? = null
    private var startPageJob: Job? = null
    private val deviceFlow = smartHomeRepository.observeDeviceState(deviceId)

    /**
     * Combined state of [boxId], [subDeviceId], and [thermostatState] for convenient access.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val installationState: StateFlow<InstallationState?> = deviceFlow.mapLatest {
        val boxId = it?.device?.getTimestamp()
        // The first component whose device type is AVM_THERMOSTAT is used. With no such component,
        // the sub device id and state are null.
        val component = it?.components?.find {
            it.device.type == DeviceEntry.DeviceType2.AVM_THERMOSTAT
        }
        val subDeviceIdTemp = component?.device?.id
        // Only the first extension is read. With no extensions, the state is null.
        val state = component?.getExtensions()?.firstOrNull()?.direction?.adaptationError

        // reset the pending flag once the adaptation is reported as in progress
        if (isAdaptationPending() && state == AdaptationError.ADAPTATION_IN_PROGRESS) {
            // The flag is cleared inside the mapping. The flow runs only while it has a
            // subscriber, so with no collector the flag stays set.
            adaptationPending = false
        }

        InstallationState(boxId, subDeviceIdTemp, state)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    // Whether the device supports remote installation commands; null until pulled
    private val remoteSupportState = MutableStateFlow<Boolean?>(null)

    companion object {
        // These are the states onAdaptResultReached maps explicitly.
        val ERROR_STATES = listOf(
            AdaptationError.NO_ERROR,
            AdaptationError.ADAPTATION_FAILED,
            AdaptationError.VALVE_TRAVEL_TOO_SHORT,
            AdaptationError.VALVE_BLOCKED,
            AdaptationError.INSTALLATION_IN_PREPARATION,
            AdaptationError.INSTALLATION_MODE,
        )

        fun viewModelFactory(deviceId: String): ViewModelProvider.Factory =
            viewModelFactory {
                initializer {
                    ElneVikInstallationViewModel(
                        deviceId = deviceId,
                        smartHomeRepository = RepositoryProvider.smartHomeRepository,
                    )
                }
            }
    }

    /**
     * Returns a flow containing the latest observed device state.
     */
    fun getInstallationState(): StateFlow<InstallationState?> {
        return installationState
    }

    /**
     * Returns true if an adaptation has been triggered and not yet reported as in progress.
     */
    fun isAdaptationPending(): Boolean = adaptationPending

    /**
     * Returns true if the latest thermostat state is installation mode.
     */
    fun isInstallationMode(): Boolean {
        val state = installationState.value?.thermostatState
        return state == AdaptationError.INSTALLATION_MODE
    }

    /**
     * Returns true if remote installation commands are supported by the device.
     */
    fun isRemoteInstallationSupported(): Boolean = remoteSupportState.value ?: false

    /**
     * Maps the thermostat state reached after adaptation to a [ValveAdaptationState].
     */
    fun onAdaptResultReached(thermostatState: AdaptationError?) {
        // NO_ERROR maps to null, so hasAdaptResult reports false after a successful adaptation.
        // Any state outside ERROR_STATES, including null, maps to UNKNOWN.
        adaptResult = when (thermostatState) {
            AdaptationError.NO_ERROR -> null
            AdaptationError.ADAPTATION_FAILED -> ValveAdaptationState.NO_ADAPT
            AdaptationError.VALVE_TRAVEL_TOO_SHORT -> ValveAdaptationState.VALVE_SHORT
            AdaptationError.VALVE_BLOCKED -> ValveAdaptationState.VALVE_MOTION
            AdaptationError.INSTALLATION_IN_PREPARATION,
            AdaptationError.INSTALLATION_MODE -> ValveAdaptationState.UNKNOWN
            else -> ValveAdaptationState.UNKNOWN
        }

        // Log unexpected error states
        if (adaptResult == ValveAdaptationState.UNKNOWN) {
            LoggerFacade.logErrorWithTag(
                "ElneVikInstallationViewModel",
                "Unknown error in onAdaptResultReached: thermostatState=$thermostatState, " +
                        "installationState=${installationState.value}, " +
                        "isAdaptationPending=$adaptationPending",
            )
        }
    }


    internal fun isValveMotionActive(): Boolean {
        return adaptResult == ValveAdaptationState.VALVE_MOTION
    }

    internal fun getAdaptResult(): ValveAdaptationState? {
        return adaptResult
    }

    internal fun hasAdaptResult(): Boolean {
        return adaptResult != null
    }

    /**
     * Triggers the remote command to start adaptation if the device supports it.
     */
    internal fun triggerRemoteAdaptationIfSupported() {
        viewModelScope.launch(ioDispatcher) {
            if (isRemoteInstallationSupported()) {
                executeCommand(AdaptationMode.ADAPT)
            }
        }
        // adaptation started or retried
        adaptationPending = true
    }

    /**
     * Waits for the start page job, then sets the mounting position remotely
     * if supported and the thermostat is not in installation mode.
     */
    internal fun onCompleteStartPage() {
        viewModelScope.launch(ioDispatcher) {
            // Joining first means the mounting position command only runs after the support pull
            // has finished or been cancelled. Before that, isRemoteInstallationSupported still
            // reads false.
            startPageJob?.join()

            // In installation mode the mounting position command is skipped.
            if (!isInstallationMode() && isRemoteInstallationSupported()) {
                executeCommand(AdaptationMode.MOUNTING_POSITION)
            }
        }
    }

    /**
     * Pulls whether remote installation is supported for the current sub device.
     */
    internal fun onOpenStartPage() {
        startPageJob?.cancel()
        // Any earlier collector is cancelled first, so only one pull runs at a time.
        // onCompleteStartPage joins whichever job is stored here.
        startPageJob = viewModelScope.launch(ioDispatcher) {
            getInstallationState().collect { installationState ->
                val boxId = installationState?.boxId
                val subDeviceId = installationState?.subDeviceId

                // Emissions without a box id or sub device id are skipped, and collection keeps
                // waiting. The initial null from stateIn is skipped the same way.
                if (boxId == null || subDeviceId == null) return@collect
                val result = smartHomeRepository.getSubDeviceState(subDeviceId, boxId)
                when (result.status) {
                    is ResourceState.Success -> {
                        // The cast assumes the success data is a Boolean or null. A null result
                        // leaves remote support reported as false.
                        remoteSupportState.update { result.data as Boolean? }
                        // Cancelling the job inside its own collector ends the collection after
                        // the first successful pull. Without this, every later device emission
                        // would query the repository again.
                        startPageJob?.cancel()
                    }
                    is ResourceState.Error -> LoggerFacade.logErrorWithTag(
                        "ElneVikInstallationViewModel",
                        "configPullJob couldn't pull isRemoteInstallationSupported !"
                    )
                    else -> {}
                }
            }
        }
    }


    // DISPATCH HELPERS

    /**
     * Executes [command] for the specific subdevice and thermostat
     */
    private suspend fun executeCommand(command: AdaptationMode) {
        // Each missing value silently skips the command. This covers a flow that has not emitted
        // yet as well as one without box id or sub device id.
        val state = installationState.value ?: return
        val boxId = state.boxId ?: return
        val subDeviceId = state.subDeviceId ?: return

        smartHomeRepository.setCommand(subDeviceId, boxId, command)
    }
}
