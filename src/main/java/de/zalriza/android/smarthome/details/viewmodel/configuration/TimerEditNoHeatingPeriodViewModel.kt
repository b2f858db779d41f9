/*
 * Loads a sub-device's no-heating period into one state flow, lets the screen edit it, and sends
 * the changes to the repository. On creation it looks up the sub-device and takes the box id from
 * either the device state's timestamp or the group's timestamp. It also reads start, end and the
 * enabled flag from the first extension's profile. Setters change start and end minutes, and then
 * updateNoHeatingPeriod or deleteNoHeatingPeriod sends the request. Both send methods share
 * runningJob, so a new request cancels the one still running. Request progress and dialog flags
 * all live in the same state.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.toRoute
import app.repository.SmartHomeRepository
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.utils.MinuteOfYearCalculator
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.ResourceState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import unnamed.TimerEditNoHeatingPeriod

class TimerEditNoHeatingPeriodViewModel(
    savedStateHandle: SavedStateHandle,
    private val smartHomeRepository: SmartHomeRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {
    /**
     * checkNotNull throws IllegalStateException when the route has no subDeviceId, so a bad route
     * fails when the view model is built rather than on the first request.
     */
    private val periodKey = checkNotNull(savedStateHandle.toRoute<TimerEditNoHeatingPeriod>().subDeviceId)
    val state = MutableStateFlow(TimerEditNoHeatingPeriodViewState())
    /**
     * Holds only the latest send request, and reset also cancels it.
     */
    private var runningJob: Job? = null

    init {
        viewModelScope.launch(ioDispatcher) {
            val device = smartHomeRepository.getSubDevice(periodKey)
            val vendorName = device?.device?.vendorName
            val groupName = device?.device?.firmware
            // The vendor name is checked first, and the group firmware is used only when the
            // vendor name is null. If both are null, boxId stays null, and update and delete then
            // return without doing anything.
            val tempTimestamp = if (vendorName != null) {
                val deviceState = smartHomeRepository.loadDeviceState(vendorName)
                deviceState.device.getTimestamp()
            } else if (groupName != null) {
                val group = smartHomeRepository.loadGroup(groupName)
                group?.timestamp
            } else {
                null
            }

            val scheduleProfile = device.getExtensions().firstOrNull()
            val temperatureProfile = scheduleProfile?.direction
            val noHeatingEnabled = temperatureProfile?.locked
            // A missing profile or missing period falls back to the companion defaults, so the
            // editor always has start and end values. hasNoHeatingPeriod, however, stays null.
            val noHeatingStart = temperatureProfile?.summerPeriodStart ?: defaultStart
            val noHeatingEnd = temperatureProfile?.summerPeriodEnd ?: defaultEnd
            // Assigning a whole new state drops any start, end or dialog changes made before
            // loading finished.
            state.value = TimerEditNoHeatingPeriodViewState(
                boxId = tempTimestamp,
                hasNoHeatingPeriod = noHeatingEnabled,
                noHeatingStart = noHeatingStart,
                noHeatingEnd = noHeatingEnd,
            )
        }
    }

    /**
     * Cancels any request in flight, asks the repository to refresh, closes the delete dialog and
     * clears the request state, in that order.
     */
    fun reset() {
        runningJob?.cancel()
        smartHomeRepository.refreshAll()
        clearStatus()
        state.value = state.value.copy(periodConfigurationRequestState = null)
    }

    fun deleteNoHeatingPeriod() {
        // The box id is read at call time, and a null id skips the request without changing the
        // request state.
        val currentBoxId = state.value.boxId ?: return
        runningJob?.cancel()
        runningJob = viewModelScope.launch(ioDispatcher) {
            state.update {
                it.copy(periodConfigurationRequestState = PeriodConfigurationRequestState.Loading)
            }
            val result = smartHomeRepository.setScheduleTime(
                subDeviceId = periodKey,
                boxId = currentBoxId,
                enabled = false,
                startTime = null,
                endTime = null,
            )
            // Statuses other than Success and Error return the state unchanged, so Loading stays
            // shown.
            state.update {
                when (result.status) {
                    is ResourceState.Success -> {
                        // On success the delete dialog is closed along with setting Success.
                        it.copy(
                            periodConfigurationRequestState = PeriodConfigurationRequestState.Success,
                            showDeletePeriodDialog = false
                        )
                    }

                    is ResourceState.Error -> {
                        it.copy(periodConfigurationRequestState = PeriodConfigurationRequestState.Error(
                            DetailsStrings.requestFailed
                        ))
                    }

                    else -> it
                }
            }
        }
    }

    fun clearStatus() {
        state.update { it.copy(showDeletePeriodDialog = false) }
    }

    fun clearMessage() {
        state.update { it.copy(showPeriodOverlappingDialog = false) }
    }

    fun resetState() {
        state.value = state.value.copy(periodConfigurationRequestState = null)
    }

    fun markDialogShown() {
        state.update { it.copy(showDeletePeriodDialog = true) }
    }

    fun setEndMinutes(minutes: Int) {
        state.update { it.copy(noHeatingEnd = minutes) }
    }

    fun updateNoHeatingPeriod() {
        val currentBoxId = state.value.boxId ?: return
        runningJob?.cancel()
        runningJob = viewModelScope.launch(ioDispatcher) {
            state.update {
                it.copy(periodConfigurationRequestState = PeriodConfigurationRequestState.Loading)
            }
            // Start and end are read from state.value inside the coroutine. The request therefore
            // sends the values held when it runs, not when the call was made.
            val result = smartHomeRepository.setScheduleTime(
                subDeviceId = periodKey,
                boxId = currentBoxId,
                enabled = true,
                startTime = state.value.noHeatingStart,
                endTime = state.value.noHeatingEnd
            )
            state.update {
                when (result.status) {
                    is ResourceState.Success -> {
                        it.copy(periodConfigurationRequestState = PeriodConfigurationRequestState.Success)
                    }

                    is ResourceState.Error -> {
                        // Code 2007 means the period overlaps another. It gives Error with no
                        // message plus the overlap dialog, and any other error code gives the
                        // generic failure text.
                        if ((result.status as ResourceState.Error).code == AHA_COLLISION_ERROR_CODE) {
                            it.copy(
                                periodConfigurationRequestState = PeriodConfigurationRequestState.Error(null),
                                showPeriodOverlappingDialog = true,
                            )
                        } else {
                            it.copy(
                                periodConfigurationRequestState = PeriodConfigurationRequestState.Error(
                                    DetailsStrings.requestFailed
                                )
                            )
                        }
                    }

                    else -> it
                }
            }
        }
    }

    fun setStartMinutes(minutes: Int) {
        state.update { it.copy(noHeatingStart = minutes) }
    }

    companion object {
        /**
         * Used when the loaded profile has no start.
         */
        val defaultStart =
            MinuteOfYearCalculator.minuteOfYear(month = 5, dayOfMonth = 1)

        /**
         * Used when the loaded profile has no end.
         */
        val defaultEnd =
            MinuteOfYearCalculator.minuteOfYear(month = 9, dayOfMonth = 1)

        private val TAG = TimerEditNoHeatingPeriodViewModel::class.simpleName!!
        /**
         * Builds the view model from the navigation arguments in the saved state and the shared
         * repository, leaving ioDispatcher at Dispatchers.IO.
         */
        val initializer: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                TimerEditNoHeatingPeriodViewModel(
                    savedStateHandle = createSavedStateHandle(),
                    smartHomeRepository = RepositoryProvider.smartHomeRepository
                )
            }
        }

        // Error code reported when the new period overlaps an existing one
        private const val AHA_COLLISION_ERROR_CODE = 2007
    }
}
