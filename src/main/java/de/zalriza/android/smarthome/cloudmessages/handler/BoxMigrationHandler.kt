/*
 * Reads the target UDN, model name and sender from the message and has the repository migrate the
 * stored box to them, with the PUSH trigger. The migration happens in the immediate step; the key
 * is null and the delayed step does nothing.
 */
package de.zalriza.android.smarthome.cloudmessages.handler

import analytics.AnalyticsTracker.MigrationTrigger
import android.content.Context
import app.automation.TelbeVia2
import app.smarthome.message.Message
import app.smarthome.message.MessageParameterizedType
import com.google.gson.annotations.SerializedName
import de.zalriza.android.smarthome.repository.RepositoryProvider

/**
 * A box was replaced by a new one: the stored box is migrated to the new box's UDN.
 */
class BoxMigrationHandler(private val repositoryProvider: RepositoryProvider) :
    AcmHandler<BoxMigrationHandler.BoxMigrationMessage>(repositoryProvider) {

    /**
     * The JSON keys are udn, name and sender; name lands in modelName and sender in senderId.
     */
    class BoxMigrationMessage(
        @SerializedName("udn") val udn: String? = null,
        @SerializedName("name") val modelName: String? = null,
        @SerializedName("sender") val senderId: String? = null,
    )

    private val messageType = MessageParameterizedType(BoxMigrationMessage::class.java)

    /**
     * With no key, every migration message is handled on its own, and none replaces an earlier
     * one.
     */
    override fun getHandlerKey(message: Message<BoxMigrationMessage>): String? = null

    override fun getMessageType(): MessageParameterizedType<BoxMigrationMessage> = messageType

    /**
     * A message without data or without a udn migrates nothing. The model name and sender are
     * passed on even when they are null.
     */
    override fun handleImmediateMessage(data: Message<BoxMigrationMessage>, box: TelbeVia2?, context: Context) {
        val message = data.data ?: return
        val udn = message.udn ?: return
        repositoryProvider.migrateBox(
            udn,
            targetBoxModelName = message.modelName,
            targetBoxSenderId = message.senderId,
            migrationTrigger = MigrationTrigger.PUSH
        )
    }

    override fun handleDelayedMessage(data: Message<BoxMigrationMessage>, box: TelbeVia2?, context: Context) {}
}
