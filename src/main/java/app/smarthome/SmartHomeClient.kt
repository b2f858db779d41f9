/*
 * Wraps the smart-home calls of ConfigApi in blocking methods, each keyed by a device AIN or a
 * template identifier. Each method builds a call on the shared service, runs it with the inherited
 * execute, and passes the response and the inherited config to HttpResponseHandler. It uses handle
 * when a body is read and handleIgnoringEmptyBody for plain commands. Numeric answers come from
 * casting the handled result to ResponseBody and parsing its trimmed text as an Int, while list
 * and statistics results are cast to their model types. Inputs are checked through Preconditions
 * or clamped with coerceIn or coerceAtLeast before they reach the service.
 */
package app.smarthome

import api.error.BaseNetworkClient
import api.error.HttpResponseHandler
import app.net.Preconditions
import homeapi.ConfigApi
import app.network.session.ApiComponent
import de.zalriza.efa.api.models.smarthome.ColorDefaults
import de.zalriza.efa.api.models.smarthome.DectDiscoveryState
import de.zalriza.efa.api.models.smarthome.DeviceStatistics
import de.zalriza.efa.api.models.smarthome.SmartHomeList
import de.zalriza.efa.api.models.smarthome.SmartHomeTemplateList
import de.zalriza.efa.api.models.smarthome.SmartHomeTriggerList
import okhttp3.ResponseBody
import java.util.HashMap

/**
 * Holds no mutable state of its own; the only state it writes is the trigger-support flag stored
 * in the inherited config.
 */
class SmartHomeClient(client: ApiComponent) : BaseNetworkClient<ApiComponent>(client) {

    /**
     * Resolved once at construction, so every method reuses the same ConfigApi instance from the
     * client's API provider.
     */
    private val service: ConfigApi = client.getApiProvider().getConfigApi()

    // Maps the AINs to the form parameters child_1, child_2, ...
    private fun List<String>.toChildParams() = HashMap<String, String>(size).apply {
        // Indices are shifted by one, so ["a", "b"] becomes child_1=a and child_2=b; a duplicate
        // AIN still gets its own key.
        forEachIndexed { index, ain ->
            put("child_${index + 1}", ain)
        }
    }

    /**
     * Sends 1 through setSimpleOnOff; setSwitchOff sends 0 through the same call.
     */
    fun setSwitchOn(ain: String) =
        HttpResponseHandler.handleIgnoringEmptyBody(execute(service.setSimpleOnOff(ain, 1)), config)

    fun setSwitchOff(ain: String) =
        HttpResponseHandler.handleIgnoringEmptyBody(execute(service.setSimpleOnOff(ain, 0)), config)

    /**
     * The cast throws ClassCastException if the handler returns any other type.
     */
    fun getColorDefaults(): ColorDefaults =
        HttpResponseHandler.handle(execute(service.colorDefaults), config) as ColorDefaults

    fun setTemperature(ain: String,
                       temperature: Int) {
        // Runs before the request, so a value outside the bounds 16 and 56 never reaches the
        // service.
        Preconditions.checkRange(temperature, "temperature", 16, 56)
        val response = execute(service.setHkrTarget(ain, temperature))
        HttpResponseHandler.handle(response, config)
    }

    /**
     * Sends the fixed value 253 through setHkrTarget, bypassing the range check in setTemperature
     * that would reject it.
     */
    fun setHeatingOff(ain: String) {
        HttpResponseHandler.handle(execute(service.setHkrTarget(ain, 253)), config)
    }

    /**
     * Sends the fixed value 254 through setHkrTarget, also outside the range setTemperature
     * allows.
     */
    fun setHeatingOn(ain: String) {
        HttpResponseHandler.handle(execute(service.setHkrTarget(ain, 254)), config)
    }

    // The box answers the boost and window-open commands with the end timestamp in effect.
    fun disableBoost(ain: String): Int =
        (HttpResponseHandler.handle(execute(service.setHkrBoost(ain, 0)), config) as ResponseBody).string().trim().toInt()

    /**
     * The caller's timestamp is passed unchecked. The trim drops surrounding whitespace such as a
     * trailing newline, and toInt throws NumberFormatException if the body is not integer text.
     */
    fun enableBoost(ain: String, endTimestamp: Int): Int =
        (HttpResponseHandler.handle(execute(service.setHkrBoost(ain, endTimestamp)), config) as ResponseBody).string().trim().toInt()

    /**
     * Follows the same pattern as disableBoost: 0 as the timestamp, with the answer parsed the
     * same way.
     */
    fun disableWindowOpen(ain: String): Int =
        (HttpResponseHandler.handle(execute(service.setHkrWindowOpen(ain, 0)), config) as ResponseBody).string().trim().toInt()

    fun enableWindowOpen(ain: String, endTimestamp: Int): Int =
        (HttpResponseHandler.handle(execute(service.setHkrWindowOpen(ain, endTimestamp)), config) as ResponseBody).string().trim().toInt()

    /**
     * Calls setSwitchOn on the service, which is a different endpoint from the setSimpleOnOff call
     * used by the setSwitchOn method above.
     */
    fun turnOn(ain: String) =
        HttpResponseHandler.handleIgnoringEmptyBody(execute(service.setSwitchOn(ain)), config)

    fun turnOff(ain: String) =
        HttpResponseHandler.handleIgnoringEmptyBody(execute(service.setSwitchOff(ain)), config)

    /**
     * The active flag is sent as 1; disableTrigger sends 0.
     */
    fun enableTrigger(ain: String) =
        HttpResponseHandler.handleIgnoringEmptyBody(execute(service.setTriggerActive(ain, 1)), config)

    fun disableTrigger(ain: String) =
        HttpResponseHandler.handleIgnoringEmptyBody(execute(service.setTriggerActive(ain, 0)), config)

    /**
     * Sends the same "close" request as closeDevice; moveUp and openDevice likewise both send
     * "open".
     */
    fun moveDown(ain: String) =
        HttpResponseHandler.handleIgnoringEmptyBody(
                execute(service.setBlind(ain, "close")), config)

    fun moveUp(ain: String) =
        HttpResponseHandler.handleIgnoringEmptyBody(
                execute(service.setBlind(ain, "open")), config)

    fun stopDevice(ain: String) =
        HttpResponseHandler.handleIgnoringEmptyBody(execute(service.setBlind(ain, "stop")), config)

    fun openDevice(ain: String) =
        HttpResponseHandler.handleIgnoringEmptyBody(execute(service.setBlind(ain, "open")), config)

    fun closeDevice(ain: String) =
        HttpResponseHandler.handleIgnoringEmptyBody(execute(service.setBlind(ain, "close")), config)

    /**
     * The name is passed unchecked here, unlike in createGroup.
     */
    fun rename(ain: String,
               name: String) =
        HttpResponseHandler.handleIgnoringEmptyBody(execute(service.setName(ain, name)), config)

    /**
     * Saturation is clamped into 0..255, so 300 becomes 255 and -5 becomes 0, and a negative
     * duration becomes 0.
     */
    fun setColor(ain: String, hue: Int, saturation: Int, duration: Int) =
            HttpResponseHandler.handleIgnoringEmptyBody(
                    execute(service.setColor(ain,
                            Preconditions.normalizeDegrees(hue),
                            saturation.coerceIn(0, 255),
                            duration.coerceAtLeast(0))), config)

    /**
     * Uses the same clamping as setColor but sends it through setUnmappedColor.
     */
    fun setColorTransition(ain: String, hue: Int, saturation: Int, duration: Int) =
            HttpResponseHandler.handleIgnoringEmptyBody(
                    execute(service.setUnmappedColor(ain,
                            Preconditions.normalizeDegrees(hue),
                            saturation.coerceIn(0, 255),
                            duration.coerceAtLeast(0))), config)

    /**
     * Only a lower bound of 0 applies to the temperature; large values pass unchanged.
     */
    fun setColorTemperature(ain: String, temperature: Int, duration: Int) =
            HttpResponseHandler.handleIgnoringEmptyBody(
                    execute(service.setColorTemperature(ain,
                            temperature.coerceAtLeast(0),
                            duration.coerceAtLeast(0))), config)

    /**
     * The level is clamped, so 150 is sent as 100 and -10 as 0.
     */
    fun setLevel(ain: String, levelInPercent: Int) =
            HttpResponseHandler.handleIgnoringEmptyBody(
                    execute(service.setLevelPercentage(ain, levelInPercent.coerceIn(0, 100))), config)

    fun getLatestPower(ain: String): Int {
        // A timestamp of 0 selects the latest value; the history methods never send 0.
        val response = execute(service.getPower(ain, 0))
        return (HttpResponseHandler.handle(response, config) as ResponseBody).string().trim().toInt()
    }

    fun getLatestEnergy(ain: String): Int {
        val response = execute(service.getEnergy(ain, 0))
        return (HttpResponseHandler.handle(response, config) as ResponseBody).string().trim().toInt()
    }

    fun getHistoryPower(ain: String,
                        endTimestamp: Int): Int {
        // coerceAtLeast(1) turns 0 or a negative end timestamp into 1, which keeps a history
        // request from matching the latest-value request.
        val response = execute(service.getPower(ain, endTimestamp.coerceAtLeast(1)))
        return (HttpResponseHandler.handle(response, config) as ResponseBody).string().trim().toInt()
    }

    fun getHistoryEnergy(ain: String,
                         endTimestamp: Int): Int {
        val response = execute(service.getEnergy(ain, endTimestamp.coerceAtLeast(1)))
        return (HttpResponseHandler.handle(response, config) as ResponseBody).string().trim().toInt()
    }

    /**
     * A non-null cast, so a null result throws instead of being returned.
     */
    fun getSmartHomeList(): SmartHomeList =
        HttpResponseHandler.handle(execute(service.deviceListInfos), config) as
                SmartHomeList

    /**
     * The nullable cast lets a null from the handler pass through to the caller.
     */
    fun getSmartHomeTriggerList(): SmartHomeTriggerList? =
        HttpResponseHandler.handle(execute(service.triggerListInfos), config) as SmartHomeTriggerList?

    fun getSmartHomeTemplateList(): SmartHomeTemplateList =
        HttpResponseHandler.handle(execute(service.templateListInfos), config) as
                SmartHomeTemplateList

    // The cached value is used when present; otherwise a 400 on the trigger list means no support.
    val supportsSmartHome: Boolean get() {
        // Any stored value, true or false, returns at once without a request.
        config.getSmartHomeTriggerAvailable()?.let { return it }
        // This probe skips HttpResponseHandler, and only status 400 counts as unsupported; a 200
        // or a 500 both yield true.
        val supported = execute(service.triggerListInfos).code() != 400
        // The result is stored so later reads take the cached branch above.
        config.setSmartHomeTriggerAvailable(supported)
        return supported
    }

    fun createGroup(ainList: List<String>,
                    name: String,
                    levelInPercent: Int,
                    temperature: Int) {
        // Checks run in order, and the first failure stops before any request. A 41-character name
        // fails the length check, and temperature is passed without a check.
        Preconditions.checkNotEmptyList(ainList, "ainList")
        Preconditions.checkNotEmpty(name, "name")
        Preconditions.checkRange(name.length, "name", 1, 40)
        Preconditions.checkRange(levelInPercent, "levelInPercent", 0, 100)
        HttpResponseHandler.handleIgnoringEmptyBody(
                execute(service.addColorLevelTemplate(ainList.toChildParams(), name, levelInPercent, temperature)), config)
    }

    fun createColorGroup(ainList: List<String>,
                         name: String,
                         levelInPercent: Int,
                         hue: Int,
                         saturation: Int,
                         isColorPreset: Boolean) {
        // Applies the same checks as createGroup; hue and saturation are then adjusted as in
        // setColor, and isColorPreset is sent as given.
        Preconditions.checkNotEmptyList(ainList, "ainList")
        Preconditions.checkNotEmpty(name, "name")
        Preconditions.checkRange(name.length, "name", 1, 40)
        Preconditions.checkRange(levelInPercent, "levelInPercent", 0, 100)
        HttpResponseHandler.handleIgnoringEmptyBody(
                execute(service.addFullColorLevelTemplate(ainList.toChildParams(),
                        name,
                        levelInPercent,
                        Preconditions.normalizeDegrees(hue),
                        saturation.coerceIn(0, 255),
                        isColorPreset)), config)
    }

    /**
     * Takes the template's AIN, while deleteTemplate takes an identifier.
     */
    fun applyTemplate(ain: String) =
        HttpResponseHandler.handleIgnoringEmptyBody(execute(service.applyTemplate(ain)), config)

    fun deleteTemplate(identifier: String) =
        HttpResponseHandler.handleIgnoringEmptyBody(execute(service.deleteTemplate(identifier)), config)

    /**
     * The cast throws ClassCastException if the handler returns another type.
     */
    fun getDeviceStatistics(ain: String): DeviceStatistics =
        HttpResponseHandler.handle(execute(service.getBasicDeviceStats(ain)), config) as DeviceStatistics

    /**
     * Reads subscriptionState, the same state that startDiscovery's subscription starts.
     */
    fun getDectDiscoveryState(): DectDiscoveryState =
        HttpResponseHandler.handle(execute(service.subscriptionState), config) as DectDiscoveryState

    /**
     * Returns nothing, so the resulting state can only be read through getDectDiscoveryState.
     */
    fun startDiscovery() {
        HttpResponseHandler.handleIgnoringEmptyBody(execute(service.startSubscription()), config)
    }

    companion object
}
