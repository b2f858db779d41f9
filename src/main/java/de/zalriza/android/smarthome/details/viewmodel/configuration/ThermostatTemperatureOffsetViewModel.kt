/*
 * Drives a screen that shows and edits a thermostat's temperature offset and the sensor it takes
 * room temperature from. Repository streams for the sub-device and its candidate sensors are
 * combined with two local flows, pendingChange and errorMessage, into one uiState. Each user
 * action writes a PendingChange at once, waits 500 ms, calls the repository, then shows Applied
 * briefly or sets an error; while set, that overlay wins over repository values. The three actions
 * that call the repository share updateJob, so starting one cancels any still running.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.automation.HomeDevice
import app.repository.SmartHomeRepository
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.ResourceState
import fritz.icons.IconResolver
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ThermostatTemperatureOffsetViewModel(
    savedStateHandle: SavedStateHandle,
    private val smartHomeRepository: SmartHomeRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {
    companion object {
        private const val ARG_SUB_DEVICE_ID = "arg_sub_device_id"

        /**
         * Stores the sub-device id in the SavedStateHandle, where the constructor reads it back,
         * and takes the repository from RepositoryProvider.
         */
        fun provideFactory(subDeviceId: String): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                ThermostatTemperatureOffsetViewModel(
                    savedStateHandle = createSavedStateHandle().apply {
                        set(ARG_SUB_DEVICE_ID, subDeviceId)
                    },
                    smartHomeRepository = RepositoryProvider.smartHomeRepository,
                )
            }
        }
    }

    /**
     * Throws IllegalStateException if the handle holds no id, so a ViewModel built without
     * provideFactory or an id fails at construction.
     */
    private val subDeviceId: String = checkNotNull(savedStateHandle[ARG_SUB_DEVICE_ID])
    private val selectedSensor: Flow<HomeDevice?> =
        smartHomeRepository.observeSubDeviceState(subDeviceId)

    /**
     * Follows the first extension's direction id of the component matching subDeviceId;
     * flatMapLatest drops the previous unit-state stream whenever the parent device re-emits.
     */
    private val availableSensors: Flow<List<HomeDevice>> = selectedSensor
        .flatMapLatest { parent ->
            val hanDectId = parent
                ?.components
                ?.firstOrNull { it.device.id == subDeviceId }
                ?.getExtensions()
                ?.firstOrNull()
                ?.direction
                ?.id

            if (hanDectId != null) {
                smartHomeRepository.observeUnitStates(hanDectId)
            } else {
                // No id found yields a single empty list, so the sensor list shows nothing rather
                // than blocking combine.
                MutableStateFlow(emptyList())
            }
        }
    /**
     * Optimistic overlay over repository values; null means the screen shows only what the
     * repository reports.
     */
    private val pendingChange = MutableStateFlow<PendingChange?>(null)
    private val errorMessage = MutableStateFlow<Int?>(null)

    /**
     * Shared by the offset, internal-sensor and external-sensor actions so only the latest of them
     * runs to completion.
     */
    private var updateJob: Job? = null

    /**
     * Recomputed whenever any of the four sources emits; WhileSubscribed(5_000) keeps the upstream
     * alive for 5 s after the last collector leaves, and an empty state is shown until the first
     * combined value.
     */
    val uiState: StateFlow<ThermostatOffsetViewState> = combine(
        selectedSensor,
        availableSensors,
        pendingChange,
        errorMessage,
    ) { selectedSensor, availableSensors, pendingChange, errorMessage ->

        val selectedComponent = selectedSensor?.components?.firstOrNull {
            it.device.id == subDeviceId
        }
        val selectedUnit = selectedComponent?.getExtensions()?.firstOrNull()?.direction

        // A pending value that is null falls through the elvis to the repository value, so a
        // mode-only change still shows the current temperature and offset.
        val shownRoomTemperature = when (pendingChange) {
            is PendingChange.Pending, is PendingChange.Applied -> pendingChange.roomTemperature
            else -> null
        } ?: selectedComponent?.getPlugs()?.firstOrNull()?.temperature
        val shownOffset = when (pendingChange) {
            is PendingChange.Pending, is PendingChange.Applied -> pendingChange.offset
            else -> null
        } ?: selectedUnit?.temperatureOffset
        // Unlike temperature and offset, a pending change's sensorMode is used as is, with no
        // fallback to the unit's placement.
        val shownSensorMode = when (pendingChange) {
            is PendingChange.Pending, is PendingChange.Applied -> pendingChange.sensorMode
            else -> selectedUnit?.placement ?: defaultSensorMode()
        }
        // While no change is pending, the selected sensor comes from the unit's offsetSensorId.
        val shownSensorId = when (pendingChange) {
            is PendingChange.Pending, is PendingChange.Applied -> pendingChange.sensorId
            else -> selectedUnit?.offsetSensorId
        }

        // Buttons stay disabled until both values are known; the bounds are checked before the
        // step, so from 4.5 one increase reaches 5.0 and then stops, and likewise down to -5.0.
        val isIncreaseEnabled = shownRoomTemperature != null &&
                shownOffset != null &&
                shownOffset < 5f

        val isDecreaseEnabled = shownRoomTemperature != null &&
                shownOffset != null &&
                shownOffset > -5f

        ThermostatOffsetViewState(
            boxId = selectedSensor?.device?.getTimestamp(),
            increaseEnabled = isIncreaseEnabled,
            decreaseEnabled = isDecreaseEnabled,
            roomTemperature = shownRoomTemperature,
            currentOffset = shownOffset,
            userMessageOffset = errorMessage,
            availableSensors = buildSensorItems(availableSensors),
            selectedSensorId = shownSensorId,
            sensorMode = shownSensorMode,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = ThermostatOffsetViewState(),
    )

    /**
     * Puts devices matching the vendor literal first, grouped by the first digit run of their
     * product code with keys compared as strings in reverse order, then appends all other devices
     * sorted by name.
     */
    private fun buildSensorItems(availableExternalSensors: List<HomeDevice>): List<ExternalSensorDataHolder> {

        // Vendor's own devices (group by product code digits and sort the groups descending)
        val mergedVendorDevices = availableExternalSensors
            .filter { it.device.vendor == "AVM" }
            .groupBy { it.device.productCode.extractDigits() }
            .toSortedMap { a, b -> compareValues(b, a) }

        // Each group becomes one entry per component, with a resolved icon, and names are sorted
        // with the default-locale Collator inside the group, so group order outranks name order.
        val sortedVendorSensors = mergedVendorDevices.values
            .flatMap { devicesList ->
                devicesList.flatMap { device ->
                    device.components.map { component ->
                        ExternalSensorDataHolder(
                            iconId = IconResolver.resolveIcon(
                                modelName = device.device.productCode,
                                iconType = IconResolver.IconStyle.COLORED_SMALL,
                            ),
                            subDeviceId = component.device.id,
                            isConnected = device.device.isReadOnly(),
                            friendlyName = component.device.name,
                            temperature = component.getPlugs().firstOrNull()?.temperature
                        )
                    }
                }.sortedWith(compareBy(Collator.getInstance(Locale.getDefault())) { it.friendlyName })
            }

        // Other Devices
        val otherSortedSensors = availableExternalSensors
            .filter { it.device.vendor != "AVM" }
            .flatMap { device ->
                device.components.map { component ->
                    ExternalSensorDataHolder(
                        subDeviceId = component.device.id,
                        isConnected = device.device.isReadOnly(),
                        friendlyName = component.device.name,
                        temperature = component.getPlugs().firstOrNull()?.temperature
                    )
                }
            }.sortedWith(compareBy(Collator.getInstance(Locale.getDefault())) { it.friendlyName })

        // return all
        return sortedVendorSensors + otherSortedSensors
    }

    /**
     * Example: offset 1.0 and room 21.0 send offset 0.5 and room 20.5, since both are moved by the
     * same 0.5 step.
     */
    fun decreaseOffset(
        boxId: Long,
        currentOffset: Float,
        roomTemperature: Float,
    ) {
        updateOffsetTemperature(boxId, currentOffset - 0.5f, roomTemperature - 0.5f)
    }

    fun increaseOffset(
        boxId: Long,
        currentOffset: Float,
        roomTemperature: Float,
    ) {
        updateOffsetTemperature(boxId, currentOffset + 0.5f, roomTemperature + 0.5f)
    }

    /**
     * The job runs on ioDispatcher; both new values are sent together through
     * setOffsetAndRoomTemperature.
     */
    private fun updateOffsetTemperature(
        boxId: Long,
        newOffset: Float,
        newRoomTemperature: Float,
    ) {
        // Cancelling here means a tap within 500 ms of the previous one stops it during its delay,
        // so only the last value reaches the repository.
        updateJob?.cancel()
        updateJob = viewModelScope.launch(ioDispatcher) {
            pendingChange.value = PendingChange.Pending(
                sensorMode = ThermostatUnit.CheckBoxPlacement.INTERNAL,
                offset = newOffset,
                roomTemperature = newRoomTemperature,
            )

            // The Pending state is visible during this wait; a cancelled job leaves it in place
            // until the next job overwrites it.
            delay(500)

            val result = smartHomeRepository.setOffsetAndRoomTemperature(
                subDeviceId = subDeviceId,
                boxId = boxId,
                newOffset = newOffset,
                newRoomTemperature = newRoomTemperature,
            )

            // Statuses other than Success and Error leave pendingChange as it is.
            when (result.status) {
                is ResourceState.Success -> {
                    pendingChange.value = PendingChange.Applied(
                        sensorMode = ThermostatUnit.CheckBoxPlacement.INTERNAL,
                        offset = newOffset,
                        roomTemperature = newRoomTemperature,
                    )

                    // Leave this on to let user see the applied state for some time
                    delay(500)

                    // Clearing the overlay hands display back to the repository streams.
                    pendingChange.value = null
                }

                is ResourceState.Error -> {
                    // Dropping the overlay reverts the display to repository values, and the error
                    // id stays set until clearError.
                    pendingChange.value = null
                    errorMessage.value = DetailsStrings.updateFailed
                }

                else -> Unit
            }
        }
    }

    /**
     * Same Pending, 500 ms wait, request, then Applied or error sequence as the offset update, but
     * the change carries only the INTERNAL mode.
     */
    fun setSensorModeInternal(boxId: Long) {
        updateJob?.cancel()
        updateJob = viewModelScope.launch(ioDispatcher) {
            pendingChange.value = PendingChange.Pending(
                sensorMode = ThermostatUnit.CheckBoxPlacement.INTERNAL,
            )

            delay(500)

            val result = smartHomeRepository.setInternalSensor(
                subDeviceId = subDeviceId,
                boxId = boxId,
            )

            when (result.status) {
                is ResourceState.Success -> {
                    pendingChange.value = PendingChange.Applied(
                        sensorMode = ThermostatUnit.CheckBoxPlacement.INTERNAL,
                    )

                    // Leave this on to let user see the applied state for some time
                    delay(500)

                    pendingChange.value = null
                }

                is ResourceState.Error -> {
                    pendingChange.value = null
                    errorMessage.value = DetailsStrings.updateFailed
                }

                else -> Unit
            }
        }
    }

    /**
     * Only switches the shown mode to EXTERNAL so a sensor can be picked; it sends nothing and
     * does not cancel updateJob, so a running job can still overwrite it.
     */
    fun useExternalSensorMode() {
        pendingChange.value = PendingChange.Pending(sensorMode = ThermostatUnit.CheckBoxPlacement.EXTERNAL)
    }

    /**
     * Sends the chosen sensor id through setExternalSensor after the same 500 ms wait, cancelling
     * any earlier action.
     */
    fun setSensorModeExternal(boxId: Long, sensorId: String) {
        updateJob?.cancel()
        updateJob = viewModelScope.launch(ioDispatcher) {
            // Captured before the Pending write, so it still holds the sensor shown before this
            // change.
            val previousUiState = uiState.value
            pendingChange.value = PendingChange.Pending(
                sensorMode = ThermostatUnit.CheckBoxPlacement.EXTERNAL,
                sensorId = sensorId,
            )
            delay(500)

            val result = smartHomeRepository.setExternalSensor(
                subDeviceId = subDeviceId,
                boxId = boxId,
                externalSensorId = sensorId,
            )

            when (result.status) {
                is ResourceState.Success -> {
                    pendingChange.value = PendingChange.Applied(
                        sensorMode = ThermostatUnit.CheckBoxPlacement.EXTERNAL,
                        sensorId = sensorId,
                    )

                    // Leave this on to let user see the applied state for some time
                    delay(500)

                    // On success the overlay is cleared after the 500 ms Applied display, and the
                    // repository's offsetSensorId is shown again.
                    pendingChange.value = null
                }

                is ResourceState.Error -> {
                    // Fall back to the sensor that was selected before the change
                    pendingChange.value = PendingChange.Pending(
                        sensorMode = ThermostatUnit.CheckBoxPlacement.EXTERNAL,
                        sensorId = previousUiState.selectedSensorId,
                    )
                    // The fallback Pending is never cleared by this job, so EXTERNAL mode with the
                    // earlier sensor stays shown until another action replaces it.
                    errorMessage.value = DetailsStrings.updateFailed
                }

                else -> Unit
            }
        }
    }

    /**
     * Only the error id is reset; pendingChange is left untouched.
     */
    fun clearError() {
        errorMessage.value = null
    }
}

/**
 * Returns the first run of digits, or the whole string when it has none; for example "AB302C7"
 * gives "302" and "ABC" stays "ABC".
 */
private fun String.extractDigits(): String {
    return """\d+""".toRegex().find(this)?.value ?: this
}
