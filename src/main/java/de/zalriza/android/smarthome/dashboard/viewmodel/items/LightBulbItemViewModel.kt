/*
 * Backs one light bulb's dashboard item. It observes the device from SmartHomeRepository and, once
 * the device arrives, binds LiveData sources for its on/off, color and level units, then forwards
 * their values into private MutableLiveData that the view reads. Each bind helper detaches its
 * observer from the previous source before attaching it to the new one, so only one source feeds
 * each observer at a time. A user toggle shows the new state at once, sends a setOnOff request and
 * stamps lastToggleMillis. For five seconds after that, reported on/off values update only
 * deviceTurnedOn and not turnedOnState. The public functions turn these values into visibility
 * flags, status text and a toggle icon.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.content.Context
import android.widget.CompoundButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.heating.getColorName
import app.heating.getShortTemperatureName
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.commondata.models.units.CountUnit
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.details.viewmodel.BaseDetailsViewModel
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import app.automation.ColorTable
import app.automation.DeviceEntry
import app.automation.SmartHomeDevice2
import app.repository.SmartHomeRepository
import app.resourceids.DrawablesResources
import app.resourceids.SectionTitles
import app.thermostat2.isTriggeredByUser

class LightBulbItemViewModel(
    private val smartHomeRepository: SmartHomeRepository,
    connectionStateDetector: ConnectionStateDetector,
    deviceId: String,
    boxId: Long,
) : BaseDetailsViewModel(boxId, connectionStateDetector) {
    private val _colorUnitLive = MutableLiveData<ColorUnit?>()
    private val groupsObserver = Observer<List<ColorTable>> {
        groupsLiveData.postValue(it)
    }

    /**
     * These hold the currently bound sources so that the bind helpers can remove their observer
     * from the old source on the next bind.
     */
    private var groupsLive: LiveData<List<ColorTable>>? = null
    private var onOffUnitLive: LiveData<SwitchableUnit>? = null
    private var colorUnitSource: LiveData<ColorUnit>? = null
    private var levelUnitSource: LiveData<CountUnit>? = null
    private var toggleResourceSource: LiveData<Resource<Unit>>? = null
    private var colorTemperaturesSource: LiveData<List<Int>>? = null
    private val _levelUnitLive = MutableLiveData<CountUnit?>()

    /**
     * _turnedOnState is what the switch displays and may run ahead of the device. _deviceTurnedOn
     * follows every non-null on/off unit update.
     */
    private val _turnedOnState = MutableLiveData<Boolean>().apply { value = false }
    private val _deviceTurnedOn = MutableLiveData<Boolean>().apply { value = false }
    private val _togglePending = MutableLiveData<Boolean>().apply { value = false }
    private val _colorTemperaturesLive = MutableLiveData<List<Int>>().apply { value = emptyList() }
    private val groupsLiveData = MutableLiveData<List<ColorTable>>().apply { value = emptyList() }

    private var lastToggleMillis: Long = 0

    init {
        // Starting the stamp five seconds in the past lets the very first on/off update through
        // the five-second guard in handleOnOffUnitUpdate.
        lastToggleMillis = System.currentTimeMillis() - 5000
    }

    /**
     * This copy of the constructor's boxId is the one passed to setOnOff.
     */
    private val boxId6: Long = boxId
    private val deviceObserver = Observer(::handleLightBulbDeviceUpdate)

    private val deviceLive: LiveData<SmartHomeDevice2> = smartHomeRepository.observeDevice(deviceId)

    private val onOffUnitObserver = Observer(::handleOnOffUnitUpdate)

    private val colorUnitObserver = Observer<ColorUnit?> {
        _colorUnitLive.postValue(it)
    }

    private val levelUnitObserver = Observer<CountUnit?> {
        _levelUnitLive.postValue(it)
    }

    private val toggleResourceObserver = Observer(::handleToggleRequestUpdate)
    private val colorTemperaturesObserver = Observer<List<Int>> {
        _colorTemperaturesLive.postValue(it)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block must stay
     * below the observer properties, otherwise it would register observers that are not yet
     * assigned.
     */
    init {
        deviceLive.observe(lifecycleOwner, deviceObserver)
        bindColorTemperatures(smartHomeRepository.observeIdsForBox(boxId))
        bindGroups(smartHomeRepository.observeItemsForBox(boxId))
    }

    private fun bindGroups(value: LiveData<List<ColorTable>>?) {
        // Passing null only detaches from the current source and clears the stored reference.
        groupsLive?.removeObserver(
            groupsObserver,
        )
        value?.observe(lifecycleOwner, groupsObserver)
        groupsLive = value
    }

    private fun bindColorTemperatures(value: LiveData<List<Int>>?) {
        colorTemperaturesSource?.removeObserver(colorTemperaturesObserver)
        value?.observe(lifecycleOwner, colorTemperaturesObserver)
        colorTemperaturesSource = value
    }

    private fun bindColorUnit(value: LiveData<ColorUnit>?) {
        colorUnitSource?.removeObserver(colorUnitObserver)
        value?.observe(lifecycleOwner, colorUnitObserver)
        colorUnitSource = value
    }

    private fun bindLevelUnit(value: LiveData<CountUnit>?) {
        levelUnitSource?.removeObserver(levelUnitObserver)
        value?.observe(lifecycleOwner, levelUnitObserver)
        levelUnitSource = value
    }

    private fun bindOnOffUnit(value: LiveData<SwitchableUnit>?) {
        onOffUnitLive?.removeObserver(onOffUnitObserver)
        value?.observe(lifecycleOwner, onOffUnitObserver)
        onOffUnitLive = value
    }

    private fun bindToggleResource(value: LiveData<Resource<Unit>>?) {
        toggleResourceSource?.removeObserver(toggleResourceObserver)
        value?.observe(lifecycleOwner, toggleResourceObserver)
        toggleResourceSource = value
    }

    /**
     * The first group that carries a SwitchableUnit supplies the id used to fetch all three units.
     * If there is none, the device id is used instead.
     */
    private fun findOnOffSubunit(device: SmartHomeDevice2): DeviceEntry? {
        return device.getGroupsWithUnit(SwitchableUnit::class.java).firstOrNull()
    }

    private fun handleLightBulbDeviceUpdate(device: SmartHomeDevice2?) {
        // When the device is gone, every unit source is detached, the item is marked not present
        // and the status shows "--".
        if (device == null) {
            bindOnOffUnit(null as LiveData<SwitchableUnit>?)
            bindColorUnit(null as LiveData<ColorUnit>?)
            bindLevelUnit(null as LiveData<CountUnit>?)
            bindToggleResource(null as LiveData<Resource<Unit>>?)
            setNotPresent(true)
            statusTextSource.postValue("--")
        } else {
            statusTextSource.postValue(device.label)
            // Only read-only devices go on to bind their units. Any other device is marked not
            // present and binds nothing.
            if (!device.isReadOnly()) {
                setNotPresent(true)
            } else {
                setNotPresent(false)
                val unitId = findOnOffSubunit(device)?.id ?: device.id
                // A unit source is rebound only when none is bound or the bound one has no value
                // yet. Repeated device updates therefore keep sources that already deliver data.
                onOffUnitLive?.value ?: run {
                    bindOnOffUnit(smartHomeRepository.getUnit(SwitchableUnit::class.java, unitId))
                }
                colorUnitSource?.value ?: bindColorUnit(
                    smartHomeRepository.getUnit(ColorUnit::class.java, unitId),
                )
                levelUnitSource?.value ?: bindLevelUnit(
                    smartHomeRepository.getUnit(CountUnit::class.java, unitId),
                )
            }
        }
    }

    private fun handleOnOffUnitUpdate(onOffUnit: SwitchableUnit?) {
        onOffUnit?.let { _deviceTurnedOn.postValue(it.isSwitchedOn) }
        // Example: after a toggle at t=0, an update at t=3000 ms changes only _deviceTurnedOn. An
        // update at t=5000 ms or later also changes _turnedOnState.
        if (System.currentTimeMillis() - lastToggleMillis >= 5000 &&
            onOffUnit != null
        ) {
            _turnedOnState.postValue(onOffUnit.isSwitchedOn)
        }
    }

    /**
     * Follows the pending setOnOff request. Loading marks the toggle as pending, Success and Error
     * clear it, and Error also marks the item not present.
     */
    private fun handleToggleRequestUpdate(resource: Resource<Unit>?) {
        when (resource?.status) {
            is ResourceState.Loading -> {
                _togglePending.postValue(true)
            }

            is ResourceState.Success -> {
                _togglePending.postValue(false)
            }

            is ResourceState.Error -> {
                _togglePending.postValue(false)
                setNotPresent(true)
            }

            null -> Unit
        }
    }

    /**
     * While the bulb is on and no error is shown, this and isColorTemperatureVisible are
     * complementary: manual RGB shows the color control, and anything else, including a null unit,
     * shows the temperature control. Both return false when the bulb is off or an error is shown.
     */
    fun isColorVisible(isTurnedOn: Boolean, showErrorState: Boolean, colorUnit: ColorUnit?): Boolean {
        if (showErrorState) return false
        if (!isTurnedOn) return false
        return colorUnit?.isManualRgb() == true
    }

    fun isColorTemperatureVisible(
        isTurnedOn: Boolean,
        showErrorState: Boolean,
        colorUnit: ColorUnit?,
    ): Boolean {
        if (showErrorState) return false
        if (!isTurnedOn) return false
        return colorUnit?.isManualRgb() != true
    }

    val togglePending: LiveData<Boolean>
        get() = _togglePending

    /**
     * Being offline overrides the pending flag. The toggle is enabled only when online with no
     * request in flight.
     */
    fun isToggleEnabled(isTogglePending: Boolean, isOffline: Boolean): Boolean {
        if (isOffline) return false
        return !isTogglePending
    }

    val turnedOnState: LiveData<Boolean>
        get() = _turnedOnState

    val deviceTurnedOn: LiveData<Boolean>
        get() = _deviceTurnedOn

    fun onToggleChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Changes for which isTriggeredByUser is false are ignored, so setting the switch from
        // observed state sends no request.
        if (buttonView.isTriggeredByUser) {
            _turnedOnState.postValue(isChecked)
            // A request needs both a loaded device and an on/off unit with a value. Without them,
            // only the displayed state changes and lastToggleMillis is not stamped.
            deviceLive.value?.let {
                onOffUnitLive?.value?.let {
                    bindToggleResource(smartHomeRepository.setOnOff(boxId6, it, isChecked))
                    lastToggleMillis = System.currentTimeMillis()
                    getEvents().postValue(Unit)
                }
            }
        }
    }

    fun buildStatusText(
        context: Context,
        colorUnit: ColorUnit?,
        levelUnit: CountUnit?,
        isTurnedOn: Boolean?,
    ): String {
        val lvl = levelUnit?.count
        // The level is added only when it lies strictly between 0 and 100 and the bulb is on. For
        // example, level 40 in RGB mode gives the color name, a comma and levelFormat of 40, while
        // level 0 or 100 gives the name alone.
        val containsLevel = (lvl != null && lvl > 0 && lvl < 100 && isTurnedOn!!)
        if (colorUnit != null && colorUnit.mode == ColorUnit.ColorMode.RGB) {
            val colorName = if (colorUnit.isManualRgb()) {
                context.getString(SectionTitles.manualRgbColor)
            } else {
                // The name is resolved against the group list as it currently stands, which starts
                // out empty until the box's items arrive.
                colorUnit.getColorName(context, groupsLiveData.value)
            }
            return if (containsLevel) {
                "$colorName, " + context.getString(
                    SectionTitles.levelFormat,
                    lvl,
                )
            } else {
                colorName
            }
        }
        if (colorUnit != null && colorUnit.mode == ColorUnit.ColorMode.COLOR_TEMPERATURE) {
            // This reads the raw bound source's value directly rather than _colorTemperaturesLive,
            // so it is null if no source has emitted yet.
            val shortTempName = colorUnit.getShortTemperatureName(
                context,
                colorTemperaturesSource?.value,
            )
            return if (containsLevel) {
                "$shortTempName, " + context.getString(
                    SectionTitles.levelFormat,
                    lvl,
                )
            } else {
                shortTempName
            }
        }
        // With no color unit, or a mode that is neither RGB nor color temperature, the default
        // label is used, with the same level suffix rule.
        return if (containsLevel) {
            context.getString(SectionTitles.defaultLabel) + ", " + context.getString(
                SectionTitles.levelFormat,
                lvl,
            )
        } else {
            context.getString(SectionTitles.defaultLabel)
        }
    }

    fun getToggleStatusRes(isTurnedOn: Boolean?): Int {
        // The not-present state overrides on/off, and a null state falls back to the off icon.
        return if (getNotPresent().value == true) {
            DrawablesResources.toggleStatusNotPresent
        } else if (isTurnedOn == true) {
            DrawablesResources.toggleStatusOn
        } else if (isTurnedOn == false) {
            DrawablesResources.toggleStatusOff
        } else // isTurnedOn == null
        {
            DrawablesResources.toggleStatusOff
        }
    }

    val colorTemperaturesLive: LiveData<List<Int>>
        get() = _colorTemperaturesLive

    val colorUnitLive: LiveData<ColorUnit?>
        get() = _colorUnitLive

    val levelUnitLive: LiveData<CountUnit?>
        get() = _levelUnitLive
}
