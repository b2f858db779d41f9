/*
 * Lets a screen show and change three settings of one thermostat sub-device: a duration, a
 * sensitivity slider position and a list of selected external sensor ids. The repository's device
 * flow feeds two derived flows: the sensors that can be chosen and the ids already chosen. uiState
 * combines these with three local override flows and a message flow. Each setter briefly shows the
 * user's value as an override, then writes it through the repository. On success it holds that
 * value for half a second and then clears it. On error it clears the override and posts a message
 * id.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.viewModelFactory
import app.automation.HomeDevice
import app.repository.SmartHomeRepository
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.SliderPosition
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.utils.combine
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.ResourceState
import fritz.icons.IconResolver
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class ThermostatWindowOpenViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: SmartHomeRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    companion object {
        /**
         * Puts the id into saved state under the key that subDeviceId reads, and keeps the default
         * IO dispatcher for the write coroutines.
         */
        fun createFactory(subDeviceId: String): ViewModelProvider.Factory =
            viewModelFactory {
                addInitializer(ThermostatWindowOpenViewModel::class) {
                    val savedStateHandle = createSavedStateHandle().apply {
                        this["arg_sub_device_id"] = subDeviceId
                    }
                    ThermostatWindowOpenViewModel(savedStateHandle, RepositoryProvider.smartHomeRepository)
                }
            }
    }

    /**
     * checkNotNull throws IllegalStateException when the key is absent, so construction fails
     * early instead of observing a null id.
     */
    private val subDeviceId: String = checkNotNull(savedStateHandle["arg_sub_device_id"])

    private val device = repository.observeSubDeviceState(subDeviceId)

    /**
     * The component whose id equals subDeviceId gives its first extension's direction unit, whose
     * statuses are observed. flatMapLatest drops the old observation whenever the device emits. A
     * missing device, component, extension or unit yields a flow of an empty list.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val availableSensors = device.flatMapLatest { device ->
        device?.components?.firstOrNull { it.device.id == subDeviceId }
            ?.getExtensions()?.firstOrNull()?.direction?.let { unit -> repository.observeUnitStatuses(unit.id) }
            ?: MutableStateFlow(emptyList())
    }

    /**
     * Follows the same path but observes the unit's device ids, which serve as the selection
     * whenever no local override is set.
     */
    private val externalSensorIds = device.flatMapLatest { device ->
        device?.components?.firstOrNull { it.device.id == subDeviceId }
            ?.getExtensions()?.firstOrNull()?.direction?.let { unit -> repository.observeUnitDeviceIds(unit.id) }
            ?: MutableStateFlow(emptyList())
    }

    /**
     * A null override means uiState shows the repository value. A SetByUser or Success value is
     * shown instead while a write is pending or has just succeeded.
     */
    private val internalDuration = MutableStateFlow<DurationState?>(null)
    private val internalSensitivity = MutableStateFlow<SensitivityState?>(null)
    private val externalSensors = MutableStateFlow<SensorSelectionState?>(null)
    /**
     * Holds an error text resource id after a failed write until clearPendingValue resets it.
     */
    private val pendingValue = MutableStateFlow<Int?>(null)
    /**
     * Kept so that a new call for the same setting cancels the earlier coroutine.
     */
    private var sensorsJob: Job? = null
    private var internalDurationJob: Job? = null
    private var internalSensitivityJob: Job? = null

    /**
     * WhileSubscribed with 5000 ms keeps the upstream flows running through short gaps in
     * collection, such as a configuration change. The initial value is the default view state.
     */
    val uiState: StateFlow<ThermostatWindowOpenViewState> = combine(
        device,
        availableSensors,
        externalSensorIds,
        internalDuration,
        internalSensitivity,
        externalSensors,
        pendingValue
    ) { device, availableSensors, externalSensorIds ,internalDuration, internalSensitivity, externalSensors, pendingValue ->
        val timeStamp = device?.device?.getTimestamp()
        val thermostat = device?.components?.firstOrNull { it.device.id == subDeviceId }
        val initialUnit = thermostat?.getExtensions()?.firstOrNull()?.direction

        // For example, if the repository reports 5 and the user sets 10, the SetByUser(10)
        // override yields 10. Half a second after a successful write the override is cleared and
        // the repository value is read again. The trailing elvis covers an override whose duration
        // is null.
        val duration = when (internalDuration) {
            is DurationState.Success,
            is DurationState.SetByUser -> internalDuration.duration
            else -> initialUnit?.temperatureValue
        } ?: initialUnit?.temperatureValue
        // Unlike duration, this falls back to defaultWindowOpenSensitivity() when neither an
        // override nor a unit slider value exists.
        val sensitivity = when (internalSensitivity) {
            is SensitivityState.Success,
            is SensitivityState.SetByUser -> internalSensitivity.sensitivity
            else -> initialUnit?.slider ?: defaultWindowOpenSensitivity()
        }
        val selectedSensorIds = when (externalSensors) {
            is SensorSelectionState.Success,
            is SensorSelectionState.SetByUser -> externalSensors.selectedSensorIds
            else -> externalSensorIds
        }
        ThermostatWindowOpenViewState(
            boxId = timeStamp,
            internalDuration = duration,
            internalSensitivity = sensitivity,
            userMessageOffset = pendingValue,
            availableSensors = buildSensorItems(availableSensors),
            selectedSensorIds = selectedSensorIds
        )
    }.stateIn(
        scope = viewModelScope,
        initialValue = ThermostatWindowOpenViewState(),
        started = SharingStarted.WhileSubscribed(
            stopTimeoutMillis = 5_000L,
        )
    )

    // Sensors of the own vendor come first and carry a product icon; each group is sorted by name.
    private fun buildSensorItems(availableExternalSensors: List<HomeDevice>): List<ExternalWindowOpenSensorDataHolder> {
        // The collator orders names by the rules of the default locale rather than by raw
        // character codes.
        val collator = Collator.getInstance(Locale.getDefault())
        val multiDevices = availableExternalSensors
            .filter { it.device.vendor == "AVM" }
        // Because of `!in`, any device that equals a matching device is also left out of this
        // group.
        val singleDevices = availableExternalSensors.filter { it !in multiDevices }
        val multiDeviceContents = multiDevices
            .flatMap { device ->
                device.components.map {
                    // There is one item per component, and every component of the same device
                    // shares that device's icon.
                    ExternalWindowOpenSensorDataHolder(
                        iconId = IconResolver.resolveIcon(
                            device.device.productCode,
                            IconResolver.IconStyle.COLORED_SMALL,
                        ),
                        subDeviceId = it.device.id,
                        friendlyName = it.device.name,
                    )
                }
            }
            .sortedWith { first, second -> collator.compare(first.friendlyName, second.friendlyName) }
        // Items built here carry no icon id.
        val singleDeviceContents = singleDevices
            .flatMap { device ->
                device.components.map {
                    ExternalWindowOpenSensorDataHolder(
                        subDeviceId = it.device.id,
                        friendlyName = it.device.name,
                    )
                }
            }
            .sortedWith { first, second -> collator.compare(first.friendlyName, second.friendlyName) }
        // Vendor items come first, each group keeping its own alphabetical order.
        return multiDeviceContents + singleDeviceContents
    }

    /**
     * Until this runs, uiState keeps reporting the same message offset.
     */
    fun clearPendingValue() {
        pendingValue.value = null
    }

    /**
     * The 500 ms delay acts as a debounce. Calls arriving 200 ms apart cancel each other before
     * the repository is reached, so only the last list is sent. The ids show at once via
     * SetByUser.
     */
    fun setExternalSensors(boxId: Long, sensorIds: List<String>) {
        sensorsJob?.cancel()
        sensorsJob = viewModelScope.launch(ioDispatcher) {
            externalSensors.value = SensorSelectionState.SetByUser(sensorIds)
            delay(500)
            val result = repository.setSensorIds(subDeviceId, boxId, sensorIds)
            when (result.status) {
                is ResourceState.Success -> {
                    externalSensors.value = SensorSelectionState.Success(sensorIds)
                    // Success is shown for 500 ms, then the override is dropped so the observed
                    // ids take over.
                    delay(500)
                    externalSensors.value = null
                }

                is ResourceState.Error -> {
                    // Clearing reverts the display to the repository's ids before the error
                    // message is posted.
                    externalSensors.value = null
                    pendingValue.value = DetailsStrings.errorTextRes
                }
                // Loading leaves the SetByUser value in place.
                ResourceState.Loading -> {}
            }
        }
    }

    /**
     * This follows the same debounce, override and error pattern as setExternalSensors, applied to
     * the duration value.
     */
    fun setInternalDuration(boxId: Long, duration: Int) {
        internalDurationJob?.cancel()
        internalDurationJob = viewModelScope.launch(ioDispatcher){
            internalDuration.value = DurationState.SetByUser(duration)
            delay(500)
            val result = repository.setBoostDuration(subDeviceId, boxId, duration)
            when (result.status) {
                is ResourceState.Success -> {
                    internalDuration.value = DurationState.Success(duration)
                    delay(500)
                    internalDuration.value = null
                }

                is ResourceState.Error -> {
                    internalDuration.value = null
                    pendingValue.value = DetailsStrings.errorTextRes
                }
                ResourceState.Loading -> {}
            }
        }
    }

    /**
     * This follows the same debounce, override and error pattern as setExternalSensors, applied to
     * the slider position.
     */
    fun setInternalSensitivity(boxId: Long, sensitivity: SliderPosition) {
        internalSensitivityJob?.cancel()
        internalSensitivityJob = viewModelScope.launch(ioDispatcher){
            internalSensitivity.value = SensitivityState.SetByUser(sensitivity)
            delay(500)
            val result = repository.setSensitivity(subDeviceId, boxId, sensitivity)
            when (result.status) {
                is ResourceState.Success -> {
                    internalSensitivity.value = SensitivityState.Success(sensitivity)
                    delay(500)
                    internalSensitivity.value = null
                }

                is ResourceState.Error -> {
                    internalSensitivity.value = null
                    pendingValue.value = DetailsStrings.errorTextRes
                }
                ResourceState.Loading -> {}
            }
        }
    }

}
