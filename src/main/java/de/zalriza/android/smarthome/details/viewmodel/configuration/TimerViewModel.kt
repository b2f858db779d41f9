/*
 * Drives a thermostat timer and temperature settings screen for one sub-device taken from the
 * navigation route. The repository's device flow, a timestamp loaded per device or group, the
 * local optimistic temperature overrides and an error marker are combined into one StateFlow. That
 * flow stays active for five seconds after the last subscriber leaves and starts from a default
 * TemperatureSettingsUiState. The increase and decrease calls shift a temperature by half a
 * degree, show it at once, and send it to the repository only after a 500 ms pause. The override
 * is cleared once the write succeeds or fails.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import app.automation.TimerWeeklyEntry
import app.automation.TimerData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.toRoute
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.compose.config.TimelineEntryData
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.ResourceState
import java.time.DayOfWeek
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.thermostat2.ThermostatTemperatureMapper
import app.heating.getPresetSchedule
import app.heating.toTemperature
import app.heating.toTemperatureCode
import app.repository.SmartHomeRepository
import unnamed.TimerOverview

class TimerViewModel(
    savedStateHandle: SavedStateHandle,
    private val smartHomeRepository: SmartHomeRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    companion object {
        private val viewModelFactory = viewModelFactory {
            initializer {
                create(this)
            }
        }

        /**
         * Builds the view model from the creation extras, with a SavedStateHandle that holds the
         * route and the repository taken from RepositoryProvider; ioDispatcher keeps its default.
         */
        private fun create(extras: CreationExtras): TimerViewModel {
            val savedStateHandle = extras.createSavedStateHandle()
            val smartHomeRepository = RepositoryProvider.smartHomeRepository
            return TimerViewModel(savedStateHandle, smartHomeRepository)
        }

        private val tag: String = TimerViewModel::class.simpleName!!

        val factory: ViewModelProvider.Factory
            get() = viewModelFactory
    }

    /**
     * Construction fails with IllegalStateException if the route carries no subDeviceId.
     */
    val deviceId = checkNotNull(savedStateHandle.toRoute<TimerOverview>().subDeviceId)

    // Lokale Parameter
    private val selectedIndex = MutableStateFlow<Int?>(null)

    /**
     * Keeping the running jobs lets each new change cancel one that is still waiting. Three taps
     * within 500 ms therefore send only the last value.
     */
    private var comfortJob: Job? = null
    private var energySavingJob: Job? = null

    /**
     * For example, 21.0 becomes 20.5 here and 21.5 in plusHalfDegree; no bounds are applied.
     */
    private fun minusHalfDegree(temperature: Float) = temperature - 0.5f
    private fun plusHalfDegree(temperature: Float) = temperature + 0.5f

    // Daten ---------------------------------------------------------------------------------------

    // Info über Heizkörper abrufen
    private val deviceFlow = smartHomeRepository.observeSubDevice(deviceId)
    // Lokale Temperaturen für Optimistic UI
    private val comfortTemperatureState = MutableStateFlow<Float?>(null)
    private val energySavingState = MutableStateFlow<Float?>(null)


    /**
     * vendorName takes precedence over firmware. mapLatest drops a pending load when the device
     * emits again. distinctUntilChanged stops repeated emissions when the timestamp is unchanged.
     * The result is null when both fields are null.
     */
    private val boxIdFlow = deviceFlow.mapLatest {
        val uid = it?.device?.vendorName
        val gid = it?.device?.firmware
        if (uid != null) {
            // individueller Heizkörper
            val regularDevice = smartHomeRepository.loadDeviceState(uid)
            regularDevice?.device?.getTimestamp()
        } else if (gid != null) {
            // ganze Zone
            val groupDevice = smartHomeRepository.loadGroup(gid)
            groupDevice?.timestamp
        } else {
            null
        }
    }.distinctUntilChanged()

    // UI State als kombinierter Flow aus Routendaten und lokalen Überschreibungen
    val uiState: StateFlow<TemperatureSettingsUiState> = combine(
        boxIdFlow,
        deviceFlow,
        comfortTemperatureState,
        energySavingState,
        selectedIndex
    ) { boxId, deviceEntity, optimisticComfort, optimisticEnergySaving, selectedIndex ->
        val newState = deviceEntity?.getExtensions()?.firstOrNull()?.direction
        val alarmSetting = deviceEntity?.getAlarmSetting()?.timerMode
        // The flag is true only when a timer mode exists and is not DISABLED.
        val hasScheduledTimer = alarmSetting != null && alarmSetting != TimerData.TimerMode.DISABLED
        val boostModeEnabled = newState?.boost ?: false
        // Only a device with a vendorName, not a group, gets enableTimer set.
        val hasUid = deviceEntity?.device?.vendorName != null

        // Basis-Werte aus dem Gerätezustand (oder optimistisch überschrieben)
        val actualComfortTemperature = optimisticComfort ?: newState?.batteryLevel?.toTemperature()
        val actualEnergySavingTemperature = optimisticEnergySaving ?: newState?.priority?.toTemperature()

        // Untere und obere Temperaturgrenze des Geräts
        val actualTargetTemperature = newState?.levelValue?.toTemperature()
        val actualDNDTemperature = newState?.targetValue?.toTemperature()

        // Temperatur-Timer
        val heatingScheduleMap = newState.let {
            // The schedule is built only when scenes exist. A null temperature maps to code 0 when
            // its colour resource is chosen.
            if (deviceEntity?.getScenes()?.isNotEmpty() == true) {
                groupDaysByState(
                    deviceEntity.getScenes(),
                    ThermostatTemperatureMapper.getTemperatureResource(actualComfortTemperature?.toTemperatureCode() ?: 0),
                    ThermostatTemperatureMapper.getTemperatureResource(actualEnergySavingTemperature?.toTemperatureCode() ?: 0),
                )
            } else {
                emptyMap()
            }
        }

        val lockState = newState?.lockState ?: false

        // Grenzwerte für Komfort-/ECO-Temperaturregelung
        val comfortTemperatureRange = createTemperatureRange(
            actualComfortTemperature,
            actualTargetTemperature,
            actualDNDTemperature
        )
        val energySavingTemperatureRange = createTemperatureRange(
            actualEnergySavingTemperature,
            actualTargetTemperature,
            actualDNDTemperature
        )

        // All four min/max flags are false when their temperature is unknown.
        val comfortIsBelowMaxTemperature = actualComfortTemperature?.let {
            ThermostatTemperatureMapper.isBelowMaxTemperature(it)
        } ?: false
        val comfortIsAboveMinTemperature = actualComfortTemperature?.let {
            ThermostatTemperatureMapper.isAboveMinTemperature(it)
        } ?: false

        val energySavingIsBelowMaxTemperature = actualEnergySavingTemperature?.let {
            ThermostatTemperatureMapper.isBelowMaxTemperature(it)
        } ?: false
        val energySavingIsAboveMinTemperature = actualEnergySavingTemperature?.let {
            ThermostatTemperatureMapper.isAboveMinTemperature(it)
        } ?: false

        // This local deviceId shadows the property and holds the device name, or an empty string.
        val deviceId = deviceEntity?.device?.name ?: ""

        // State für die Komfort- und ECO-Temperaturregelung
        TemperatureSettingsUiState(
            boxId = boxId,
            actualComfortTemperature = actualComfortTemperature,
            actualEnergySavingTemperature = actualEnergySavingTemperature,
            lockState = lockState,
            activeComfortTemperatureRange = comfortTemperatureRange,
            activeEnergySavingTemperatureRange = energySavingTemperatureRange,
            comfortIsBelowMaxTemperature = comfortIsBelowMaxTemperature,
            comfortIsAboveMinTemperature = comfortIsAboveMinTemperature,
            energySavingIsBelowMaxTemperature = energySavingIsBelowMaxTemperature,
            energySavingIsAboveMinTemperature = energySavingIsAboveMinTemperature,
            selectedIndex = selectedIndex,
            hasScheduledTimer = hasScheduledTimer,
            boostModeEnabled = boostModeEnabled,
            name = deviceId,
            heatingScheduleMap = heatingScheduleMap,
            enableTimer = hasUid
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = TemperatureSettingsUiState()
    )

    // erzeugt Temperatur-Grenzwerte für Komfort-/ECO-Temperatur
    private fun createTemperatureRange(
        temperature: Float?,
        lowerLimit: Float?,
        upperLimit: Float?
    ): TemperatureLimitData? {
        // The range is null when the temperature is unknown, or when neither limit is known.
        if (temperature == null) return null
        if (lowerLimit == null && upperLimit == null) return null
        val (isAtLimit, limit) = when {
            // The lower limit is checked first. With limits 5.0 and 28.0, a temperature of 4.5
            // yields (true, 5.0), 29.0 yields (true, 28.0) and 21.0 yields (false, null).
            lowerLimit != null && temperature < lowerLimit -> true to lowerLimit
            upperLimit != null && temperature > upperLimit -> true to upperLimit
            else -> false to null
        }
        return TemperatureLimitData(isAtLimit, limit)
    }

    private fun setComfortTemperature(boxId: Long, temperature: Float) {
        // Cancelling during the delay means the older value is never sent.
        comfortJob?.cancel()
        comfortJob = viewModelScope.launch(ioDispatcher) {
            // Optimistisch setzen
            comfortTemperatureState.value = temperature
            // 500ms warten und dann endgültig setzen
            delay(500)
            // The request is sent only after the 500 ms pause, using the device id from the route.
            val result = smartHomeRepository.setComfortTemperature(deviceId, boxId, temperature.toTemperatureCode())
            // Lokale Überschreibung wieder löschen, wenn das Ergebnis erfolgreich war
            // Lokale Überschreibung ebenfalls löschen, wenn ein Fehler aufgetreten ist
            when (result.status) {
                is ResourceState.Success -> {
                    // The override stays for another 500 ms before the display falls back to the
                    // device value.
                    delay(500)
                    comfortTemperatureState.value = null
                }
                is ResourceState.Error -> {
                    comfortTemperatureState.value = null
                    // The error path clears the override at once and sets the error marker that
                    // clearSelection resets. Any status other than Success or Error leaves the
                    // override in place until a later call replaces it.
                    selectedIndex.value = DetailsStrings.temperatureUpdateError
                }
                // Sonst nichts tun
                else -> Unit
            }
        }
    }

    /**
     * This mirrors setComfortTemperature with its own job and state, so a comfort change and an
     * energy-saving change can be pending at the same time.
     */
    private fun setEnergySavingTemperature(boxId: Long, temperature: Float) {
        energySavingJob?.cancel()
        energySavingJob = viewModelScope.launch(ioDispatcher) {
            // Optimistisch setzen
            energySavingState.value = temperature
            // 500ms warten und dann endgültig setzen
            delay(500)
            val result =
               smartHomeRepository.setEnergySavingTemperature(deviceId, boxId, temperature.toTemperatureCode())
            // Lokale Überschreibung wieder löschen, wenn das Ergebnis erfolgreich war
            // Lokale Überschreibung ebenfalls löschen, wenn ein Fehler aufgetreten ist
            when (result.status) {
                is ResourceState.Success -> {
                    delay(500)
                    energySavingState.value = null
                }
                is ResourceState.Error -> {
                    energySavingState.value = null
                    selectedIndex.value = DetailsStrings.temperatureUpdateError
                }
                // Sonst nichts tun
                else -> Unit
            }
        }
    }

    // Heizungsprofil für jeden Wochentag bestimmen und Wochentage mit gleichem Profil gruppieren
    private fun groupDaysByState(
        timers: List<TimerWeeklyEntry>,
        comfortColorRes: Int,
        reducedColorRes: Int
    ): Map<TimelineEntryData<TimerWeeklyEntry.ThermostatMode>, Set<DayOfWeek>> {
        return if (timers.isNotEmpty()) {
            // Each weekday gets its schedule, and days whose schedule is null are dropped. Days
            // with equal schedules are grouped, and toMap keeps the sorted order. With Monday to
            // Friday sharing one schedule and the weekend another, the result has two entries,
            // with the weekday group first.
            DayOfWeek.entries
                .mapNotNull { day -> timers.getPresetSchedule(day, comfortColorRes, reducedColorRes)?.let { day to it } }
                .groupBy(
                    keySelector = { (_, schedule) -> schedule },
                    valueTransform = { (day, _) -> day }
                )
                .mapValues { (_, days) -> days.toSet() }
                .toList()
                .sortedWith(DaysComparator())
                .toMap()
        } else {
            emptyMap()
        }
    }

    /**
     * The comparator orders groups by the first day in each set. groupBy keeps the
     * DayOfWeek.entries order and never yields an empty group, so first() is the earliest day,
     * with Monday lowest.
     */
    private class DaysComparator : Comparator<Pair<TimelineEntryData<TimerWeeklyEntry.ThermostatMode>, Set<DayOfWeek>>> {
        override fun compare(
            o1: Pair<TimelineEntryData<TimerWeeklyEntry.ThermostatMode>, Set<DayOfWeek>>,
            o2: Pair<TimelineEntryData<TimerWeeklyEntry.ThermostatMode>, Set<DayOfWeek>>
        ): Int = compareValues(o1.second.first(), o2.second.first())
    }

    /**
     * The caller passes the temperature currently shown, so repeated taps build on the optimistic
     * value.
     */
    fun decreaseComfortTemperature(boxId: Long, temperature: Float) {
        setComfortTemperature(boxId, minusHalfDegree(temperature))
    }

    fun decreaseEnergySavingTemperature(boxId: Long, temperature: Float) {
        setEnergySavingTemperature(boxId, minusHalfDegree(temperature))
    }


    fun increaseComfortTemperature(boxId: Long, temperature: Float) {
        setComfortTemperature(boxId, plusHalfDegree(temperature))
    }

    fun increaseEnergySavingTemperature(boxId: Long, temperature: Float) {
        setEnergySavingTemperature(boxId, plusHalfDegree(temperature))
    }

    /**
     * Clears the error marker set after a failed temperature write.
     */
    fun clearSelection() {
        selectedIndex.value = null
    }
}
