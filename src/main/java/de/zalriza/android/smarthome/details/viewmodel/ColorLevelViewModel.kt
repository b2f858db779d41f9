/*
 * Keeps a device's color and level units current and builds the title, icon, state text and active
 * flag for bulbs from them. For devices that are not bulbs, each override returns the parent's
 * result. Setup binds at most one color source and one level source: it searches the device's own
 * units first, and searches the matching group's units only if the device bound neither. Each
 * source setter moves an observer onto new repository LiveData. Each update replaces the unit of
 * its type in mutableUnitsLiveData and re-emits the list.
 */
package de.zalriza.android.smarthome.details.viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.automation.ColorTable
import app.automation.SmartHomeDevice2
import compat.ColorResolver
import app.heating.getColorName
import app.heating.getShortTemperatureName
import app.repository.SmartHomeRepository
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit.ColorMode
import de.zalriza.android.smarthome.commondata.models.units.CountUnit
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.commondata.models.units.Unit
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.IconResources

class ColorLevelViewModel(
    smartHomeRepository: SmartHomeRepository,
    groupId:String,
    device: SmartHomeDevice2,
) :
    SwitchGroupMetaDataViewModel(smartHomeRepository,groupId, device) {

    /**
     * Detaches colorUnitObserver from the previous LiveData before attaching it to the new one, so
     * only one color source feeds the list; assigning null just detaches.
     */
    private var colorUnitSource: LiveData<ColorUnit>? = null
        set(value) {
            field?.removeObserver(colorUnitObserver)
            value?.observe(lifecycleOwner, colorUnitObserver)
            field = value
        }
    /**
     * Same observer swap as the color source, for the count unit that carries the level.
     */
    private var levelUnitSource: LiveData<CountUnit>? = null
        set(value) {
            field?.removeObserver(levelUnitObserver)
            value?.observe(lifecycleOwner, levelUnitObserver)
            field = value
        }

    private val colorUnitObserver =
        Observer<ColorUnit?>(::handleColorUnitUpdate)

    private val levelUnitObserver =
        Observer<CountUnit?>(::handleLevelUnitUpdate)

    /**
     * Edits the list held by mutableUnitsLiveData in place and drops the update while that list is
     * null. A null unit removes every ColorUnit without adding one. Reassigning the same list
     * still notifies observers.
     */
    private fun handleColorUnitUpdate(colorUnit: ColorUnit?) {
        val collected: MutableList<Unit> = (mutableUnitsLiveData.value as MutableList<Unit>?) ?: return

        // Add to collected units while kicking out the old model of the same type.
        collected.removeAll { it is ColorUnit }
        colorUnit?.also { collected.add(it) }
        mutableUnitsLiveData.value = collected
    }

    /**
     * Mirrors the color handler for CountUnit, e.g. [switch, count 30] plus an update to count 60
     * gives [switch, count 60].
     */
    private fun handleLevelUnitUpdate(levelUnit: CountUnit?) {
        val collected: MutableList<Unit> = (mutableUnitsLiveData.value as MutableList<Unit>?) ?: return

        // Add to collected units while kicking out the old model of the same type.
        collected.removeAll { it is CountUnit }
        levelUnit?.also { collected.add(it) }
        mutableUnitsLiveData.value = collected
    }

    /**
     * Only the first unit of each type binds, because a set source blocks later ones. The LiveData
     * is looked up by the unit's id.
     */
    private fun bindUnit(unit: Unit) {
        if (unit is ColorUnit && colorUnitSource == null) {
            colorUnitSource = smartHomeRepository.getUnit(ColorUnit::class.java, unit.id)
        }
        if (unit is CountUnit && levelUnitSource == null) {
            levelUnitSource = smartHomeRepository.getUnit(CountUnit::class.java, unit.id)
        }
    }

    /**
     * Returns "--" unless switch, color and count units are all present and the switch is on. For
     * example, temperature mode with level 40 formats the short temperature label and 40.
     */
    override fun getTitle(context: Context,units:List<Unit>): String {
        if(!selectedDevice.isBulb)  return super.getTitle(context,units)

        val onOffUnit = units.find { unit -> unit is SwitchableUnit } as SwitchableUnit?
        val colorUnit = units.find { unit -> unit is ColorUnit } as ColorUnit?
        val levelUnit = units.find { unit -> unit is CountUnit } as CountUnit?

        if(colorUnit==null) return "--"
        if(onOffUnit==null) return "--"
        if(levelUnit==null) return "--"

        if(!onOffUnit.isSwitchedOn) return "--"

        if(colorUnit.mode==ColorMode.COLOR_TEMPERATURE) {
            // colorTemperatures.value is null until the repository LiveData first delivers, and is
            // passed on as it is.
            val colorTemperatureLabel =
                colorUnit.getShortTemperatureName(context,colorTemperatures.value)
            return context.getString(
                DetailsStrings.details_title_light_temperature_and_level,
                colorTemperatureLabel,
                levelUnit.count
            )
        }

        if(colorUnit.mode==ColorMode.RGB) {

        // Manual RGB shows the fixed manual-color text, otherwise the name from the presets; both
        // branches use the same temperature-and-level format.
        val colorLabel = if(colorUnit.isManualRgb()) {
            val manualColorText = context.getString(DetailsStrings.details_manual_color)
            context.getString(
                DetailsStrings.details_title_light_temperature_and_level,
                manualColorText,
                levelUnit.count
            )
        }
        else {
            val colorName = colorUnit.getColorName(context,colorPresets.value)
            context.getString(
                DetailsStrings.details_title_light_temperature_and_level,
                colorName,
                levelUnit.count
            )
        }
            return colorLabel
        }

        // Any other mode, such as UNKNOWN, ends here.
        return "--"
    }

    /**
     * Keyed by device.getTimestamp(). It is observed only so that value stays current for
     * getTitle; the handlers do nothing.
     */
    private val colorTemperatures: LiveData<List<Int>> =
        smartHomeRepository.observeIdsForBox(device.getTimestamp())

    private fun onColorTemperaturesChanged(originIds: List<Int>) {
    }

    private val colorPresets: LiveData<List<ColorTable>> =
        smartHomeRepository.observeItemsForBox(device.getTimestamp())

    private fun onColorPresetsChanged(originIds: List<ColorTable>) {
    }

    /**
     * Runs after the property initializers above it, so both LiveData fields already exist.
     */
    init {
        colorTemperatures.observe(lifecycleOwner) { onColorTemperaturesChanged(it) }
        colorPresets.observe(lifecycleOwner) { onColorPresetsChanged(it) }
    }

    /**
     * Must stay after the observer fields: the source setters attach those observers, and an
     * earlier position would hand them uninitialized fields.
     */
    init {
        for (unit in device.allUnits) {
            bindUnit(unit)
        }
        // Fall back to the units of the matching group when the device's own units bound no color or level source.
        if (colorUnitSource == null && levelUnitSource == null && device.groups.isNotEmpty()) {
            // Only the group whose groupId matches is used; if none matches, nothing binds.
            device.groups.firstOrNull { it.groupId == groupId }?.units?.forEach { bindUnit(it) }
        }
    }

    override fun getIcon(context: Context,units:List<Unit>):Drawable? {
        if(!selectedDevice.isBulb)  return super.getIcon(context,units)
        // A read-only bulb gets its own icon.
        if(!selectedDevice.isReadOnly()) {
            return ColorResolver.getDrawable(context,IconResources.ic_light_bulb)
        }
        else {
            return ColorResolver.getDrawable(context,IconResources.ic_light_bulb_read_only)
        }
    }

    override fun getBackgroundDrawable(context: Context,units:List<Unit>) :Drawable?{
        if(!selectedDevice.isBulb)  return super.getBackgroundDrawable(context,units)

        // Bulbs get no background drawable.
        return null
    }

    override fun getStateText(context: Context,units:List<Unit>) :String{
        if(!selectedDevice.isBulb)  return super.getStateText(context,units)

        // A read-only bulb shows the parent's state text instead of the light state.
        if(!selectedDevice.isReadOnly()) {
            return context.getString(DetailsStrings.details_light_state)
        }
        else {
            return super.getStateText(context,units)
        }
    }

    override fun isActive(units:List<Unit>) :Boolean {
        if(!selectedDevice.isBulb)  return super.isActive(units)

        val onOffUnit = units.filterIsInstance<SwitchableUnit>().firstOrNull() ?: return false
        val colorUnit = units.filterIsInstance<ColorUnit>().firstOrNull() ?: return false
        // The count unit must be present, but its value does not affect the result.
        val levelUnit = units.filterIsInstance<CountUnit>().firstOrNull() ?: return false
        // Active requires the switch on and a known color mode.
        return onOffUnit.isSwitchedOn && (colorUnit.mode != ColorMode.UNKNOWN)
    }

    companion object
}
