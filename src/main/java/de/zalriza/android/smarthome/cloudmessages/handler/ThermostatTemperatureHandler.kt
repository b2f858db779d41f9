/*
 * Records target temperatures reported by cloud messages. A delayed message with a payload is
 * logged in readable form, and its raw value is saved for the device together with the message
 * time. Immediate delivery does nothing, and the payload id serves as the handler key.
 */
package de.zalriza.android.smarthome.cloudmessages.handler

import android.content.Context
import app.automation.TelbeVia2
import app.smarthome.message.Message
import app.smarthome.message.MessageParameterizedType
import app.smarthome.message.SmartHomeThermostatTargetTemperatureMessage
import de.zalriza.android.smarthome.repository.RepositoryProvider
import logging.LoggerFacade

class ThermostatTemperatureHandler(private val repoProvider: RepositoryProvider) : AcmHandler<SmartHomeThermostatTargetTemperatureMessage>(repoProvider) {

    private val messageParser = MessageParameterizedType(SmartHomeThermostatTargetTemperatureMessage::class.java)
    override fun getHandlerKey(message: Message<SmartHomeThermostatTargetTemperatureMessage>): String? = message.data?.id

    override fun getMessageType() = messageParser

    override fun handleDelayedMessage(data: Message<SmartHomeThermostatTargetTemperatureMessage>, box: TelbeVia2?, context: Context) {
        LoggerFacade.instance.logVerbose("CloudMessage", data.toString())
        data.data?.let { temperatureMessage ->
            val deviceId = temperatureMessage.id
            val targetTemperature = temperatureMessage.targetTemperature
            LoggerFacade.instance.logVerbose("CloudMessage", formatTemperature(deviceId, targetTemperature))
            // The raw integer is stored unchanged; the conversion in formatTemperature affects
            // only the log line.
            repoProvider.smartHomeRepository.saveTargetTemperature(deviceId, targetTemperature, data.time.time)
        }
    }

    override fun handleImmediateMessage(data: Message<SmartHomeThermostatTargetTemperatureMessage>, box: TelbeVia2?, context: Context) {}

    /**
     * Builds the log text. Values from 16 to 56 are read as half degrees, so 41 becomes 20.5 ℃,
     * while 253, 254 and 255 each get their own note and any other value is marked
     * invalid/unknown.
     */
    private fun formatTemperature(deviceId: String, temperature: Int): String {
        val temperatureString = when (temperature) {
            255 -> "255 (This may indicate a problem with the thermostat)"
            254 -> "254 (The thermostat is set to ON)"
            253 -> "253 (The thermostat is set to OFF)"
            in 16..56 -> "${temperature / 2.0f} ℃."
            else -> "$temperature (invalid/unknown)"
        }

        return "[ACM] The temperature value $temperatureString for device $deviceId will be saved in database"
    }
}
