package app.api

import de.zalriza.efa.api.models.smarthome.DectDiscoveryState
import de.zalriza.efa.api.models.smarthome.common.ColorDefaults
import de.zalriza.efa.api.models.smarthome.common.DeviceStatistics
import de.zalriza.efa.api.models.smarthome.common.Overview
import de.zalriza.efa.api.models.smarthome.rest.CreateGroupResponse
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationDevice
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationGroup
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationPostGroup
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationPutGroup
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationPutUnit
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationUnit

/**
 * The interface used to communicate with the home automation functions of the box.
 */
interface SmartHomeApi {
    /**
     * Refreshes the state of all smart home devices.
     */
    fun refreshAll()

    /**
     * Returns the overview of the home automation nodes.
     */
    fun getOverview(): Overview

    /**
     * Returns the statistics of a single home automation device.
     */
    fun getDeviceStatistics(ain: String): DeviceStatistics

    /**
     * Returns the current discovery state.
     */
    fun getDiscoveryState(): DectDiscoveryState

    /**
     * Returns the color defaults.
     */
    fun getColorDefaults(): ColorDefaults

    /**
     * Returns an [EndpointConfigurationDevice] for the given device [uid].
     */
    fun getDeviceConfiguration(uid: String): EndpointConfigurationDevice

    /**
     * Returns an [EndpointConfigurationGroup] for the given group [uid].
     */
    fun getGroupConfiguration(uid: String): EndpointConfigurationGroup

    /**
     * Returns an [EndpointConfigurationUnit] for the given unit.
     *
     * @param uid the unit identifier
     */
    fun getUnitConfiguration(uid: String): EndpointConfigurationUnit

    /**
     * Sends a unit configuration to the box.
     *
     * @param uid the unit identifier
     * @param unit the endpoint configuration for the given [uid]
     */
    fun updateUnitConfiguration(uid: String, unit: EndpointConfigurationPutUnit)

    /**
     * Sends a group configuration to the box.
     *
     * @param uid The unique identifier of the group to update.
     * @param group The endpoint configuration for the given [uid].
     */
    fun updateGroupConfiguration(uid: String, group: EndpointConfigurationPutGroup)

    /**
     * Deletes the given device.
     *
     * @param uid the device identifier
     */
    fun deleteDevice(uid: String)

    /**
     * Closes (moves down) the blind with the given [ain].
     */
    fun closeDevice(ain: String)

    /**
     * Deletes the given group.
     *
     * @param uid the group identifier
     */
    fun deleteGroup(uid: String)

    /**
     * Returns the group id for the given [uid], if any.
     */
    fun getGroupId(uid: String): Int?

    /**
     * Turns the given [ain] on.
     */
    fun switchOn(ain: String)

    /**
     * Turns the given [ain] off.
     */
    fun switchOff(ain: String)

    /**
     * Opens (moves up) the blind with the given [ain].
     */
    fun openDevice(ain: String)

    /**
     * Sets the target temperature of the thermostat with the given [ain].
     */
    fun setTemperature(ain: String, temperature: Float)

    /**
     * Sets the [temperature] of the device with the given [ain] for the given [duration].
     */
    fun setTemperatureFor(ain: String, temperature: Int, duration: Int)

    /**
     * Sends a stop command to the device with the given [ain].
     */
    fun stopDevice(ain: String)

    /**
     * Turns the thermostat with the given [ain] on.
     */
    fun turnThermostatOn(ain: String)

    /**
     * Turns the thermostat with the given [ain] off.
     */
    fun turnThermostatOff(ain: String)

    /**
     * Switches the boost of the thermostat with the given [ain] on until [endTimestamp].
     */
    fun enableBoost(ain: String, endTimestamp: Int): Int

    /**
     * Switches the window-open mode of the thermostat with the given [ain] on until [endTimestamp].
     */
    fun enableWindowOpen(ain: String, endTimestamp: Int): Int

    /**
     * Turns the device with the given [ain] on.
     */
    fun turnOn(ain: String)

    /**
     * Deletes the template with the given [identifier].
     */
    fun deleteTemplate(identifier: String)

    /**
     * Applies the template with the given [ain].
     */
    fun applyTemplate(ain: String)

    /**
     * Starts the box's search for a new device to pair.
     */
    fun startDiscovery()

    /**
     * Switches the boost of the thermostat with the given [ain] off.
     */
    fun disableBoost(ain: String): Int

    /**
     * Switches the window-open mode of the thermostat with the given [ain] off.
     */
    fun disableWindowOpen(ain: String): Int

    /**
     * Sets the level for the device with the given [ain] as a percentage.
     */
    fun setLevel(ain: String, levelInPercent: Int)

    /**
     * Applies a color preset for the light with the given [ain].
     *
     * @param ain The identifier of the light.
     * @param presetId The preset id of the preset.
     * @param duration The transition duration.
     */
    fun applyColorPreset(ain: String, presetId: Int?, hue: Int, saturation: Int, duration: Int)

    /**
     * Sets the color of the light with the given [ain] to the given [hue] and [saturation].
     *
     * @param duration The transition duration.
     */
    fun setColor(ain: String, hue: Int, saturation: Int, duration: Int)

    /**
     * Enables the trigger (automation) with the given [ain].
     */
    fun enableTrigger(ain: String)

    /**
     * Creates a color group with the given parameters.
     *
     * @param ainList the unit identifiers
     * @param name the group name
     * @param levelInPercent the group brightness
     * @param hue the group hue
     * @param saturation the group saturation
     * @param isColorPreset whether the values refer to a color preset
     */
    fun createColorGroup(
        ainList: List<String>,
        name: String,
        levelInPercent: Int,
        hue: Int,
        saturation: Int,
        isColorPreset: Boolean
    )

    /**
     * Creates a white group with the given parameters.
     *
     * @param ainList The unit identifiers.
     * @param name The group name.
     * @param levelInPercent The group brightness.
     * @param temperature The group color temperature.
     */
    fun createWhiteGroup(
        ainList: List<String>,
        name: String,
        levelInPercent: Int,
        temperature: Int
    )

    /**
     * Changes the name of the given device to [name].
     *
     * @param ain The device identifier to rename.
     * @param name The new device name.
     */
    fun renameDevice(ain: String, name: String)

    /**
     * Turns the device with the given [ain] off.
     */
    fun turnOff(ain: String)

    /**
     * Disables the trigger (automation) with the given [ain].
     */
    fun disableTrigger(ain: String)

    /**
     * Creates a group of home automation devices.
     */
    fun createGroup(name: String, group: EndpointConfigurationPostGroup): CreateGroupResponse

    /**
     * Returns the availability of the smart home api.
     */
    fun isSupported(): Boolean
}
