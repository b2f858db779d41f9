/*
 * Builds the detail header for a switch group by tracking at most one ModeUnit and one
 * SwitchableUnit, each fed from a repository LiveData. At construction it binds the device's own
 * units, and only if neither type is found it binds the units of the group whose id matches
 * groupId. Each observer update replaces units of its type in one shared mutable list and posts
 * that list, which observeUnits exposes. The title, icon, background, state text and color are
 * then derived from a unit list passed in, together with the selected device's switch and
 * read-only flags.
 */
package de.zalriza.android.smarthome.details.viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.automation.SmartHomeDevice2
import compat.ColorResolver
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.commondata.models.units.ModeUnit
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.IconResources
import logging.LoggerFacade
import app.repository.SmartHomeRepository

open class SwitchGroupMetaDataViewModel(
    smartHomeRepository: SmartHomeRepository,
    groupId: String,
    device: SmartHomeDevice2
) : UnitDetailViewModel(smartHomeRepository, device) {

    companion object {}

    /**
     * A ModeUnit takes precedence: state 1 means on, any other value off. Without one, the
     * SwitchableUnit's isSwitchedOn is used; null means no usable unit.
     */
    private fun resolveOnState(units: List<BaseUnit>?): Boolean? {
        if (units == null) {
            return null
        }

        // ModeUnit is checked first, whatever its position: for units [SwitchableUnit on, ModeUnit
        // state 0] the result is false.
        val switchUnit = units.firstOrNull { it is ModeUnit } as? ModeUnit
        if (switchUnit != null) {
            return switchUnit.state == 1
        }

        val onOffUnit = units.firstOrNull { it is SwitchableUnit } as? SwitchableUnit
        // Null when the list holds neither unit type, which getStateText shows as "--".
        return onOffUnit?.isSwitchedOn
    }

    private fun handleSwitchUnitUpdate(switchUnit: ModeUnit?) {
        // The list starts empty and is never set to null here, so this return only skips an update
        // if something else clears the value.
        val switches = mutableUnitsLiveData.value ?: return

        // Remove switch units if they exist
        switches.removeAll { it is ModeUnit }

        // A null emission leaves the list with no ModeUnit, so resolveOnState falls back to the
        // SwitchableUnit.
        if (switchUnit != null) {
            switches.add(switchUnit)
        }

        // The same list instance is changed in place and posted again, not replaced by a copy.
        mutableUnitsLiveData.postValue(switches)
    }

    private fun handleOnOffUnitUpdate(onOffUnit: SwitchableUnit?) {
        val onOffSwitches = mutableUnitsLiveData.value ?: return

        // Remove on/off units if they exist
        onOffSwitches.removeAll { it is SwitchableUnit }

        if (onOffUnit != null) {
            onOffSwitches.add(onOffUnit)
        }

        mutableUnitsLiveData.postValue(onOffSwitches)
    }

    /**
     * Property initialisers run in textual order, so this list and the observers below exist
     * before the init block binds units.
     */
    protected val mutableUnitsLiveData = MutableLiveData<MutableList<BaseUnit>>().apply { value = ArrayList() }
    /**
     * Non-null means a unit of this type is already bound, and bindUnit then skips further units
     * of the same type.
     */
    private var switchUnitLiveData: LiveData<ModeUnit>? = null
    private var onOffUnitLiveData: LiveData<SwitchableUnit>? = null
    /**
     * Kept as fields so removeObserver detaches the same instance that observe attached.
     */
    private val switchUnitObserver: Observer<ModeUnit> = Observer(::handleSwitchUnitUpdate)
    private val onOffUnitObserver: Observer<SwitchableUnit> = Observer(::handleOnOffUnitUpdate)

    /**
     * The first matching unit of each type wins: with SwitchableUnits a and b, only a is observed.
     * Units of neither type are ignored.
     */
    private fun bindUnit(unit: BaseUnit) {
        when {
            (unit is SwitchableUnit) && onOffUnitLiveData == null -> {
                setOnOffUnitLiveData(
                    smartHomeRepository.getUnit(SwitchableUnit::class.java, unit.id)
                )
            }
            (unit is ModeUnit) && switchUnitLiveData == null -> {
                setSwitchUnitLiveData(
                    smartHomeRepository.getUnit(ModeUnit::class.java, unit.id)
                )
            }
        }
    }

    private fun setOnOffUnitLiveData(value: LiveData<SwitchableUnit>?) {
        // Detaching the old source first keeps a single LiveData feeding each unit type.
        onOffUnitLiveData?.removeObserver(onOffUnitObserver)
        value?.observe(lifecycleOwner, onOffUnitObserver)
        onOffUnitLiveData = value
    }

    private fun setSwitchUnitLiveData(value: LiveData<ModeUnit>?) {
        switchUnitLiveData?.removeObserver(switchUnitObserver)
        value?.observe(lifecycleOwner, switchUnitObserver)
        switchUnitLiveData = value
    }

    init {
        device.allUnits.forEach {
            bindUnit(it)
        }

        // Fall back to the units of the matching group
        if (onOffUnitLiveData == null && switchUnitLiveData == null && device.groups.isNotEmpty()) {
            // Only the first group with a matching id is used. When none matches, no unit is bound
            // and the list stays empty.
            val unitIds = device.groups.firstOrNull { it.groupId == groupId }

            unitIds?.units?.forEach {
                bindUnit(it)
            }
        }

    }

    /**
     * Whether the group's switch unit is locked.
     */
    override fun isActive(units: List<BaseUnit>): Boolean {
        // A list without a ModeUnit counts as inactive.
        val lockedSwitch = units.firstOrNull { it is ModeUnit } as? ModeUnit
        return if (lockedSwitch != null) {
            lockedSwitch.isLocked
        } else {
            false
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun observeUnits(): LiveData<List<BaseUnit>> {
        // The cast is unchecked but holds at runtime, because every MutableList is a List.
        return mutableUnitsLiveData as LiveData<List<BaseUnit>>
    }

    override fun getTitle(context: Context, units: List<BaseUnit>): String {
        val lockedSwitch = units.firstOrNull { it is ModeUnit } as? ModeUnit
        // A title appears only for a locked ModeUnit. An unlocked or missing one yields "--".
        if (lockedSwitch != null) {
            if (lockedSwitch.isLocked) {
                return context.getString(DetailsStrings.lockedTitle)
            }
        }
        return "--"
    }

    /**
     * Returns the icon for the group.
     *
     * @return The icon.
     */
    override fun getIcon(context: Context, units: List<BaseUnit>): Drawable? {
        // The same icon is returned whatever the units are.
        return ColorResolver.getDrawable(context, IconResources.switchGroupIcon)
    }

    override fun getBackgroundDrawable(context: Context, units: List<BaseUnit>): Drawable? {
        // A writable switch device takes precedence, so a locked ModeUnit only sets the background
        // for other devices.
        return if (selectedDevice.isSwitch && !selectedDevice.isReadOnly()) {
            ColorResolver.getDrawable(context, IconResources.switchBackground)
        } else if (units.firstOrNull { it is ModeUnit && it.isLocked } != null) {
            return ColorResolver.getDrawable(context, IconResources.lockedBackground)
        } else {
            null
        }
    }

    override fun getStateText(context: Context, units: List<BaseUnit>): String {
        // A writable switch shows fixed text without reading the units.
        if (selectedDevice.isSwitch && !selectedDevice.isReadOnly()) {
            return context.getString(DetailsStrings.switchStateText)
        }

        val isOn = resolveOnState(units)
        return when (isOn) {
            true -> context.getString(DetailsStrings.stateOn)
            false -> context.getString(DetailsStrings.stateOff)
            else -> {
                LoggerFacade.instance.logDebug("SwitchGroupMetaDataViewModel", "Device ${selectedDevice.id} has no units")
                "--"
            }
        }
    }

    override fun getStateColor(context: Context, units: List<BaseUnit>): Int {
        // The on-color is used only for read-only devices that resolve to on. A writable device
        // with ModeUnit state 1 gets the default color.
        return if (selectedDevice.isReadOnly() && resolveOnState(units) == true) {
            ColorResolver.getColor(context, ColorResources.onStateColor)
        } else {
            ColorResolver.getColor(context, ColorResources.defaultStateColor)
        }
    }
}
