/*
 * Applies device connectivity changes from cloud messages. handleDelayedMessage converts the
 * numeric flag to a Boolean, saves it as the device's presence and then asks
 * OneTimeWidgetUpdateWorker to refresh the widgets for that device id.
 * handleMessageForEventsAndNotifications is empty, so connectivity changes raise no notification
 * or event.
 */
package de.zalriza.android.smarthome.cloudmessages.handler

import android.content.Context
import app.automation.TelbeVia2
import app.smarthome.message.Message
import app.smarthome.message.MessageParameterizedType
import app.smarthome.message.SmartHomeConnectivityMessage
import de.zalriza.android.smarthome.appwidget.workers.OneTimeWidgetUpdateWorker
import de.zalriza.android.smarthome.repository.RepositoryProvider
import logging.LoggerFacade

class SmartHomeConnectivityHandler(private val repository: RepositoryProvider) :
  AcmHandler<SmartHomeConnectivityMessage>(repository) {
  private val messageType = MessageParameterizedType(SmartHomeConnectivityMessage::class.java)

  override fun getHandlerKey(message: Message<SmartHomeConnectivityMessage>): String? {
    return message.data?.id
  }

  override fun getMessageType(): MessageParameterizedType<SmartHomeConnectivityMessage> {
    return messageType
  }

  override fun handleDelayedMessage(
    data: Message<SmartHomeConnectivityMessage>,
    box: TelbeVia2?,
    context: Context,
  ) {
    LoggerFacade.instance.logVerbose("CloudMessage", data.toString())
    val connectivityMessage = data.data ?: return
    // Only 1 means connected, and any other number is stored as not present.
    var isConnected = connectivityMessage.isConnected == 1

    LoggerFacade.instance.logVerbose(
      "CloudMessage",
      "[ACM] The connectivity state $isConnected for device ${connectivityMessage.id} will be saved in database",
    )
    repository.smartHomeRepository.setPresence(connectivityMessage.id, isConnected)
    // This runs after setPresence returns, in the same call, and it is skipped together with
    // setPresence when the message has no data.
    OneTimeWidgetUpdateWorker.updateWidgetsForAin(connectivityMessage.id, context)
  }

  override fun handleMessageForEventsAndNotifications(
    data: Message<SmartHomeConnectivityMessage>,
    box: TelbeVia2?,
    context: Context,
  ) {}
}
