package app.automation

import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.commondata.models.units.CountUnit
import de.zalriza.android.smarthome.commondata.models.units.LongValueUnit
import de.zalriza.android.smarthome.commondata.models.units.MarkerUnit
import de.zalriza.android.smarthome.commondata.models.units.MeasuringUnit
import de.zalriza.android.smarthome.commondata.models.units.ModeUnit
import de.zalriza.android.smarthome.commondata.models.units.PositionUnit
import de.zalriza.android.smarthome.commondata.models.units.StateUnit
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.commondata.models.units.TemperatureUnit
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit

/**
Interface representing the home data of a device.
It provides the device entry, its units of the various kinds and further device data.
 */
interface HomeData {
    /**
     * Returns the network object.
     * @return the LimitPair object representing the network.
     */
    fun getNetwork(): LimitPair?

    /**
     * Returns the list of scenes.
     *
     * @return A list of TimerWeeklyEntry values representing the scenes.
     */
    fun getScenes(): List<TimerWeeklyEntry>

    /**
     * Retrieves the settings from the device.
     *
     * @return the ThresholdValues representing the settings
     */
    fun getSettings(): ThresholdValues?

    /**
     * Returns the device info.
     *
     * @return the RangeBounds representing the device info.
     */
    fun getDeviceInfo(): RangeBounds?

    /**
     * Returns the device entry in the HomeData interface.
     * @return the device entry
     */
    val device: DeviceEntry

    /**
     * Returns the history data object associated with the HomeData instance.
     *
     * @return The history data object.
     */
    fun getHistoryData(): StatusFlags?

    /**
     * Retrieves the properties.
     *
     * @return the properties as a AlarmState object
     */
    fun getProperties(): AlarmState?

    /**
     * Returns the list of detectors.
     *
     * @return List of MarkerUnit objects representing the detectors
     */
    fun getDetectors(): List<MarkerUnit>

    /**
     * Returns a list of StateUnit objects representing actions.
     *
     * @return A list of StateUnit objects representing actions.
     */
    fun getActions(): List<StateUnit>

    fun getAllUnits(): List<BaseUnit> {
        // The units are concatenated in a fixed order: actions, buttons, lights, switches,
        // sensors, detectors, levels, powers, counters, plugs, then one direction per extension.
        // Duplicates are not removed, so a unit returned by two getters appears twice. With two
        // actions, one button and three extensions, the first two entries are the actions, the
        // third is the button, and the last three are the extension directions.
        return getActions() + getButtons() + getLights() + getSwitches() + getSensors() + getDetectors() + getLevels() + getPowers() + getCounters() + getPlugs() + getExtensions().mapNotNull { it.direction }
    }

    /**
     * Returns a list of CountUnit objects representing the sensors.
     *
     * @return a List of CountUnit objects
     */
    fun getSensors(): List<CountUnit>

    /**
     * Returns a list of Profile objects representing the extensions stored in HomeData.
     *
     * @return A list of Profile objects.
     */
    fun getExtensions(): List<Profile>

    /**
     * Returns the list of counters.
     *
     * @return the list of ModeUnit objects representing the counters
     */
    fun getCounters(): List<ModeUnit>

    /**
     * Returns the list of plugs.
     *
     * @return an object of List<TemperatureUnit> representing the list of plugs.
     */
    fun getPlugs(): List<TemperatureUnit>

    /**
     * Returns a list of PositionUnit objects representing the switches.
     */
    fun getSwitches(): List<PositionUnit>

    /**
     * Returns a list of ColorUnit objects representing the lights.
     * @return a List of ColorUnit objects representing the lights
     */
    fun getLights(): List<ColorUnit>

    /**
     * Retrieves a list of measuring units associated with this HomeData.
     *
     * @return a list of MeasuringUnit objects representing the measuring units
     */
    fun getLevels(): List<MeasuringUnit>

    /**
     * Returns a list of SwitchableUnit objects representing the powers.
     */
    fun getPowers(): List<SwitchableUnit>

    /**
     * Returns a list of LongValueUnit objects representing buttons.
     *
     * @return A list of LongValueUnit objects representing the available buttons.
     */
    fun getButtons(): List<LongValueUnit>

    /**
     * Returns the list of scenes for a device.
     *
     * @return A list of `UnitStateSource` objects.
     */
    fun getScenesList(): List<UnitStateSource>

    /*
     * Gets timer setting.
     */
    fun getAlarmSetting(): TimerData?

}
