/*
 * Handles switch-state cloud messages, keyed by device id, and acts only on messages whose type is
 * 0. Delayed messages store the new state with the message's time and schedule a widget refresh.
 * Immediate messages start a coroutine that first may post a user notification and then saves an
 * event batch for the routine log. That coroutine needs a box and does neither step without one.
 * The batch pairs one SwitchEvent with one SwitchItem per sub-device of the device's group.
 */
package de.zalriza.android.smarthome.cloudmessages.handler

import android.content.Context
import app.automation.DeviceEntry
import app.automation.TelbeVia2
import app.automation.HomeData
import app.automation.HomeDevice
import app.model.base.TimerAction
import app.model.base.TimerState
import app.dashboard.model.RoutineContent
import de.zalriza.android.smarthome.appwidget.workers.OneTimeWidgetUpdateWorker
import de.zalriza.android.smarthome.commondata.models.units.ModeUnit
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.utils.NotificationHelper
import logging.LoggerFacade
import kotlinx.coroutines.launch
import app.smarthome.message.Message
import app.smarthome.message.MessageParameterizedType
import app.smarthome.message.SmartHomeSwitchMessage

/**
 * Handles messages that carry information regarding the on/off state of devices.
 */
class SmartHomeSwitchHandler(private val repoProvider: RepositoryProvider) :
    AcmHandler<SmartHomeSwitchMessage>(repoProvider) {

    private val messageType = MessageParameterizedType(SmartHomeSwitchMessage::class.java)

    override fun getMessageType() = messageType

    private val deviceRepository = repoProvider.smartHomeRepository

    /**
     * The key is null when the message carries no data.
     */
    override fun getHandlerKey(message: Message<SmartHomeSwitchMessage>) = message.data?.id

    override fun handleDelayedMessage(
        data: Message<SmartHomeSwitchMessage>,
        box: TelbeVia2?,
        context: Context,
    ) {
        LoggerFacade.logVerbose("CloudMessage", data.toString())
        // Nothing happens when the payload is null or its type is not 0.
        data.data?.let { message ->
            if (message.type == 0) {
                val state = message.value // 0: off; 1: on
                val id = message.id
                LoggerFacade.logVerbose("CloudMessage", "[ACM] The on/off state $state for device $id will be saved in database")
                // The message's own time is stored with the state, not the time of handling.
                deviceRepository.setState(id, state, data.time.time)
                // schedules one OneTimeWidgetUpdateWorker which possibly updates all widgets
                // connected to this device
                OneTimeWidgetUpdateWorker.updateWidgetsForAin(id, context)
            }
        }
    }

    override fun handleImmediateMessage(
        data: Message<SmartHomeSwitchMessage>,
        box: TelbeVia2?,
        context: Context,
    ) {
        data.data?.let { message ->
            if (message.type == 0) {
                val state = message.value // 0: off; 1: on
                val id = message.id

                // The null-box check ends the coroutine before both steps, so without a box
                // neither a notification nor an event is produced. The notification step runs
                // before the event is saved.
                scope.launch {
                    handleNotification(id, state, context, box ?: return@launch)
                    handleEvent(id, state, box, data.time.time)
                }
            }
        }
    }

    /**
     * If the user has selected to be informed whenever the state of this device has changed, a push
     * notification is shown.
     */
    private suspend fun handleNotification(
        id: String,
        state: Int,
        context: Context,
        box: TelbeVia2,
    ) {
        var deviceName: String? = null
        var shouldNotifyUser = false
        // The lookup tries a device, then a group, then the parent device of a sub-device, and
        // falls through only when the previous lookup returns null. The first two branches read
        // notification details for the incoming id; the third reads them for the parent's id.
        deviceRepository.getDevice(id)?.let {
            deviceName = it.label
            shouldNotifyUser = repoProvider.localRepository.fetchDetails(id).notifyUser
        } ?: repoProvider.smartHomeRepository.loadGroup(id)?.let {
            deviceName = it.label
            shouldNotifyUser = repoProvider.localRepository.fetchDetails(id).notifyUser
        } ?: repoProvider.smartHomeRepository.loadDeviceOfSubDevice(id)
            ?.run {
                deviceName = label
                shouldNotifyUser = repoProvider.localRepository.fetchDetails(this.id).notifyUser
            }
        LoggerFacade.logVerbose("CloudMessage", "[ACM] The notification for on/off state $state of device $id will be will ${if (shouldNotifyUser) "" else "not"} be shown")
        // A notification needs both a resolved name and the user's opt-in. The boolean passed is
        // true only for state 1.
        if (deviceName != null && shouldNotifyUser) {
            NotificationHelper.getInstance(context).addSwitchEvent(
                box.displayHost,
                box.productName,
                deviceName!!,
                state == 1,
            )
        }
    }

    /**
     * Builds batch of event data with individual items for the routine to log and saves it in the database.
     */
    private suspend fun handleEvent(id: String, state: Int, box: TelbeVia2, timestamp: Long) {
        val device = deviceRepository.getSubDevice(id)
        // Returns without saving anything when no sub-device, or no device inside it, is found.
        if (device?.device == null) return
        // This is the product code of the state loaded through the vendor name. It is null when
        // the vendor name is missing or no state loads, and it becomes the event's description.
        val deviceId = device.device.vendorName?.let { id ->
            deviceRepository.loadDeviceState(id)?.device?.productCode
        }
        val event = SwitchEvent(device, state, deviceId, box, timestamp)
        val data = mutableListOf<SwitchItem>()
        // The firmware value serves as the group key. When it is null, the batch is still saved
        // with an empty item list. Sub-devices without a vendor name or a loaded state are
        // skipped.
        device.device.firmware?.let { group ->
            repoProvider.smartHomeRepository.getSubDevicesInGroup(group).forEach { device ->
                val deviceState = device.device.vendorName?.let { deviceRepository.loadDeviceState(it) }
                    ?: return@forEach
                // Only the first counter of each sub-device is considered.
                data.add(SwitchItem(
                    device,
                    deviceState,
                    device.getCounters().firstOrNull(),
                    state,
                ))
            }
        }
        repoProvider.workerRepository.saveEvent(SwitchBatch(event, data))
    }

    /**
     * Data for a single event: a status change of a device.
     */
    private class SwitchEvent(
        device: HomeData,
        state: Int,
        stateName: String?,
        box: TelbeVia2,
        override val timestamp: Long,
    ) : TimerAction {
        /**
         * A fixed zero id is used for every event.
         */
        override val id = 0L
        override val action: DeviceEntry.DeviceType2 = device.device.type
        /**
         * Only state 1 counts as enabled; 0 or any other value gives false.
         */
        override val isEnabled = state == 1
        override val subtitle: String = device.device.id
        override val displayName: String = device.device.name
        override val title: String = box.host2
        override val description: String? = stateName
    }

    /**
     * Items for the event: the state of all individual devices of the group.
     */
    private class SwitchItem(
        device: HomeData,
        deviceState: HomeDevice,
        counter: ModeUnit?,
        state: Int,
    ) : TimerState {
        override val id = 0L
        override val version = 0L
        override val name: String = device.device.name
        override val schedule: DeviceEntry.DeviceType2 = device.device.type
        override val subDeviceId: String = device.device.id
        override val note: String = deviceState.device.productCode
        /**
         * A locked counter overrides the incoming state. For example, a locked counter with state
         * 0 and an incoming 1 gives false. An unlocked counter, or no counter, gives true for that
         * incoming 1.
         */
        override val isActive = counter?.let { if (counter.isLocked) counter.state == 1 else state == 1 } ?: (state == 1)
        /**
         * Mirrors the counter's lock and is false when there is no counter.
         */
        override val isRepeating = counter?.isLocked ?: false
        override val on = device.device.isPresent
    }

    /**
     * Batch of event data with individual items for the routine to log.
     */
    private class SwitchBatch(
        override val routine: SwitchEvent,
        override val routineTargets: List<SwitchItem>,
    ) : RoutineContent
}
