/*
 * Loads the temperature steps of one thermostat sub-device, lets the user move single steps by
 * half a degree, and saves the list back through the repository. Device data from the repository
 * becomes a value (boxId) that drives a polling load in init; the same value is combined with the
 * local flows into one UI state. Loaded steps fill both the original and the edited flow, and
 * edits touch only the edited copy, so comparing the two tells whether anything changed. Saving
 * cancels any earlier save and reports progress, success or failure through flows that uiState
 * reads.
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
import app.heating.toTemperature
import app.heating.toTemperatureCode
import app.repository.SmartHomeRepository
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.utils.combine
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.ResourceState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import logging.LoggerFacade

class ThermostatTemperatureStepsConfigurationViewModel(
    savedStateHandle: SavedStateHandle,
    private val smartHomeRepository: SmartHomeRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * Construction fails if the argument is absent; the companion factory always writes it under
     * this key.
     */
    private val savedSubDeviceId: String = savedStateHandle["arg_sub_device_id"] ?: error("Required value was null.")

    private val deviceFlow = smartHomeRepository.observeSubDevice(savedSubDeviceId)

    /**
     * Stays null until the first successful load and keeps the steps as loaded, while
     * editedTempSteps is the working copy.
     */
    private val tempStepsState: MutableStateFlow<List<Float>?> = MutableStateFlow(null)
    private val editedTempSteps: MutableStateFlow<List<Float>?> = MutableStateFlow(null)

    private val errorState: MutableStateFlow<Int?> = MutableStateFlow(null)

    private val isSaving = MutableStateFlow(value = false)

    private val saveSuccess = MutableStateFlow(value = false)

    /**
     * Holds the running save so a new save can cancel it.
     */
    private var saveJob: Job? = null


    /**
     * mapLatest abandons an unfinished repository load when the device emits again, and vendorName
     * takes precedence over firmware when both are set.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val boxIdFlow = deviceFlow.mapLatest { device ->
        val vendorName = device?.device?.vendorName
        val firmwareVersion = device?.device?.firmware
        when {
            vendorName != null -> {
                // If VendorName is set, it's a device...
                val deviceState = smartHomeRepository.loadDeviceState(vendorName)
                deviceState?.device?.getTimestamp()
            }

            firmwareVersion != null -> {
                // If FirmwareVersion is set, it's a group...
                val groupData = smartHomeRepository.loadGroup(firmwareVersion)
                groupData?.timestamp
            }

            else -> {
                // If both are null, just return null...
                null
            }
        }
    }.distinctUntilChanged()

    /**
     * WhileSubscribed(5_000) keeps the combined upstream running for five seconds after the last
     * collector leaves; until then the value is a default state.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState: StateFlow<TempStepsConfigurationViewState> = combine(
        boxIdFlow,
        deviceFlow,
        tempStepsState,
        editedTempSteps,
        errorState,
        isSaving,
        saveSuccess
    ) { boxId, homeData, tempSteps, editedTempSteps, errorState, isSaving, saveSuccess ->
        val device = homeData?.getExtensions()?.firstOrNull()?.direction
        val lockState = device?.lockState
        val minTemp = device?.levelValue?.let { it.toTemperature() }
        val maxTemp = device?.targetValue?.let { it.toTemperature() }
        // True only when both lists are loaded and equal element by element. For example, [18.0,
        // 22.0] against [18.5, 22.0] gives false, and before the first load it is also false.
        val hasNotChanged = editedTempSteps != null &&
            tempSteps != null &&
            editedTempSteps.size == tempSteps.size &&
            editedTempSteps.zip(tempSteps).all { (first, second) -> first == second }
        TempStepsConfigurationViewState(
            boxId = boxId,
            tempSteps = editedTempSteps,
            isRangeLockEnabled = lockState,
            rangeLockMinTemp = minTemp,
            rangeLockMaxTemp = maxTemp,
            areSettingsIdentical = hasNotChanged,
            userMessage = errorState,
            isSavePending = isSaving,
            closeConfigView = saveSuccess
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = TempStepsConfigurationViewState()
    )

    init {
        viewModelScope.launch {
            // collectLatest cancels the current polling loop when a new boxId arrives; a null
            // boxId starts no loop.
            boxIdFlow.collectLatest { boxId ->
                if (boxId == null) {
                    return@collectLatest
                }
                // Retries every 10 seconds until a success. On success the whole launched
                // coroutine is cancelled, which also stops collecting boxIdFlow, so later boxId
                // changes trigger no reload.
                while (isActive) {
                    val apiResponse = smartHomeRepository.getTemperatureSteps(subDeviceId = savedSubDeviceId, boxId = boxId)
                    when (apiResponse.status) {
                        is ResourceState.Success -> {
                            // A single missing step discards the whole list
                            val temps = apiResponse.data?.let { steps ->
                                steps.map { (it ?: return@let emptyList()).toTemperature() }
                            } ?: emptyList()
                            // Writing the same list to both flows makes the state start out as
                            // unchanged.
                            tempStepsState.value = temps
                            editedTempSteps.value = temps
                            // Cancel the coroutine once we got a success
                            this@launch.cancel()
                        }

                        is ResourceState.Error -> {
                            // Errors are only logged; the loop then waits and tries again.
                            LoggerFacade.logDebug(TAG, "Couldn't load tempSteps: boxId=$boxId, subDeviceId=$savedSubDeviceId")
                        }

                        else -> {}
                    }
                    // Wait 10 seconds, before we try to update again
                    delay(10_000)
                }
            }
        }
    }

    /**
     * Changes a step only when the current UI state passes isRangeStart for that index, e.g. 20.0
     * becomes 19.5; a null list stays null.
     */
    fun decreaseStep(index: Int) {
        if (uiState.value.isRangeStart(index = index)) {
            editedTempSteps.update { tempSteps ->
                tempSteps?.toMutableList()?.also {
                    it[index] = it[index] - STEP_TEMPERATURE
                }?.toList()
            }
        }
    }

    /**
     * Mirror of decreaseStep, gated by isRangeEnd, e.g. 20.0 becomes 20.5.
     */
    fun increaseStep(index: Int) {
        if (uiState.value.isRangeEnd(index = index)) {
            editedTempSteps.update { tempSteps ->
                tempSteps?.toMutableList()?.also {
                    it[index] = it[index] + STEP_TEMPERATURE
                }?.toList()
            }
        }
    }

    fun saveTemperatureSteps(boxId: Long, tempSteps: List<Float>) {
        launchSaveTemperatureSteps(boxId = boxId, tempSteps = tempSteps)
    }

    /**
     * Clears the message shown as userMessage.
     */
    fun clearError() {
        errorState.value = null
    }

    private fun launchSaveTemperatureSteps(boxId: Long, tempSteps: List<Float>) {
        // Cancelling first means only the latest request can update isSaving, saveSuccess or
        // errorState.
        saveJob?.cancel()
        val job = viewModelScope.launch(ioDispatcher) {
            isSaving.value = true
            // Steps are converted to codes with toTemperatureCode before sending.
            val apiResponse = smartHomeRepository.setTemperatureSteps(
                subDeviceId = savedSubDeviceId, boxId = boxId, temperatureSteps = tempSteps.map { it.toTemperatureCode() }
            )
            when (apiResponse.status) {
                is ResourceState.Success -> {
                    isSaving.value = false
                    // A true saveSuccess appears as closeConfigView in the UI state.
                    saveSuccess.value = true
                }

                is ResourceState.Error -> {
                    isSaving.value = false
                    // The message stays until clearError is called.
                    errorState.value = DetailsStrings.saveTemperatureStepsError
                }

                else -> {}
            }
        }
        saveJob = job
    }

    companion object {

        private const val TAG = "ThermostatTemperatureStepsConfigurationViewModel"

        /**
         * Amount added or removed by one increase or decrease.
         */
        private const val STEP_TEMPERATURE = 0.5f

        /**
         * The returned factory stores subDeviceId in the saved state and builds the view model
         * with the shared repository and the default IO dispatcher.
         */
        fun factory(subDeviceId: String): ViewModelProvider.Factory {
            return viewModelFactory {
                initializer {
                    createViewModel(savedSubDeviceId = subDeviceId, creationExtras = this)
                }
            }
        }

        private fun createViewModel(
            savedSubDeviceId: String,
            creationExtras: CreationExtras
        ): ThermostatTemperatureStepsConfigurationViewModel {
            val savedStateHandle = creationExtras.createSavedStateHandle()
            savedStateHandle["arg_sub_device_id"] = savedSubDeviceId
            return ThermostatTemperatureStepsConfigurationViewModel(
                savedStateHandle = savedStateHandle, smartHomeRepository = RepositoryProvider.smartHomeRepository
            )
        }

    }

}
