/*
 * Keeps one selected device's and one selected group's configuration fresh by running two
 * independent coroutine loops. Each loop reloads its item every ten seconds and asks the
 * repository to refresh configuration only when the item's box is reported available and can be
 * loaded. Each loop records its id in a field. stopPolling keeps those ids so restartPolling can
 * resume both loops, while stopDevicePolling and stopGroupPolling clear them. A separate one-shot
 * query reports through a callback whether a sub-device's alarm timer is enabled.
 */
package de.zalriza.android.smarthome.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import de.zalriza.android.smarthome.repository.RepositoryProvider
import app.automation.TimerData
import app.repository.TelbeViaRepository
import app.repository.SmartHomeRepository
import logging.LoggerFacade
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DetailActivityViewModel(
    private val smartHomeRepository: SmartHomeRepository,
    private val telbeViaRepository: TelbeViaRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * Assigned inside the launched coroutine rather than before launch, and cleared only by
     * stopDevicePolling, so restartPolling resumes the last device even after stopPolling.
     */
    private var selectedDeviceId: String? = null
    private var selectedGroupId: String? = null

    private var devicePollingJob: Job? = null
    private var groupPollingJob: Job? = null

    /**
     * Runs the lookup on ioDispatcher and invokes the callback from that coroutine. A missing
     * sub-device or missing alarm setting yields null, and null != DISABLED, so the callback then
     * receives true.
     */
    fun deviceHasActiveTimerConfiguration(
        subDeviceId: String,
        hasTimerConfigurationCallback: (Boolean) -> Unit
    ) {
        viewModelScope.launch(ioDispatcher) {
            val alarmSetting = smartHomeRepository.getSubDevice(subDeviceId)
                ?.getAlarmSetting()
            hasTimerConfigurationCallback(alarmSetting?.timerMode != TimerData.TimerMode.DISABLED)
        }
    }

    fun restartPolling() {
        selectedDeviceId?.let {
            startDeviceConfigPolling(it)
        }
        selectedGroupId?.let {
            startGroupConfigPolling(it)
        }
    }

    fun startDeviceConfigPolling(deviceId: String) {
        // Ignores a duplicate start: the same id with a live job returns early. A different id, or
        // a job that ended by cancellation or exception, falls through and replaces the loop.
        if (selectedDeviceId == deviceId && devicePollingJob?.isActive == true) {
            return
        }

        // Cancelling first keeps at most one device loop running per view model.
        devicePollingJob?.cancel()
        devicePollingJob = viewModelScope.launch(ioDispatcher) {
            try {
                selectedDeviceId = deviceId
                // Polls every 10 seconds until the job is cancelled
                do {
                    val device = smartHomeRepository.loadDeviceState(deviceId)
                    device?.let {
                        // The value from getTimestamp serves as the box id for both the
                        // availability check and the box load.
                        val boxId = it.device.getTimestamp()
                        val boxAvailable = telbeViaRepository.checkBoxAvailable(boxId)
                        val telbeVia = telbeViaRepository.loadBox(boxId)
                        if (boxAvailable && telbeVia != null) {
                            if (it.components.size == 1) {
                                val component = it.components.first()
                                // As the details' refresh reads it: a single third-party component
                                // that is the device itself is read from the box as that unit;
                                // every other shape through the device's configuration.
                                if (!it.isFirstPartyDevice && it.device.id == component.device.id) {
                                    smartHomeRepository.refreshSubDeviceConfiguration(deviceId)
                                } else {
                                    smartHomeRepository.refreshDeviceConfiguration(deviceId)
                                }
                            } else {
                                smartHomeRepository.refreshDeviceConfiguration(deviceId)
                            }
                        }
                    }
                    // Besides spacing iterations 10000 ms apart, delay is where cancellation from
                    // stopPolling or a restart takes effect between rounds.
                    delay(10000L)
                } while (true)
            } catch(cancellation: CancellationException) {
                // Rethrown so a cancellation is neither logged nor swallowed. Any other exception
                // is logged and ends the loop until a later start or restart launches a new one.
                throw cancellation
            } catch (exception: Exception) {
                LoggerFacade.instance.logInfo(
                    "DetailActivityViewModel",
                    "Exception while polling device configuration.",
                    exception
                )
            }
        }
    }

    fun startGroupConfigPolling(groupId: String) {
        if (selectedGroupId == groupId && groupPollingJob?.isActive == true) {
            return
        }

        groupPollingJob?.cancel()
        groupPollingJob = viewModelScope.launch(ioDispatcher) {
            try {
                selectedGroupId = groupId
                // Polls every 10 seconds until the job is cancelled
                do {
                    val group = smartHomeRepository.loadGroup(groupId)
                    group?.let {
                        // For groups the box id comes from the group's timestamp field, and no
                        // component shape is checked.
                        val boxId = it.timestamp
                        val boxAvailable = telbeViaRepository.checkBoxAvailable(boxId)
                        val telbeVia = telbeViaRepository.loadBox(boxId)
                        if (boxAvailable && telbeVia != null) {
                            smartHomeRepository.refreshGroupConfiguration(groupId)
                        }
                    }
                    delay(10000L)
                } while (true)
            } catch(cancellation: CancellationException) {
                throw cancellation
            } catch (exception: Exception) {
                LoggerFacade.instance.logInfo(
                    "DetailActivityViewModel",
                    "Exception while polling device configuration.",
                    exception
                )
            }
        }
    }

    /**
     * Cancels both loops but keeps the selected ids, so a following restartPolling relaunches the
     * same device and group.
     */
    fun stopPolling() {
        devicePollingJob?.cancel()
        groupPollingJob?.cancel()
    }

    fun stopDevicePolling(deviceId: String?) {
        // Only stops the loop when the id matches the current selection. A null argument never
        // matches because of the null check, so the call is then a no-op.
        if (selectedDeviceId != null && selectedDeviceId == deviceId) {
            selectedDeviceId = null
            devicePollingJob?.cancel()
        }
    }

    fun stopGroupPolling(groupId: String?) {
        if (selectedGroupId != null && selectedGroupId == groupId) {
            selectedGroupId = null
            groupPollingJob?.cancel()
        }
    }

    companion object {

        val viewModelFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras
            ): T {
                val repositoryProvider = RepositoryProvider

                // The notification repository is what fills the telbeViaRepository parameter, and
                // ioDispatcher keeps its IO default.
                return DetailActivityViewModel(
                    repositoryProvider.smartHomeRepository,
                    repositoryProvider.notificationRepository
                ) as T
            }
        }
    }

}
