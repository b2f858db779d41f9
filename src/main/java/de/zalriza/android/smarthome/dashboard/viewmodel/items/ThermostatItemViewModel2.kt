/*
 * Feeds a dashboard thermostat item from repository LiveData for one device. The device source is
 * observed from construction. Each non-null, read-only update attaches, once, a TemperatureUnit
 * source and a CombinedLiveData of the ThermostatUnit and the device, and their observers post
 * into the public LiveData the view binds to. A null device detaches both sources; a non-read-only
 * device only marks the item not present and keeps any sources already attached. Every write uses
 * postValue, so values reach observers on the main thread and only the latest pending value is
 * delivered.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.automation.SmartHomeDevice2
import app.repository.SmartHomeRepository
import app.smarthome3.CombinedLiveData
import app.thermostat.ThermostatError
import de.zalriza.android.smarthome.commondata.models.units.TemperatureUnit
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import connection.ConnectionStateDetector

class ThermostatItemViewModel2(
    private val smartHomeRepository: SmartHomeRepository,
    connectionStateDetector: ConnectionStateDetector,
    ain: String,
    boxId: Long
) : ThermostatItemViewModel(boxId, connectionStateDetector) {

    /**
     * Holds the TemperatureUnit source watched by temperatureUnitObserver; null until the first
     * read-only device update, and again after a null device.
     */
    private var thermostatUnitSource: LiveData<TemperatureUnit>? = null
    /**
     * Pairs the ThermostatUnit with this same device source, so thermostatObserver receives both
     * in one value.
     */
    private var batteryUnitSource: CombinedLiveData<ThermostatUnit, SmartHomeDevice2>? = null
    private val deviceSource = smartHomeRepository.observeDevice(ain)
    private val deviceObserver = Observer(this::handleDeviceUpdate)

    private val temperatureUnitObserver = Observer(this::handleTemperatureUnitUpdate)

    private val thermostatObserver = Observer(this::handleThermostatAndBatteryUnitUpdate)
    private val _temperatureUnitLiveData: MutableLiveData<TemperatureUnit?> = MutableLiveData()
    val temperatureUnitLiveData: LiveData<TemperatureUnit?> = _temperatureUnitLiveData

    private val _thermostatUnitLiveData: MutableLiveData<ThermostatUnit?> = MutableLiveData()
    val deviceLiveData: LiveData<SmartHomeDevice2> = deviceSource
    val thermostatUnitLiveData: LiveData<ThermostatUnit?> = _thermostatUnitLiveData
    private val showTemperatures: MutableLiveData<Boolean> = MutableLiveData(true)
    val showTemperaturesLiveData: LiveData<Boolean> = showTemperatures
    private val _thermostatErrorLiveData: MutableLiveData<ThermostatError?> = MutableLiveData(null)
    private val lowBattery: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * True only when showTemperatures is true and isAnyModeActive reports no active mode for the
     * unit.
     */
    fun isTemperatureVisible(thermostatUnit: ThermostatUnit?, showTemperatures: Boolean): Boolean =
        !isAnyModeActive(thermostatUnit) && showTemperatures

    val lowBatteryLiveData: LiveData<Boolean> = lowBattery
    val thermostatErrorLiveData: LiveData<ThermostatError?> = _thermostatErrorLiveData

    init {
        deviceSource.observe(lifecycleOwner, deviceObserver)
    }

    private fun handleDeviceUpdate(device: SmartHomeDevice2?) {
        if (device == null) {
            setTemperatureUnitSource(null)
            setBatteryUnitSource(null)
            setNotPresent(true)
            // Reset so a vanished device leaves no battery warning behind.
            lowBattery.postValue(false)
            return
        }

        statusTextSource.postValue(device.label)
        // Follows isReadOnly(), so it is false for exactly the devices marked not present just
        // below.
        showTemperatures.postValue(device.isReadOnly())

        if (!device.isReadOnly()) {
            setNotPresent(true)
            lowBattery.postValue(false)
            return
        }

        setNotPresent(false)

        // Sources are created only while unset, so later device updates reuse them instead of
        // querying the repository again.
        if (thermostatUnitSource == null) {
            val temperatureUnit = smartHomeRepository.getUnit(TemperatureUnit::class.java, device.id)
            setTemperatureUnitSource(temperatureUnit)
        }
        if (batteryUnitSource == null) {
            val thermostatUnit = smartHomeRepository.getUnit(ThermostatUnit::class.java, device.id)
            // deviceSource is combined in here so the thermostat observer gets the device's
            // connected flag together with the unit.
            setBatteryUnitSource(CombinedLiveData(thermostatUnit, deviceSource))
        }
    }

    private fun handleTemperatureUnitUpdate(temperatureUnit: TemperatureUnit?) {
        _temperatureUnitLiveData.postValue(temperatureUnit)
    }

    private fun handleThermostatAndBatteryUnitUpdate(thermostatAndBatteryUnitPair: Pair<ThermostatUnit?, SmartHomeDevice2?>?) {
        val thermostatUnit = thermostatAndBatteryUnitPair?.first
        val device = thermostatAndBatteryUnitPair?.second

        _thermostatUnitLiveData.postValue(thermostatUnit)

        // A low battery overrides any other thermostat error
        if (device?.connected == true) {
            // The unit is not consulted on this branch: busy is always cleared and LOW_BATTERY
            // replaces whatever error the unit would report.
            isBusy.postValue(false)
            lowBattery.postValue(true)
            _thermostatErrorLiveData.postValue(
                ThermostatError(ThermostatError.ThermostatErrorType.LOW_BATTERY)
            )
        } else {
            val error = ThermostatError.fromThermostatUnit(thermostatUnit)
            // True both when no error is found and when the unit's own error is LOW_BATTERY; any
            // other error type gives false.
            lowBattery.postValue(error == null || error.errorType == ThermostatError.ThermostatErrorType.LOW_BATTERY)
            thermostatUnit?.let {
                // With a null unit, isBusy keeps its last value.
                isBusy.postValue(it.isHeating || it.isSwitchable || it.isAdapting)
            }
            _thermostatErrorLiveData.postValue(error)
        }
    }

    private fun setTemperatureUnitSource(value: LiveData<TemperatureUnit>?) {
        // The old source is detached before the new one is attached, so at most one temperature
        // source feeds temperatureUnitObserver.
        thermostatUnitSource?.removeObserver(temperatureUnitObserver)

        value?.observe(lifecycleOwner, temperatureUnitObserver)

        thermostatUnitSource = value
    }

    private fun setBatteryUnitSource(value: CombinedLiveData<ThermostatUnit, SmartHomeDevice2>?) {
        batteryUnitSource?.removeObserver(thermostatObserver)
        // Passing null only detaches; the field then becomes null, so the next read-only device
        // update creates the source again.
        value?.observe(lifecycleOwner, thermostatObserver)
        batteryUnitSource = value
    }
}
