/*
 * Records button presses that arrive as cloud messages. handleDelayedMessage stores the message's
 * timestamp as the button's last-pressed time, keyed by the button id.
 * handleMessageForEventsAndNotifications does nothing, so presses create no notification or event.
 */
package de.zalriza.android.smarthome.cloudmessages.handler

import android.content.Context
import app.automation.TelbeVia2
import app.smarthome.message.Message
import app.smarthome.message.MessageParameterizedType
import app.smarthome.message.SmartHomeButtonMessage
import de.zalriza.android.smarthome.repository.RepositoryProvider
import logging.LoggerFacade

class SmartHomeButtonHandler(private val repository: RepositoryProvider) :
  AcmHandler<SmartHomeButtonMessage>(repository) {
  private val messageType = MessageParameterizedType(SmartHomeButtonMessage::class.java)

  /**
   * A message without data yields a null key.
   */
  override fun getHandlerKey(message: Message<SmartHomeButtonMessage>): String? {
    return message.data?.id
  }

  override fun getMessageType(): MessageParameterizedType<SmartHomeButtonMessage> {
    return messageType
  }

  override fun handleDelayedMessage(
    data: Message<SmartHomeButtonMessage>,
    box: TelbeVia2?,
    context: Context,
  ) {
    LoggerFacade.instance.logVerbose("CloudMessage", data.toString())
    val smartHomeButtonMessage = data.data ?: return

    // The stored value is the message's time converted to milliseconds, not the moment this
    // handler runs.
    val time: Long = data.time.time
    LoggerFacade.instance.logVerbose(
      "CloudMessage",
      "[ACM] The pressed timestamp $time for button ${smartHomeButtonMessage.id} will be saved in database",
    )
    repository.smartHomeRepository.setLastPressed(smartHomeButtonMessage.id, time)
  }

  override fun handleMessageForEventsAndNotifications(
    data: Message<SmartHomeButtonMessage>,
    box: TelbeVia2?,
    context: Context,
  ) {}
}
