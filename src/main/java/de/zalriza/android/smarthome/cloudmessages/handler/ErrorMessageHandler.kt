/*
 * Persists thermostat error reports from cloud messages. When a delayed message carries a payload,
 * its error code is converted with ThermostatUnit.AdaptationError.fromErrorCode and stored as the
 * mode of the device named by the payload id. Immediate delivery does nothing, and the payload id
 * also serves as the handler key.
 */
package de.zalriza.android.smarthome.cloudmessages.handler

import android.content.Context
import app.smarthome.message.Message
import app.smarthome.message.MessageParameterizedType
import app.smarthome.message.SmartHomeThermostatErrorStateMessage
import app.automation.TelbeVia2
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.repository.RepositoryProvider
import logging.LoggerFacade

class ErrorMessageHandler(private val repoProvider: RepositoryProvider) :
    AcmHandler<SmartHomeThermostatErrorStateMessage>(repoProvider) {

    private val messageParser = MessageParameterizedType(SmartHomeThermostatErrorStateMessage::class.java)
    /**
     * Yields null when the message has no payload.
     */
    override fun getHandlerKey(message: Message<SmartHomeThermostatErrorStateMessage>): String? = message.data?.id

    override fun getMessageType(): MessageParameterizedType<SmartHomeThermostatErrorStateMessage> {
        return messageParser
    }

    override fun handleDelayedMessage(
        data: Message<SmartHomeThermostatErrorStateMessage>,
        box: TelbeVia2?,
        context: Context,
    ) {
        LoggerFacade.instance.logVerbose("CloudMessage", data.toString())
        // A message without a payload is only logged; nothing is written to the repository.
        data.data?.let { acmErrorMessage ->
            val errorCode = acmErrorMessage.errorCode
            LoggerFacade.instance.logVerbose(
                "CloudMessage",
                "[ACM] The error code $errorCode for device ${acmErrorMessage.id} will be saved in database",
            )
            // The error goes through setThermostatMode, so it is recorded as a mode value for that
            // device.
            repoProvider.smartHomeRepository.setThermostatMode(
                acmErrorMessage.id,
                ThermostatUnit.AdaptationError.fromErrorCode(errorCode),
            )
        }
    }

    override fun handleImmediateMessage(
        data: Message<SmartHomeThermostatErrorStateMessage>,
        box: TelbeVia2?,
        context: Context,
    ) {
        // no action
    }

}
