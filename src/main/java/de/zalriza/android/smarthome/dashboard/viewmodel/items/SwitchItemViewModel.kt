/*
 * Backs one switch-type device row on the dashboard. It observes the device, binds one unit stream
 * for each supported unit kind, and maps unit values into LiveData that the layout reads. It also
 * sends on/off requests when the user flips the switch. All the switch-related handlers share
 * lastToggleTime, which stops unit updates from moving the switch for MIN_TOGGLE_DISCREPANCY ms
 * after a user toggle. A device update has to bind the unit sources before onSwitchToggled can
 * send anything; until then a toggle only changes the checked state.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.content.Context
import android.widget.CompoundButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.commondata.models.units.MeasuringUnit
import de.zalriza.android.smarthome.commondata.models.units.ModeUnit
import de.zalriza.android.smarthome.commondata.models.units.TemperatureUnit
import de.zalriza.android.smarthome.details.utils.PowerFormatter
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import app.automation.SmartHomeDevice2
import app.repository.SmartHomeRepository
import resources.R
import app.thermostat2.TemperatureFormatter
import app.thermostat2.isTriggeredByUser

/**
 * boxId goes to the base class and is also passed with every on/off request. deviceId is used only
 * once, to pick the device stream.
 */
class SwitchItemViewModel(
    private val smartHomeRepository: SmartHomeRepository,
    connectionStateDetector: ConnectionStateDetector,
    deviceId: String,
    private val boxId: Long,
) : BaseItemViewModel(boxId, connectionStateDetector) {

    private val deviceObserver = Observer<SmartHomeDevice2>(::handleDeviceUpdate)
    /**
     * Observed once, in init, with the base class's lifecycleOwner. onSwitchToggled also reads its
     * current value.
     */
    private val deviceLiveData: LiveData<SmartHomeDevice2> = smartHomeRepository.observeDevice(deviceId)

    /**
     * These stay null until the first device update binds them. After that, the null guards in
     * bindUnitSources keep each one bound to the same unit.
     */
    private var onOffUnit: LiveData<SwitchableUnit>? = null
    private var switchUnit: LiveData<ModeUnit>? = null
    private var powerMeterUnit: LiveData<MeasuringUnit>? = null
    private var temperatureUnit: LiveData<TemperatureUnit>? = null
    /**
     * Holds the in-flight toggle request, so the next toggle can detach its observer.
     */
    private var toggleRequestSource: LiveData<Resource<Unit>>? = null

    private val onOffUnitObserver = Observer<SwitchableUnit>(::handleOnOffUnitUpdate)
    private val switchUnitObserver = Observer<ModeUnit>(::handleSwitchUnitUpdate)
    private val powerMeterUnitObserver = Observer<MeasuringUnit>(::handlePowerMeterUnitUpdate)
    private val temperatureUnitObserver = Observer<TemperatureUnit>(::handleTemperatureUnitUpdate)
    private val toggleRequestObserver = Observer<Resource<Unit>>(::handleToggleRequestUpdate)

    private val _togglePending = MutableLiveData<Boolean>().apply { value = false }
    val togglePending: LiveData<Boolean> get() = _togglePending

    private val _switchChecked = MutableLiveData<Boolean>().apply { value = false }
    val switchChecked: LiveData<Boolean> get() = _switchChecked

    private val _turnedOn = MutableLiveData<Boolean>().apply { value = false }
    val turnedOn: LiveData<Boolean> get() = _turnedOn

    private val _hasPowerMeterUnit = MutableLiveData<Boolean>().apply { value = false }
    val hasPowerMeterUnit: LiveData<Boolean> get() = _hasPowerMeterUnit
    /**
     * Stays null until a measuring unit reports a value.
     */
    private val _currentPower = MutableLiveData<Int>().apply { value = null }
    val currentPower: LiveData<Int> get() = _currentPower

    private val _temperature = MutableLiveData<Int>()
    val temperature: LiveData<Int> get() = _temperature

    private val _hasTemperatureUnit = MutableLiveData<Boolean>().apply { value = false }
    val hasTemperatureUnit: LiveData<Boolean> get() = _hasTemperatureUnit

    /**
     * Starts one full window in the past, so the first unit update already passes the 5000 ms
     * gate.
     */
    private var lastToggleTime = System.currentTimeMillis() - MIN_TOGGLE_DISCREPANCY

    init {
        deviceLiveData.observe(lifecycleOwner, deviceObserver)
    }

    private fun handleDeviceUpdate(device: SmartHomeDevice2?) {
        if (device == null) {
            setNotPresent(true)
            return
        }
        // The label is posted before the isReadOnly check, so the status text is set even when the
        // item is then marked not present.
        statusTextSource.postValue(device.label)
        if (!device.isReadOnly()) {
            setNotPresent(true)
            return
        }
        setNotPresent(false)
        // Runs on every device update, but units that are already bound are not observed again.
        bindUnitSources(device.allUnits)
        device.checkForDuplicateUnits(listOf(SwitchableUnit::class, ModeUnit::class, MeasuringUnit::class, TemperatureUnit::class))
    }

    /**
     * An error clears the pending flag and marks the item not present. A null resource or status
     * changes nothing.
     */
    private fun handleToggleRequestUpdate(resource: Resource<Unit>?) {
        when (resource?.status) {
            is ResourceState.Loading -> _togglePending.postValue(true)
            is ResourceState.Success -> _togglePending.postValue(false)
            is ResourceState.Error -> {
                _togglePending.postValue(false)
                setNotPresent(true)
            }
            null -> Unit
        }
    }

    /**
     * Per unit class, the first unit in list order wins. For example, with switchable units 3 and
     * 7, only unit 3 is observed. Units of any other type are ignored.
     */
    private fun bindUnitSources(allUnits: List<BaseUnit>) {
        allUnits.forEach { unit ->
            when (unit) {
                is SwitchableUnit -> if (onOffUnit == null) {
                    onOffUnit = smartHomeRepository.getUnit(SwitchableUnit::class.java, unit.id).also {
                        it.observe(lifecycleOwner, onOffUnitObserver)
                    }
                }
                is ModeUnit -> if (switchUnit == null) {
                    switchUnit = smartHomeRepository.getUnit(ModeUnit::class.java, unit.id).also {
                        it.observe(lifecycleOwner, switchUnitObserver)
                    }
                }
                is MeasuringUnit -> if (powerMeterUnit == null) {
                    powerMeterUnit = smartHomeRepository.getUnit(MeasuringUnit::class.java, unit.id).also {
                        it.observe(lifecycleOwner, powerMeterUnitObserver)
                    }
                }
                is TemperatureUnit -> {
                    if (temperatureUnit == null) {
                        temperatureUnit = smartHomeRepository.getUnit(TemperatureUnit::class.java, unit.id).also {
                            it.observe(lifecycleOwner, temperatureUnitObserver)
                        }
                    }
                }
            }
        }
    }

    /**
     * turnedOn always follows the unit, but switchChecked is gated. After a toggle at t=0, an
     * update at t=2000 gives 2000 < 5000 and leaves the switch alone, while an update at t=6000
     * moves it.
     */
    private fun handleOnOffUnitUpdate(onOffUnit: SwitchableUnit?) {
        if (onOffUnit != null) {
            _turnedOn.postValue(onOffUnit.isSwitchedOn)
        }
        // The switch only follows unit updates once MIN_TOGGLE_DISCREPANCY has passed since the last toggle.
        if (System.currentTimeMillis() - lastToggleTime >= MIN_TOGGLE_DISCREPANCY && onOffUnit != null) {
            _switchChecked.postValue(onOffUnit.isSwitchedOn)
        }
    }

    private fun handlePowerMeterUnitUpdate(powerMeterUnit: MeasuringUnit?) {
        _hasPowerMeterUnit.postValue(powerMeterUnit != null)
        if (powerMeterUnit != null) {
            _currentPower.postValue(powerMeterUnit.currentPower)
        }
    }

    /**
     * A mode state of 1 counts as on. While the unit is locked, switchChecked is posted at once,
     * bypassing the toggle window. The state value is set synchronously rather than posted.
     */
    private fun handleSwitchUnitUpdate(switchUnit: ModeUnit?) {
        if (switchUnit != null) {
            _turnedOn.postValue(switchUnit.state == 1)
            getStateValue().value = switchUnit.isLocked
            if (switchUnit.isLocked) {
                _switchChecked.postValue(switchUnit.state == 1)
            }
        }
        // This is the same 5000 ms gate used for on/off units, so a locked unit inside the window
        // posts switchChecked only once.
        if (System.currentTimeMillis() - lastToggleTime >= MIN_TOGGLE_DISCREPANCY && switchUnit != null) {
            _switchChecked.postValue(switchUnit.state == 1)
        }
    }

    private fun handleTemperatureUnitUpdate(temperatureUnit: TemperatureUnit?) {
        // hasTemperatureUnit turns false when the stream emits null, which hides the temperature
        // through shouldShowTemperature.
        _hasTemperatureUnit.postValue(temperatureUnit != null)
        if (temperatureUnit != null) {
            _temperature.postValue(temperatureUnit.rawTemperature)
        }
    }

    /**
     * The old request's observer is removed first, so late results from an earlier toggle can no
     * longer change togglePending.
     */
    private fun switchToggleRequestSource(value: LiveData<Resource<Unit>>?) {
        toggleRequestSource?.removeObserver(toggleRequestObserver)
        value?.observe(lifecycleOwner, toggleRequestObserver)
        toggleRequestSource = value
    }

    /**
     * Programmatic changes from binding return early, so setting switchChecked does not loop back
     * into a request. The on/off unit takes precedence over the mode unit. If neither has a loaded
     * value, only switchChecked changes and nothing is sent. A sent request restarts the toggle
     * window.
     */
    fun onSwitchToggled(view: CompoundButton, isChecked: Boolean) {
        if (!view.isTriggeredByUser) {
            return
        }
        _switchChecked.postValue(isChecked)
        val device = deviceLiveData.value
        if (device != null) {
            val onOffUnitValue = onOffUnit?.value
            if (onOffUnitValue != null) {
                switchToggleRequestSource(smartHomeRepository.setOnOff(boxId, onOffUnitValue, isChecked))
                lastToggleTime = System.currentTimeMillis()
                getEvents().postValue(Unit)
                return
            }
            val switchUnitValue = switchUnit?.value
            if (switchUnitValue != null) {
                switchToggleRequestSource(smartHomeRepository.setSwitchState(boxId, switchUnitValue, isChecked))
                lastToggleTime = System.currentTimeMillis()
                getEvents().postValue(Unit)
                return
            }
        }
    }

    /**
     * A null state, such as before any unit reports, is shown as "--".
     */
    fun getSwitchStateText(context: Context, isSwitchOn: Boolean?): String {
        return when (isSwitchOn) {
            true -> context.getString(R.string.device_switch_on)
            false -> context.getString(R.string.device_switch_off)
            null -> "--"
        }
    }

    fun formatTemperature(context: Context, temperature: Int?): String? {
        return TemperatureFormatter.formatTemperature(context, temperature)
    }

    /**
     * The formatted power is inserted into the localized current-power template.
     */
    fun formatCurrentPower(context: Context, currentPower: Int?): String {
        return String.format(
            context.getString(R.string.device_path_current_power),
            PowerFormatter.formatPower(context, currentPower),
        )
    }

    /**
     * The toggle is enabled only when the item is online, has no pending request, and is not
     * locked.
     */
    fun isToggleEnabled(isTogglePending: Boolean, isLocked: Boolean, isOffline: Boolean): Boolean =
        !isOffline && !isTogglePending && !isLocked

    /**
     * The temperature is hidden while an error is shown, even if a temperature unit exists.
     */
    fun shouldShowTemperature(showError: Boolean, hasTemperatureUnit: Boolean): Boolean = hasTemperatureUnit && !showError

    /**
     * Power is shown only for a device that has a power meter and is currently on.
     */
    fun shouldShowCurrentPower(hasPowerMeterUnit: Boolean, isTurnedOn: Boolean): Boolean = hasPowerMeterUnit && isTurnedOn

    companion object {
        /**
         * In milliseconds, compared against differences of System.currentTimeMillis().
         */
        private const val MIN_TOGGLE_DISCREPANCY = 5000
    }
}
