/*
 * Loads a sub-device's schedule list and a timestamp, then builds one editable holiday period,
 * either the stored schedule whose id matches the route's periodId or a new one running from now
 * to fourteen days ahead. The UI reads and changes that period through the state flow, adjusting
 * start and end minutes. It then sends the whole schedule list back through setUpdatedPeriods to
 * save or delete the period. The state flow, the cached periods list and the single activeJob are
 * shared by all these steps. Update and delete do nothing until the init load has filled the
 * state's boxId and holidayPeriod.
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
import app.automation.Schedule
import app.repository.SmartHomeRepository
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.utils.dstAdjustedMinuteOfYear
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.ResourceState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.time.LocalDateTime
import androidx.navigation.toRoute
import unnamed.TimerEditHolidayPeriod

class TimerEditHolidayPeriodViewModel(
    savedStateHandle: SavedStateHandle,
    private val smartHomeRepository: SmartHomeRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    private val state = MutableStateFlow(TimerEditHolidayPeriodViewState())
    /**
     * Throws IllegalStateException when the ViewModel is built if the route carries no
     * subDeviceId.
     */
    private val homeId = checkNotNull(savedStateHandle.toRoute<TimerEditHolidayPeriod>().subDeviceId)
    private val boxId = savedStateHandle.toRoute<TimerEditHolidayPeriod>().periodId
    private val preselectedIndex: Int? = savedStateHandle.toRoute<TimerEditHolidayPeriod>().periodNumber
    /**
     * Stays null until the init load finishes; update and delete build the outgoing list from it.
     */
    private var periods: List<Schedule>? = null
    /**
     * Holds the one running save or delete, so each new request cancels the previous one.
     */
    private var activeJob: Job? = null

    init {
        viewModelScope.launch(ioDispatcher) {
            val device = smartHomeRepository.getSubDevice(homeId)
            val deviceId = device.device.vendorName
            // Without a vendorName the timestamp comes from the group loaded by the firmware
            // value; if that is also null, boxTimestamp stays null and update and delete return
            // early.
            val boxTimestamp = if (deviceId == null) {
                device.device.firmware?.let { groupId ->
                    smartHomeRepository.loadGroup(groupId)?.timestamp
                }
            } else {
                smartHomeRepository.loadDeviceState(deviceId).device.getTimestamp()
            }
            // first() throws NoSuchElementException when the device has no extensions.
            val profile = device.getExtensions().first()
            val matchingPeriod = profile?.schedules?.find { it.id == boxId }
            periods = profile?.schedules
            // An existing period supplies start from priority and end from sortOrder; otherwise
            // defaults are computed from the current time.
            val startTime = if (matchingPeriod != null) {
                matchingPeriod.priority
            } else {
                LocalDateTime.now().dstAdjustedMinuteOfYear()
            }

            val endTime = if (matchingPeriod != null) {
                matchingPeriod.sortOrder
            } else {
                LocalDateTime.now().plusDays(14).dstAdjustedMinuteOfYear()
            }
            val periodId = if (matchingPeriod != null) {
                matchingPeriod.id
            } else {
                // A new period gets id 0, so a later save appends it unless a stored schedule also
                // has id 0.
                0L
            }
            // Fails with IllegalStateException inside this coroutine when the profile has no
            // direction id, leaving the state at its empty default.
            state.value = TimerEditHolidayPeriodViewState(
                boxId = boxTimestamp,
                holidayPeriod = HolidayPeriod(
                    id = periodId,
                    thermostatUnitId = profile.direction?.id
                        ?: error("thermostatUnit must not be null"),
                    startTimeInMinutesYTD = startTime,
                    endTimeInMinutesYTD = endTime,
                    deleteAfterEndActive = matchingPeriod?.isEnabled ?: false,
                    periodNumber = preselectedIndex,
                ),
            )
        }
    }

    fun dismissDialog() {
        state.value = state.value.copy(
            showDeletePeriodDialog = false
        )
    }

    /**
     * Does nothing while holidayPeriod is still null, that is, before the load completes.
     */
    fun setEndMinutes(minutes: Int) {
        state.value = state.value.copy(
            holidayPeriod = state.value.holidayPeriod?.copy(endTimeInMinutesYTD = minutes),
        )
    }

    fun setStartMinutes(minutes: Int) {
        state.value = state.value.copy(
            holidayPeriod = state.value.holidayPeriod?.copy(startTimeInMinutesYTD = minutes)
        )
    }

    fun hideConfirmation() {
        state.value = state.value.copy(
            showPeriodOverlappingDialog = false,
        )
    }

    /**
     * Returns without a request until the init load has set both boxId and holidayPeriod.
     */
    fun updateHolidayPeriod() {
        val boxId = state.value.boxId ?: return
        val holiday = state.value.holidayPeriod ?: return
        activeJob?.cancel()
        activeJob = viewModelScope.launch(ioDispatcher) {
            state.value = state.value.copy(
                periodConfigurationRequestState = PeriodConfigurationRequestState.Loading,
            )
            // Replace the stored period with the same id, otherwise append it
            val updatedPeriods = periods?.takeIf { it.isNotEmpty() }?.let {
                if (it.any { schedule -> schedule.id == holiday.id }) {
                    it.map { schedule ->
                        if (schedule.id == holiday.id) holiday else schedule
                    }
                } else {
                    it.toMutableList().also { it.add(holiday) }
                }
            } ?: listOf(holiday)
            val response = smartHomeRepository.setUpdatedPeriods(homeId, boxId, updatedPeriods)
            // Statuses other than Success or Error leave the request state at Loading.
            when (val status = response.status) {
                is ResourceState.Success -> {
                    state.value = state.value.copy(
                        periodConfigurationRequestState = PeriodConfigurationRequestState.Success,
                    )
                }
                is ResourceState.Error -> {
                    // Error code 2007 alone opens the overlap dialog, with no message; any other
                    // error shows the generic request error text.
                    if (status.code == 2007) {
                        state.value = state.value.copy(
                            periodConfigurationRequestState = PeriodConfigurationRequestState.Error(null),
                            showPeriodOverlappingDialog = true,
                        )
                    } else {
                        state.value = state.value.copy(
                            periodConfigurationRequestState = PeriodConfigurationRequestState.Error(DetailsStrings.request_error),
                        )
                    }

                }
                else -> {}
            }
        }
    }

    /**
     * Cancels any running request, reconnects the repository, hides the delete dialog and clears
     * the request state, in that order.
     */
    fun reset() {
        activeJob?.cancel()
        smartHomeRepository.reconnect()
        dismissDialog()
        state.value = state.value.copy(
            periodConfigurationRequestState = null
        )
    }

    /**
     * Clears only the request state; unlike reset it leaves a running request alive.
     */
    fun clearEditState() {
        state.value = state.value.copy(
            periodConfigurationRequestState = null
        )
    }

    fun deleteHolidayPeriod() {
        val boxId = state.value.boxId ?: return
        val holidayPeriod = state.value.holidayPeriod ?: return
        activeJob?.cancel()
        activeJob = viewModelScope.launch(ioDispatcher) {
            state.value = state.value.copy(
                periodConfigurationRequestState = PeriodConfigurationRequestState.Loading,
            )
            // Removes every cached schedule with the edited id. Cached [A(1), B(2)] deleting id 2
            // sends [A]; with no cache an empty list is sent.
            val updatedPeriods =
                periods?.toMutableList()?.also { list -> list.removeAll { it.id == holidayPeriod.id } }
                    ?: emptyList()
            val response = smartHomeRepository.setUpdatedPeriods(homeId, boxId, updatedPeriods)
            when (response.status) {
                is ResourceState.Success -> {
                    // Only success closes the delete dialog; on error it stays open with the error
                    // text.
                    state.value = state.value.copy(
                        periodConfigurationRequestState = PeriodConfigurationRequestState.Success,
                        showDeletePeriodDialog = false,
                    )
                }
                is ResourceState.Error -> {
                    state.value = state.value.copy(
                        periodConfigurationRequestState = PeriodConfigurationRequestState.Error(DetailsStrings.request_error),
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Hands out the mutable flow itself, so callers can also write the state.
     */
    fun getState(): MutableStateFlow<TimerEditHolidayPeriodViewState> {
        return state
    }

    /**
     * Opens the delete-period dialog; dismissDialog and a successful delete close it again.
     */
    fun showError() {
        state.value = state.value.copy(
            showDeletePeriodDialog = true
        )
    }

    companion object {

        @Suppress("unused")
        private val TAG: String = TimerEditHolidayPeriodViewModel::class.simpleName!!

        /**
         * Built once and shared; each ViewModel gets a SavedStateHandle from the creation extras
         * so the route arguments can be read, the repository from RepositoryProvider, and the
         * default IO dispatcher.
         */
        private val VIEW_MODEL_FACTORY: ViewModelProvider.Factory =
            viewModelFactory {
                initializer {
                    createViewModel(this)
                }
            }

        fun getFactory(): ViewModelProvider.Factory = VIEW_MODEL_FACTORY

        private fun createViewModel(extras: CreationExtras): TimerEditHolidayPeriodViewModel {
            val handle = extras.createSavedStateHandle()
            return TimerEditHolidayPeriodViewModel(
                savedStateHandle = handle,
                smartHomeRepository = RepositoryProvider.smartHomeRepository,
            )

        }
    }
}
