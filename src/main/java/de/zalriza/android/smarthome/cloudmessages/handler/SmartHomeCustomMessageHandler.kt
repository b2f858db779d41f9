/*
 * Turns free-text cloud messages into notifications and stored events, and nothing is saved in
 * handleDelayedMessage. handleMessageForEventsAndNotifications shows a notification with the
 * message subject and text. handleEvent then saves a CustomMessageData, wrapped as GroupContent by
 * CustomMessageWrapper, from a coroutine on the inherited scope.
 */
package de.zalriza.android.smarthome.cloudmessages.handler

import android.content.Context
import app.automation.TelbeVia2
import app.dashboard.model.GroupContent
import app.model.base.TextItem
import app.smarthome.message.Message
import app.smarthome.message.MessageParameterizedType
import app.smarthome.message.SmartHomeCustomMessage
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.utils.NotificationHelper
import kotlinx.coroutines.launch
import java.util.UUID

class SmartHomeCustomMessageHandler(private val repository: RepositoryProvider) :
  AcmHandler<SmartHomeCustomMessage>(repository) {
  private val messageType = MessageParameterizedType(SmartHomeCustomMessage::class.java)

  // Custom messages carry no device id, so every message gets its own key
  override fun getHandlerKey(message: Message<SmartHomeCustomMessage>): String {
    return UUID.randomUUID().toString()
  }

  override fun getMessageType(): MessageParameterizedType<SmartHomeCustomMessage> {
    return messageType
  }

  override fun handleDelayedMessage(
    data: Message<SmartHomeCustomMessage>,
    box: TelbeVia2?,
    context: Context,
  ) {}

  override fun handleMessageForEventsAndNotifications(
    data: Message<SmartHomeCustomMessage>,
    box: TelbeVia2?,
    context: Context,
  ) {
    val smartHomeCustomMsg = data.data ?: return
    val header = smartHomeCustomMsg.subject
    val body = smartHomeCustomMsg.text
    NotificationHelper.getInstance(context)
      .notifyCustomMessage(getHandlerKey(data), header, body)
    this.handleEvent(header, body, box, data.time.time)
  }

  private fun handleEvent(subject: String, text: String?, box: TelbeVia2?, timestampMillis: Long) {
    // Without a box there is no host for the event title, so only the notification is shown and no
    // event is saved.
    if (box == null) {
      return
    }

    scope.launch {
      val customMessageData = CustomMessageData(subject, text, box, timestampMillis)
      repository.workerRepository.saveEvent(CustomMessageWrapper(customMessageData))
    }
  }

  private class CustomMessageWrapper(private val customMessage: CustomMessageData) :
    GroupContent {
    override val group: CustomMessageData
      get() = customMessage
  }

  private class CustomMessageData(
    subject: String,
    override val text: String?,
    box: TelbeVia2,
    override val timestamp: Long,
  ) : TextItem {
    /**
     * Every event reports id 0. The title holds the box host and the label holds the message
     * subject, while text may stay null.
     */
    override val id: Long = 0
    override val title: String = box.host2

    override val label: String = subject
  }
}
