/*
 * Builds the timer settings screen state for one sub-device and sends timer changes for it. The
 * sub-device flow from the repository feeds two paths: a per-device lookup that yields the box id,
 * and a mapping of the active timer mode to one SwitchTimerData variant. Both are combined with
 * the error and deactivation flags into SwitchTimerViewState. Writes go through deactivateTimer
 * and setTimerForDevice, which share timerJob, so a newer request cancels an unfinished one.
 * currentTimer, lastTimer and timerPending persist across emissions so that timer data which
 * changes without a matching local write raises savingState.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import app.automation.TimerData.TimerMode
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataCountdown
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataDaily
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataOnce
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataRandom
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataRhythmic
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataWeekly
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.ResourceState
import logging.LoggerFacade
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import analytics.AnalyticsTracker
import app.repository.SmartHomeRepository

/**
 * Holds no timer state of its own beyond the fields below; the displayed timer is always rebuilt
 * from the repository's sub-device.
 */
class SwitchTimerViewModel(
    savedStateHandle: SavedStateHandle,
    private val subDeviceId: String,
    private val smartHomeRepository: SmartHomeRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    companion object {

        private const val LOG_TAG = "SwitchTimerViewModel"

        /**
         * The initializer takes its SavedStateHandle from the creation extras and its repository
         * from RepositoryProvider; ioDispatcher keeps its Dispatchers.IO default.
         */
        fun createFactory(subDeviceId: String): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                createViewModel(
                    subDeviceId = subDeviceId,
                    extras = this,
                )
            }
        }

        private fun createViewModel(subDeviceId: String, extras: CreationExtras): SwitchTimerViewModel {
            val savedStateHandle = extras.createSavedStateHandle()
            val smartHomeRepository = RepositoryProvider.smartHomeRepository
            return SwitchTimerViewModel(
                savedStateHandle = savedStateHandle,
                subDeviceId = subDeviceId,
                smartHomeRepository = smartHomeRepository,
            )
        }
    }

    /**
     * Null means no message to show; a failed request sets it and clearError resets it.
     */
    private val errorResId = MutableStateFlow<Int?>(value = null)

    /**
     * Stays null until a deactivation or a closing save succeeds, then true, which the view state
     * passes on as closeTimerView.
     */
    private val deactivated = MutableStateFlow<Boolean?>(value = null)

    /**
     * Holds the one outstanding write, so each new request can cancel the previous one.
     */
    private var timerJob: Job? = null

    private val savingState = MutableStateFlow(value = false)

    /**
     * False only until the first uiState emission has been processed.
     */
    private var timerPending = false
    /**
     * Timer last sent from this screen; deactivateTimer sets it back to null.
     */
    private var currentTimer: SwitchTimerData? = null
    /**
     * Timer data of the previous emission, compared against the next one.
     */
    private var lastTimer: SwitchTimerData? = null
    private val boxFlow = smartHomeRepository.observeSubDevice(subDeviceId)

    private val boxIdFlow = boxFlow
        .mapLatest {
            val vendorName = it?.device?.vendorName
            val firmware = it?.device?.firmware
            // vendorName takes precedence over firmware; with neither, the box id is null.
            when {
                vendorName != null -> smartHomeRepository.loadDeviceState(vendorName)?.device?.getTimestamp()
                firmware != null -> smartHomeRepository.loadGroup(firmware)?.timestamp
                else -> null
            }
        }
        .distinctUntilChanged()

    /**
     * WhileSubscribed(5000) keeps the combination running for five seconds after the last
     * collector leaves; a default SwitchTimerViewState is shown until the first emission.
     */
    private val uiStateFlow = combine(
        boxIdFlow,
        boxFlow,
        errorResId,
        deactivated,
    ) { boxId, subDevice, errorResId, deactivated ->

        val timerMode = subDevice?.getAlarmSetting()?.timerMode ?: subDevice?.let { TimerMode.DISABLED }
        // False both when there is no sub-device (mode null) and when the mode is DISABLED.
        val timerActive = timerMode != null && timerMode != TimerMode.DISABLED

        // Null when there is no sub-device or the mode is null or DISABLED.
        val timerData = subDevice?.let { subDeviceS ->
            when (timerMode) {
                // Each switch counts as enabled exactly when its minutes value is present.
                TimerMode.DAILY -> SwitchTimerDataDaily(
                    enabledTurnOn = subDeviceS.getDeviceInfo()?.turnOnTimeMinutesSinceMidnight != null,
                    enabledTurnOff = subDeviceS.getDeviceInfo()?.turnOffTimeMinutesSinceMidnight != null,
                    timeTurnOn = subDeviceS.getDeviceInfo()?.turnOnTimeMinutesSinceMidnight,
                    timeTurnOff = subDeviceS.getDeviceInfo()?.turnOffTimeMinutesSinceMidnight,
                )

                TimerMode.ONCE -> SwitchTimerDataOnce(
                    isTurningOn = subDeviceS.getProperties()?.turnOn,
                    timestamp = subDeviceS.getProperties()?.timestamp,
                    toggleBack = subDeviceS.getProperties()?.toggleBack,
                    toggleBackDurationMinutes = subDeviceS.getProperties()?.toggleBackTime,
                )

                // One entry per scene in the same order, with the scene's level used as the time.
                TimerMode.WEEKLY -> SwitchTimerDataWeekly(
                    weeklyEntries = subDeviceS.getScenes().map {
                        SwitchTimerDataWeekly.WeeklyEntry(
                            time = it.level,
                            isOn = it.enabled,
                        )
                    }
                )

                TimerMode.COUNTDOWN -> SwitchTimerDataCountdown(
                    turnOn = subDeviceS.getHistoryData()?.turnOn,
                    minutes = subDeviceS.getHistoryData()?.minutes,
                )

                TimerMode.RHYTHMIC -> SwitchTimerDataRhythmic(
                    onTime = subDeviceS.getNetwork()?.onTime,
                    offTime = subDeviceS.getNetwork()?.offTime,
                )

                TimerMode.RANDOM -> SwitchTimerDataRandom(
                    startDate = subDeviceS.getSettings()?.startDate,
                    endDate = subDeviceS.getSettings()?.endDate,
                    startTime = subDeviceS.getSettings()?.startTime,
                    endTime = subDeviceS.getSettings()?.endTime,
                    duration = subDeviceS.getSettings()?.minutesDuration,
                )

                else -> null
            }
        }

        // The first emission only marks the state as seen; later ones flag timer data
        // that differs from both the previously emitted and the locally set timer.
        val isCalculating = deactivated != true && !timerPending.also { timerPending = true }.not()
                && !(currentTimer != null && currentTimer == timerData
                || (currentTimer == null && timerData == null && lastTimer != null)
                || lastTimer == null || lastTimer == timerData)
        // Overwritten on every emission, so a later matching emission clears it again.
        savingState.value = isCalculating
        // Updated only after the comparison, which must see the previous emission.
        lastTimer = timerData
        if (isCalculating) AnalyticsTracker.trackDeviceConcurrentModification()

        // An unknown device name becomes an empty string.
        SwitchTimerViewState(
            boxId = boxId,
            timerMode = timerMode,
            isTimerEnabled = timerActive,
            userMessage = errorResId,
            subDeviceName = subDevice?.device?.name ?: "",
            timerData = timerData,
            closeTimerView = deactivated,
        )
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SwitchTimerViewState())

    /**
     * Clearing currentTimer lets the resulting null timer data, with lastTimer still set, pass as
     * expected rather than as a foreign change. Statuses other than success or error leave the
     * state unchanged.
     */
    fun deactivateTimer(boxId: Long) {
        timerJob?.cancel()
        timerJob = viewModelScope.launch(ioDispatcher) {
            currentTimer = null
            when (smartHomeRepository.setSubDeviceEnabled(subDeviceId, boxId, false).status) {
                is ResourceState.Success -> deactivated.value = true
                is ResourceState.Error -> errorResId.value =
                    DetailsStrings.timerRequestError

                else -> Unit
            }
        }
    }

    /**
     * Lets the UI acknowledge a flagged change; the next differing emission sets it again.
     */
    fun resetSavingState() {
        this.savingState.value = false
    }

    fun getSavingState() = this.savingState

    fun getSubDeviceId() = this.subDeviceId

    val uiState get() = this.uiStateFlow

    /**
     * Blocks the calling thread until loadBox returns on ioDispatcher. If no box is found, the
     * method logs and returns null.
     */
    fun getBoxUri(boxId: Long): Uri? {
        val regRepository = RepositoryProvider
        val telbevia = runBlocking(ioDispatcher) { regRepository.notificationRepository.loadBox(boxId) }
        if (telbevia != null) {
            // The URI is built for the connection state that connectionStateHandler currently
            // reports for host2.
            return telbevia.toUri(regRepository.connectionStateHandler.getConnectionState(telbevia.host2).isLanOrVpn())
        }
        LoggerFacade.logErrorWithTag(
            tag = LOG_TAG,
            message = "Can not open URI for box with id $boxId",
        )
        return null
    }

    /**
     * currentTimer is set before sending, so the repository's echo of this timer matches it and is
     * not flagged. Without enforceCloseAfterSafe, the 500 ms delay lets a quick follow-up call
     * cancel this job before anything is sent. For example, two edits 200 ms apart result in only
     * the second being sent.
     */
    fun setTimerForDevice(boxId: Long, timerData: SwitchTimerData, enforceCloseAfterSafe: Boolean) {
        timerJob?.cancel()
        timerJob = viewModelScope.launch(ioDispatcher) {
            currentTimer = timerData
            if (!enforceCloseAfterSafe) {
                delay(500)
            }
            when (smartHomeRepository.setTimer(
                subDeviceId, boxId, timerData = timerData.toTimerConfig(subDeviceId)
            ).status) {
                is ResourceState.Success -> {
                    // Only a closing save marks the screen as deactivated; other successes just
                    // wait for the updated sub-device.
                    if (enforceCloseAfterSafe) deactivated.value = true
                }

                is ResourceState.Error -> errorResId.value =
                    DetailsStrings.timerRequestError

                else -> Unit
            }
        }
    }

    /**
     * The message disappears from userMessage on the next uiState emission.
     */
    fun clearError() {
        errorResId.value = null
    }
}
