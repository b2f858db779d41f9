/*
 * Handles cloud battery-low messages in two passes: handleDelayedMessage turns the message's
 * numeric flag into a Boolean and stores it through the smart home repository.
 * handleMessageForEventsAndNotifications launches a coroutine on the inherited scope that first
 * shows a low-battery notification, when the local device details allow it, and then saves a
 * history event. The event is a BatteryLowEvent, which maps the device, box and timestamp onto
 * BoxDevice fields, wrapped in a BatteryLowMessage that exposes it as DeviceContent. Both paths
 * stop early when the message has no data.
 */
package de.zalriza.android.smarthome.cloudmessages.handler

import android.content.Context
import app.automation.TelbeVia2
import app.automation.SmartHomeDevice2
import app.dashboard.model.DeviceContent
import app.model.base.BoxDevice
import app.repository.SmartHomeRepository
import app.smarthome.message.Message
import app.smarthome.message.MessageParameterizedType
import app.smarthome.message.SmartHomeBatteryLowMessage
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.utils.NotificationHelper
import kotlinx.coroutines.launch
import logging.LoggerFacade

class SmartHomeBatteryLowHandler(private val repository: RepositoryProvider) :
  AcmHandler<SmartHomeBatteryLowMessage>(repository) {
  private val batteryLowRepo: SmartHomeRepository = repository.smartHomeRepository
  private val messageType = MessageParameterizedType(SmartHomeBatteryLowMessage::class.java)

  override fun getHandlerKey(message: Message<SmartHomeBatteryLowMessage>): String? {
    return message.data?.id
  }

  override fun getMessageType(): MessageParameterizedType<SmartHomeBatteryLowMessage> {
    return messageType
  }

  override fun handleDelayedMessage(
    data: Message<SmartHomeBatteryLowMessage>,
    box: TelbeVia2?,
    context: Context,
  ) {
    LoggerFacade.instance.logVerbose("CloudMessage", data.toString())
    val smartHomeBatteryLowMessage = data.data ?: return
    val deviceId = smartHomeBatteryLowMessage.id
    // Only the value 1 counts as low, so 0, 2 or any other number stores false.
    val isLow: Boolean = smartHomeBatteryLowMessage.isLow == 1

    LoggerFacade.instance.logVerbose(
      "CloudMessage",
      "[ACM] The battery low state $isLow of device $deviceId will be saved in database",
    )
    batteryLowRepo.setLowBatteryAlert(deviceId, isLow)
  }

  override fun handleMessageForEventsAndNotifications(
    data: Message<SmartHomeBatteryLowMessage>,
    box: TelbeVia2?,
    context: Context,
  ) {
    val smartHomeBatteryLowMessage = data.data ?: return
    val deviceId = smartHomeBatteryLowMessage.id
    val isLow: Boolean = smartHomeBatteryLowMessage.isLow == 1

    // The box check sits inside the coroutine, so a missing box skips both the notification and
    // the event, not just the event. When a box is present, the notification step runs before the
    // event is saved.
    scope.launch {
      if (box == null) {
        return@launch
      }

      this@SmartHomeBatteryLowHandler.handleNotification(deviceId, isLow, context)
      this@SmartHomeBatteryLowHandler.handleEvent(
        deviceId,
        isLow,
        box,
        data.time.time,
      )
    }
  }

  private suspend fun handleNotification(deviceId: String, isLow: Boolean, context: Context) {
    // An unknown device ends only the notification step. handleEvent still runs afterwards because
    // this method returns normally.
    val device = batteryLowRepo.getDevice(deviceId) ?: return
    val localDevice = repository.localRepository.fetchDetails(deviceId)
    val allowed = localDevice.notifyUser

    LoggerFacade.instance.logVerbose(
      "CloudMessage",
      "[ACM] The notification for battery low state $isLow of device $deviceId will be will ${if (!allowed) "not" else ""} be shown",
    )

    if (allowed) {
      NotificationHelper.getInstance(context).notifyLowBattery(device.label, isLow)
    }
  }

  private suspend fun handleEvent(
    deviceId: String,
    isLow: Boolean,
    box: TelbeVia2,
    timestampMillis: Long,
  ) {
    // Both the stored state and its device must exist, otherwise no event is saved.
    val homeDevice = batteryLowRepo.loadDeviceState(deviceId) ?: return
    val device = homeDevice.device ?: return
    val event = BatteryLowEvent(isLow, device, deviceId, box, timestampMillis)
    repository.workerRepository.saveEvent(BatteryLowMessage(event))
  }

  private class BatteryLowMessage(private val event: BatteryLowEvent) :
    DeviceContent {
    override val device: BatteryLowEvent
      get() = event
  }

  private class BatteryLowEvent(
    private val isLow: Boolean,
    device: SmartHomeDevice2,
    private val deviceId: String,
    box: TelbeVia2,
    private val time: Long,
  ) : BoxDevice {
    /**
     * Every event reports id 0, and the fields below carry battery data in generic slots: isOnline
     * holds the low flag (true means battery low), subtitle holds the device id and title holds
     * the box host.
     */
    override val id: Long = 0

    override val status: SmartHomeDevice2.DeviceCategory = device.getDeviceFunction()
    override val displayName: String = device.label
    override val description: String = device.productCode
    override val title: String = box.host2

    override val isOnline: Boolean get() = isLow

    override val subtitle: String get() = deviceId

    override val timestamp: Long get() = time
  }
}
