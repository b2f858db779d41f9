/*
 * Backs a temperature sensor tile by observing one device and posting its label as status text on
 * each update. For a read-only device it subscribes once to the first TemperatureUnit and the
 * first PositionUnit among the device's units. Those unit streams feed temperatureLiveData and
 * humidityLiveData as plain integers, which the view turns into text through formatTemperature and
 * formatHumidity. A missing device, or one that is not read-only, marks the tile not present.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import connection.ConnectionStateDetector
import app.automation.SmartHomeDevice2
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit
import de.zalriza.android.smarthome.commondata.models.units.PositionUnit
import de.zalriza.android.smarthome.commondata.models.units.TemperatureUnit
import de.zalriza.android.smarthome.details.viewmodel.BaseDetailsViewModel
import app.repository.SmartHomeRepository
import app.resourceids.SectionTitles
import app.thermostat2.TemperatureFormatter

class TemperatureSensorItemViewModel(
    private val smartHomeRepository: SmartHomeRepository,
    connectionStateDetector: ConnectionStateDetector,
    ain: String,
    boxId: Long
) : BaseDetailsViewModel(boxId, connectionStateDetector) {

    /**
     * A null device marks the tile not present and returns early, so the last temperature,
     * humidity and battery values remain posted.
     */
    private val deviceObserver = Observer<SmartHomeDevice2?> { device ->
        if (device == null) {
            setNotPresent(true)
            return@Observer
        }
        statusTextSource.postValue(device.label)
        if (device.isReadOnly()) {
            setNotPresent(false)
            // Every unit is offered to observeUnit, which ignores units of other types and any
            // type it already follows.
            for (unit in device.allUnits) {
                observeUnit(unit)
            }
            batteryLow.postValue(device.connected == true)
        } else {
            setNotPresent(true)
        }
    }

    private val deviceLiveData: LiveData<SmartHomeDevice2> =
        smartHomeRepository.observeDevice(ain)

    private var temperatureUnitDb: LiveData<TemperatureUnit>? = null
    /**
     * This observer feeds the TemperatureUnit's rawTemperature into temperatureValue.
     */
    private val temperatureObserver = Observer<TemperatureUnit?> { unit -> updateTemperatureValue(unit) }

    private var humidityUnitDb: LiveData<PositionUnit>? = null
    /**
     * This observer feeds the PositionUnit's humidity into humidityValue.
     */
    private val humidityObserver = Observer<PositionUnit?> { unit -> updateHumidityValue(unit) }

    private val temperatureValue = MutableLiveData<Int?>()
    val temperatureLiveData: LiveData<Int?> = temperatureValue

    private fun updateTemperatureValue(unit: TemperatureUnit?) {
        // A null unit posts null, which formatTemperature and formatHumidity receive unchanged.
        temperatureValue.postValue(unit?.rawTemperature)
    }

    private val humidityValue = MutableLiveData<Int?>()
    val humidityLiveData: LiveData<Int?> = humidityValue

    private fun updateHumidityValue(unit: PositionUnit?) {
        humidityValue.postValue(unit?.humidity)
    }

    /**
     * apply sets the value synchronously, so the flag reads false before any device update
     * arrives.
     */
    private val batteryLow = MutableLiveData<Boolean>().apply { value = false }
    val batteryLowLiveData: LiveData<Boolean> = batteryLow

    init {
        // Registered after all fields above, because observe can deliver a cached device at once
        // and the callback writes batteryLow and the unit fields.
        deviceLiveData.observe(lifecycleOwner, deviceObserver)
    }

    private fun observeUnit(unit: BaseUnit) {
        // The null checks limit each kind to one subscription, so only the first TemperatureUnit
        // and the first PositionUnit in allUnits order are observed, even across later device
        // updates.
        if (unit is TemperatureUnit && temperatureUnitDb == null) {
            temperatureUnitDb = smartHomeRepository.getUnit(TemperatureUnit::class.java, unit.id)
                .also { lData -> lData.observe(lifecycleOwner, temperatureObserver) }
        } else if (unit is PositionUnit && humidityUnitDb == null) {
            humidityUnitDb = smartHomeRepository.getUnit(PositionUnit::class.java, unit.id)
                .also { lData -> lData.observe(lifecycleOwner, humidityObserver) }
        }
    }

    /**
     * Formatting of the integer value, including null, is left entirely to TemperatureFormatter.
     */
    fun formatTemperature(context: Context, temperature: Int?): String {
        return TemperatureFormatter.formatTemperature(context, temperature)
    }

    fun formatHumidity(context: Context, relativeHumidity: Int?): String {
        // A null humidity gives an empty string, so the humidity text disappears instead of
        // showing a placeholder.
        return if (relativeHumidity != null) {
            context.getString(SectionTitles.relativeHumidityValue, relativeHumidity)
        } else {
            ""
        }
    }
}
