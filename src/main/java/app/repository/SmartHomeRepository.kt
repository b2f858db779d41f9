/*
 * Combines the device, group, color-template, routine, scenario and box repositories into one
 * interface and adds operations on a box's units: thermostat temperatures, modes and sensors,
 * colors, switches, blinds, levels, timers, groups and energy prices. Most calls take a box id
 * plus a unit or sub-device id. Suspend setters and getters return a Resource typed after the
 * value involved, the three refresh calls return a Flow of ResourceState, and non-suspend commands
 * return LiveData of Resource to observe. Setters such as setState, setPresence and setLastPressed
 * take only an id and return nothing, and polling and connection are driven by the start, stop,
 * reconnect, disconnect and cancel calls.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.automation.Schedule
import app.automation.TimerWeeklyEntry
import app.automation.TimerData
import app.automation.ValueRange
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.commondata.models.units.CountUnit
import de.zalriza.android.smarthome.commondata.models.units.MarkerUnit
import de.zalriza.android.smarthome.commondata.models.units.ModeUnit
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.AdaptationError
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.AdaptationMode
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.CheckBoxPlacement
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.SliderPosition
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit
import de.zalriza.android.smarthome.commonresources.EntityType
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import kotlinx.coroutines.flow.Flow

/**
 * An implementation must also fulfil all six inherited repositories, so one object can be passed
 * wherever any of those narrower interfaces is expected.
 */
interface SmartHomeRepository : DeviceRepository, GroupRepository,
    ColorTemplateRepository, RoutineRepository, ScenarioRepository, BoxRepository {

    /**
     * Temperatures here go in as Int and come back inside Resource<Int>, while
     * setOffsetAndRoomTemperature works in Float.
     */
    suspend fun setComfortTemperature(subDeviceId: String, boxId: Long, newComfortTemperature: Int):
            Resource<Int>

    /**
     * Both sensor setters yield a nullable CheckBoxPlacement, the same type getThermostatState
     * returns, so their results can be handled alike.
     */
    suspend fun setExternalSensor(subDeviceId: String, boxId: Long, externalSensorId: String):
            Resource<CheckBoxPlacement?>

    suspend fun setInternalSensor(subDeviceId: String, boxId: Long): Resource<CheckBoxPlacement?>

    /**
     * presetId is nullable, so a color can be sent with or without a preset; transitionDuration
     * defaults to 0, and overriding implementations cannot redeclare that default.
     */
    fun setColorPreset(
        boxId: Long,
        colorUnit: ColorUnit,
        presetId: Int?,
        hue: Int,
        saturation: Int,
        transitionDuration: Int = 0
    ):
            LiveData<Resource<Unit>>

    fun setThermostatLiveData(boxId: Long, thermostatUnit: ThermostatUnit): LiveData<Resource<Unit>>

    fun refreshAll()

    suspend fun setSubDeviceActive(subDeviceId: String, boxId: Long, activate: Boolean): Resource<Boolean>

    /**
     * startTime and endTime are nullable, so a schedule can be sent with either bound left out.
     */
    suspend fun setScheduleTime(subDeviceId: String, boxId: Long, enabled: Boolean, startTime: Int?,
                                endTime: Int?): Resource<Unit>


    suspend fun setEnergyPrice(boxId: Long, newPrice: Float): Resource<Unit>

    /**
     * Like the other LiveData-returning calls, this is not suspend, so it can be started outside a
     * coroutine and its Resource observed.
     */
    fun setTemperatureLiveData(boxId: Long, unit: ThermostatUnit,temperature: Int): LiveData<Resource<Int>>

    suspend fun setTemperatureRangeLock(boxId: Long, subDeviceId: String, temperatureRangeLock: ValueRange):
            Resource<ValueRange>

    /**
     * deleteEntity can also delete a group through its entityType argument.
     */
    suspend fun deleteGroup(boxId: Long, groupId: String): Resource<Unit>

    fun setThermostatUnit(boxId: Long, thermostatUnit: ThermostatUnit): LiveData<Resource<Unit>>

    suspend fun getSubDeviceState(subDeviceId: String, boxId: Long): Resource<Boolean>

    /**
     * Returns Resource<Boolean>, the same result type as setSubDeviceActive and getSubDeviceState.
     */
    suspend fun setSubDeviceEnabled(subDeviceId: String, boxId: Long, activate: Boolean):
            Resource<Boolean>

    suspend fun setEnergySavingTemperature(subDeviceId: String, boxId: Long, newEnergySavingTemperature: Int):
            Resource<Int>

    suspend fun setSensorIds(subDeviceId: String, boxId: Long, sensorIds: List<String>): Resource<List<String>>

    suspend fun setLocked(subDeviceId: String, boxId: Long, isLocked: Boolean): Resource<Boolean>

    /**
     * Unlike updateState, this takes a nullable timestampOfChange; neither takes a box id.
     */
    fun setState(id: String, state: Int, timestampOfChange: Long?)

    fun updateState(id: String, state: Int)

    suspend fun setPreHeating(subDeviceId: String, boxId: Long, enablePreHeating: Boolean): Resource<Boolean>

    suspend fun syncData(subDeviceId: String, dataTime: Long?): Resource<Unit>

    fun setPresence(id: String, isPresent: Boolean)

    suspend fun setBoostDuration(subDeviceId: String, boxId: Long, duration: Int): Resource<Int>

    /**
     * subDeviceIds is a Set, so each member id appears at most once in the argument; createGroup
     * takes its members the same way.
     */
    suspend fun setGroupMembers(boxId: Long, groupId: String, subDeviceIds: Set<String>): Resource<Unit>

    suspend fun getDeviceInfo(boxId: Long, uid: String): Resource<Int>

    fun setColor(boxId: Long, colorUnit: ColorUnit, hue: Int, saturation: Int, transitionDuration: Int = 0):
            LiveData<Resource<Unit>>

    fun setMotorBlind(boxId: Long, motorBlindUnit: MarkerUnit):
            LiveData<Resource<Unit>>

    /**
     * Both delays default to 10000, milliseconds for the interval by its name; stopPeriodicUpdates
     * is the matching stop call.
     */
    fun startPeriodicUpdates(initialDelay: Long = 10000, pollingIntervalInMillis: Long = 10000)

    fun renameSubDevice(boxId: Long, id: String, newFriendlyName: String)
            : LiveData<Resource<Unit>>

    fun stopPeriodicUpdates()

    fun setThermostatMode(id: String, state: AdaptationError)

    /**
     * Two values are sent, but the Resource carries a single Float.
     */
    suspend fun setOffsetAndRoomTemperature(
        subDeviceId: String,
        boxId: Long,
        newOffset: Float,
        newRoomTemperature: Float
    ): Resource<Float>

    /**
     * Setter and getTemperatureSteps share the Resource<List<Int>> result, so a read and a write
     * can feed the same display.
     */
    suspend fun setTemperatureSteps(subDeviceId: String, boxId: Long, temperatureSteps: List<Int>): Resource<List<Int>>

    fun stopMotorBlind(boxId: Long, motorBlindUnit: MarkerUnit):
            LiveData<Resource<Unit>>

    suspend fun getTemperatureSteps(subDeviceId: String, boxId: Long): Resource<List<Int>>

    /**
     * entityType is nullable, so the type can be passed as null.
     */
    suspend fun setEntityType(boxId: Long, entityId: String, entityType: EntityType?): Resource<Unit>

    suspend fun getThermostatState(subDeviceId: String, boxId: Long): Resource<CheckBoxPlacement?>

    /**
     * Unlike setColor, the Resource carries an Int back instead of Unit.
     */
    fun setColorTemperature(boxId: Long, colorUnit: ColorUnit, colorTemperature: Int, transitionDuration: Int = 0):
            LiveData<Resource<Int>>

    /**
     * Same parameters and result as setBoostEndTime.
     */
    fun setBoostUntil(boxId: Long, thermostatUnit: ThermostatUnit, endTimestamp: Long):
            LiveData<Resource<Unit>>

    suspend fun setTimer(subDeviceId: String, boxId: Long, timerData: TimerData): Resource<Boolean>

    suspend fun setWindowLock(subDeviceId: String, boxId: Long, isLocked: Boolean): Resource<Boolean>

    fun clearDevices()

    fun getThermostatUnitLiveData(boxId: Long, thermostatUnit: ThermostatUnit): LiveData<Resource<Unit>>

    fun setMode(boxId: Long, thermostatUnit: ThermostatUnit): LiveData<Resource<Unit>>

    /**
     * The clazz argument carries the element type T, which must be a BaseUnit subtype, for the
     * returned list.
     */
    fun <T:BaseUnit> getUnitsByIds(clazz: Class<T>, ids: List<String>): LiveData<List<T>>

    fun setOnOff(boxId: Long, onOffUnit: SwitchableUnit, targetState: Boolean):
            LiveData<Resource<Unit>>

    fun calibrateMotorBlind(boxId: Long, motorBlindUnit: MarkerUnit):
            LiveData<Resource<Unit>>

    fun setBoostEndTime(boxId: Long, thermostatUnit: ThermostatUnit, endTimestamp: Long):
            LiveData<Resource<Unit>>

    fun setSwitchState(boxId: Long, switchUnit: ModeUnit, targetState: Boolean):
            LiveData<Resource<Unit>>

    fun setLowBatteryAlert(id: String, isLow: Boolean)

    fun setLevel(boxId: Long, levelUnit: CountUnit, level: Int): LiveData<Resource<Int>>

    suspend fun setHolidayTemperature(subDeviceId: String, boxId: Long, newHolidayTemperature: Int):
            Resource<Int>

    suspend fun createGroup(boxId: Long, groupName: String, subDeviceIds: Set<String>):
            Resource<String?>

    /**
     * The timestamp is in milliseconds by its parameter name.
     */
    fun setLastPressed(id: String, lastPressedTimestampInMillis: Long)

    suspend fun setFeedInPrice(boxId: Long, newPrice: Float):
            Resource<Unit>

    suspend fun setTimerWeekly(
        subDeviceId: String,
        boxId: Long,
        timerWeekly: List<TimerWeeklyEntry>
    ):
            Resource<List<TimerWeeklyEntry>>

    suspend fun setSensitivity(subDeviceId: String, boxId: Long, sensitivity: SliderPosition):
            Resource<SliderPosition>

    suspend fun setCommand(subDeviceId: String, boxId: Long, command: AdaptationMode):
            Resource<AdaptationMode>

    /**
     * timestampOfChange defaults to null, so callers may omit it.
     */
    fun saveTargetTemperature(id: String, targetTemperature: Int, timestampOfChange: Long? = null)

    /**
     * powerThreshold and duration are nullable, so they can be left out alongside the enabled
     * flag.
     */
    suspend fun setPowerThreshold(
        subDeviceId: String, boxId: Long,
        enabled: Boolean, powerThreshold: Int?, duration: Int?
    ):
            Resource<Boolean>

    suspend fun setUpdatedPeriods(subDeviceId: String, boxId: Long, updatedPeriods: List<Schedule>):
            Resource<Unit>

    fun reconnect()

    fun disconnect()

    /**
     * The clazz argument selects the BaseUnit subtype T for a single id.
     */
    fun <T : BaseUnit> getUnit(clazz: Class<T>, id: String): LiveData<T>

    /**
     * Yields a ResourceState for the box's device list rather than the devices themselves.
     */
    fun getDeviceListLiveData(boxId: Long): LiveData<ResourceState>

    /** Deletes a device, group or template on the box; scenarios are not deleted by the app. */
    suspend fun deleteEntity(boxId: Long, entityId: String, entityType: de.zalriza.android.smarthome.commonresources.EntityType): Resource<Unit>

    /** Keeps the last statistics loaded for a sub-device. */
    suspend fun cacheStatistics(subDevice: app.automation.DeviceEntry, statistics: app.automation.StatisticsData?)

    /** Cancels the box requests that are still running. */
    fun cancelRequests()

    /** Reads a device's configuration (all its units and timers) from its box and stores it. */
    suspend fun refreshDeviceConfiguration(deviceId: String): Flow<ResourceState>

    /** Reads one sub-device's (unit's) configuration and timer from its box and stores it. */
    suspend fun refreshSubDeviceConfiguration(subDeviceId: String): Flow<ResourceState>

    /** Reads a group's configuration (its own unit and timer) from its box and stores it. */
    suspend fun refreshGroupConfiguration(groupId: String): Flow<ResourceState>



    /**
     * The empty companion gives the interface a named receiver, SmartHomeRepository.Companion,
     * that extension functions can attach to.
     */
    companion object
}
