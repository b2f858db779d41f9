/*
 * Builds the status shown for one device of a group on a details screen: title, colors, icon,
 * background, state text and an active flag. At construction it observes three repository streams.
 * The group thermostat is only kept observed and read on demand. The device's temperature and
 * thermostat units are merged into one shared list, which observeUnits exposes. Each display
 * getter takes that list, picks the first unit of each type it needs, and checks it together with
 * the selected device's connected and read-only flags in an ordered when, where the first matching
 * case wins.
 */
package de.zalriza.android.smarthome.details.viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.automation.SmartHomeDevice2
import app.repository.SmartHomeRepository
import app.thermostat2.ImageAndColorResource
import app.thermostat2.ThermostatTemperatureMapper
import compat.ColorResolver
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit
import de.zalriza.android.smarthome.commondata.models.units.StateUnit
import de.zalriza.android.smarthome.commondata.models.units.TemperatureUnit
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.IconResources

/**
 * The unit list holds entries from two streams in whatever order updates arrive, so every getter
 * looks units up by type with firstOrNull rather than by position.
 */
internal class UnitStatusViewModel constructor(
    smartHomeRepository: SmartHomeRepository,
    groupId: String,
    device: SmartHomeDevice2
) : UnitDetailViewModel(
        smartHomeRepository = smartHomeRepository,
        device = device
    ) {
    // Keeps the group thermostat observed; its updates are read on demand via the LiveData value.
    private val thermostatNoOpObsever = Observer<ThermostatUnit?> { }

    private val temperatureObserver = Observer<TemperatureUnit>(this::handleTemperatureUnitUpdate)

    private val thermostatObserver = Observer<ThermostatUnit>(this::handleThermostatAndBatteryUnitUpdate)

    /**
     * The group thermostat is fetched by groupId, while the temperature and device thermostat
     * below are fetched by the device's own id.
     */
    private val groupThermostatLiveData = smartHomeRepository.getUnit(ThermostatUnit::class.java, groupId)
    private val temperatureLiveData = smartHomeRepository.getUnit(TemperatureUnit::class.java, device.id)

    private var deviceThermostatLiveData = smartHomeRepository.getUnit(ThermostatUnit::class.java, device.id)
    /**
     * Starts as an empty mutable list so that the update handlers can cast it and edit it in place
     * from the first update; with a null value their safe calls would drop updates.
     */
    private val unitsLiveData = MutableLiveData<List<BaseUnit>>().apply { value = mutableListOf() }

    /**
     * Runs after the property initializers above, so every LiveData and observer already exists;
     * all three observations are bound to the inherited lifecycleOwner.
     */
    init {
        groupThermostatLiveData.observe(lifecycleOwner, thermostatNoOpObsever)
        temperatureLiveData.observe(lifecycleOwner, temperatureObserver)
        deviceThermostatLiveData.observe(lifecycleOwner, thermostatObserver)
    }

    /**
     * The temperature case applies only when the device's minTemperature differs from the group's.
     * For example, group 40 and device 44 shows the target text, while 40 and 40 falls through to
     * "--". Before the group value arrives it is null, so any non-null device value counts as
     * different.
     */
    override fun getTitle(context: Context, units: List<BaseUnit>): String {
        val device = units.filterIsInstance<ThermostatUnit>().firstOrNull()
        val group = units.filterIsInstance<StateUnit>().firstOrNull()

        val groupTargetTemperature = groupThermostatLiveData.value?.minTemperature
        val deviceTargetTemperature = device?.minTemperature
        val shouldShowTemperature = deviceTargetTemperature != null && groupTargetTemperature != deviceTargetTemperature

        return when {
            selectedDevice.connected == true -> context.getString(DetailsStrings.device_connected)
            !selectedDevice.isReadOnly() -> context.getString(DetailsStrings.thermostat_not_present)
            device?.isSwitchable == true -> context.getString(DetailsStrings.thermostat_switchable)
            group?.state == 1 -> context.getString(DetailsStrings.state_active)
            device?.isHeating == true -> context.getString(DetailsStrings.thermostat_heating)
            shouldShowTemperature -> getThermostatTargetTempText(context, deviceTargetTemperature)
            else -> "--"
        }
    }

    /**
     * Only the connected flag matters here; unit contents are ignored.
     */
    override fun getTitleColor(context: Context, units: List<BaseUnit>): Int {
        return when {
            selectedDevice.connected == true -> ColorResolver.getColor(context, ColorResources.color_got_tuned)
            else -> ColorResolver.getColor(context, ColorResources.color_not_tuned)
        }
    }

    /**
     * The drawable comes from the same mapper result that getTintColor uses, so icon and tint stay
     * consistent for a given unit.
     */
    override fun getIcon(context: Context, units: List<BaseUnit>): Drawable {
        val device = units.filterIsInstance<ThermostatUnit>().firstOrNull()

        return ColorResolver.getDrawable(context, getThermostatStatusInfo(device).imageResource)
    }

    /**
     * Switchable thermostats get a dimmed icon at 0.3 alpha; everything else, including no
     * thermostat unit, is fully opaque.
     */
    override fun getIconAlpha(context: Context, units: List<BaseUnit>): Float {
        val device = units.filterIsInstance<ThermostatUnit>().firstOrNull()

        return when {
            device?.isSwitchable == true -> 0.3f
            else -> 1f
        }
    }

    /**
     * Returns null when the mapper supplies no color resource, leaving the icon untinted.
     */
    override fun getTintColor(context: Context, units: List<BaseUnit>): Int? {
        val device = units.filterIsInstance<ThermostatUnit>().firstOrNull()
        return getThermostatStatusInfo(device).colorResources?.let {
            ColorResolver.getColor(context, it)
        }
    }

    /**
     * For an adaptation error other than NO_ERROR, the installation states get the installation
     * drawable, ADAPTATION_IN_PROGRESS gets no background, and any other error gets the
     * unavailable drawable. The later cases are reached only when the error is null or NO_ERROR.
     */
    override fun getBackgroundDrawable(context: Context, units: List<BaseUnit>): Drawable? {
        val device = units.filterIsInstance<ThermostatUnit>().firstOrNull()

        return when {
            !selectedDevice.isReadOnly() -> ColorResolver.getDrawable(context, IconResources.unavailable_drawable)
            selectedDevice.connected == true -> ColorResolver.getDrawable(context, IconResources.connected_drawable)
            device?.adaptationError != null && device.adaptationError != ThermostatUnit.AdaptationError.NO_ERROR -> {
                when (device.adaptationError) {
                    ThermostatUnit.AdaptationError.INSTALLATION_MODE, ThermostatUnit.AdaptationError.INSTALLATION_IN_PREPARATION -> ColorResolver.getDrawable(
                        context,
                        IconResources.installation_drawable
                    )
                    ThermostatUnit.AdaptationError.ADAPTATION_IN_PROGRESS -> null
                    else -> ColorResolver.getDrawable(context, IconResources.unavailable_drawable)
                }
            }
            !selectedDevice.isReadOnly() -> ColorResolver.getDrawable(context, IconResources.not_present_drawable)
            device?.isSupported == true -> ColorResolver.getDrawable(context, IconResources.roof_drawable)
            device?.isAdapting == true -> ColorResolver.getDrawable(context, IconResources.square_drawable)
            device?.let { it.isHeating && !it.isSwitchable } == true -> ColorResolver.getDrawable(
                context,
                IconResources.ellipse_drawable
            )
            else -> null
        }
    }

    /**
     * Adaptation errors take precedence over the temperature reading. Without a TemperatureUnit,
     * or with a null rawTemperature, the text is "--".
     */
    override fun getStateText(context: Context, units: List<BaseUnit>): String {
        val device = units.filterIsInstance<ThermostatUnit>().firstOrNull()
        val temperature = units.filterIsInstance<TemperatureUnit>().firstOrNull()
        val temperatureUnit = temperature?.rawTemperature

        return when {
            !selectedDevice.isReadOnly() -> context.getString(DetailsStrings.device_not_read_only)
            device?.adaptationError != null && device.adaptationError != ThermostatUnit.AdaptationError.NO_ERROR -> {
                when (device.adaptationError) {
                    ThermostatUnit.AdaptationError.INSTALLATION_MODE, ThermostatUnit.AdaptationError.INSTALLATION_IN_PREPARATION -> context.getString(DetailsStrings.adaptation_installation)
                    ThermostatUnit.AdaptationError.ADAPTATION_IN_PROGRESS -> context.getString(
                        DetailsStrings.adaptation_in_progress
                    )
                    ThermostatUnit.AdaptationError.ADAPTATION_FAILED -> context.getString(DetailsStrings.adaptation_failed)
                    ThermostatUnit.AdaptationError.VALVE_BLOCKED -> context.getString(DetailsStrings.valve_blocked)
                    ThermostatUnit.AdaptationError.VALVE_TRAVEL_TOO_SHORT -> context.getString(DetailsStrings.valve_travel_too_short)
                    else -> "--"
                }
            }

            else -> temperatureUnit?.let { temp ->
                context.getString(
                    DetailsStrings.temperature_value,
                    TemperatureUnit.formatTemperature(temp)
                )
            } ?: "--"
        }
    }

    /**
     * Exposes the shared list, typed as read-only, that the two update handlers rebuild.
     */
    override fun observeUnits(): LiveData<List<BaseUnit>> = unitsLiveData

    /**
     * True when any ThermostatUnit in the list is in ADAPTATION_IN_PROGRESS; a null or empty list
     * gives false.
     */
    override fun hasCustomState(units: List<BaseUnit>?): Boolean {
        return units?.find {
            it is ThermostatUnit && it.adaptationError == ThermostatUnit.AdaptationError.ADAPTATION_IN_PROGRESS
        } != null
    }

    /**
     * The group thermostat comes from the LiveData value, not from the list, so it may be null
     * until its first update. In that case any non-null device minTemperature triggers the
     * temperature case.
     */
    override fun isActive(units: List<BaseUnit>): Boolean {
        val device = units.filterIsInstance<ThermostatUnit>().firstOrNull()
        val groupDevice = groupThermostatLiveData.value

        val group = units.filterIsInstance<StateUnit>().firstOrNull()

        val groupTargetTemperature = groupDevice?.minTemperature
        val deviceTargetTemperature = device?.minTemperature
        val shouldShowTemperature = deviceTargetTemperature != null && groupTargetTemperature != deviceTargetTemperature

        return when {
            !selectedDevice.isReadOnly() -> false
            // This differs from getTitle in two ways. The temperature case here needs NO_ERROR and
            // comes before connected, and the group-state check comes last. A unit with no
            // adaptation value at all (adaptationError null) does not qualify.
            device?.adaptationError == ThermostatUnit.AdaptationError.NO_ERROR && shouldShowTemperature -> true
            selectedDevice.connected == true -> true
            !selectedDevice.isReadOnly() -> true
            device?.isSwitchable == true -> true
            device?.isHeating == true -> true
            group?.state == 1 -> true
            else -> false
        }
    }

    private fun getThermostatTargetTempText(context: Context, thermostatTargetTemp: Int?): String {
        return when {
            // A missing target temperature shows "--" instead of a formatted value.
            thermostatTargetTemp == null -> "--"
            // 253 and 254 are special target values that stand for off and on. Any other value is
            // formatted as a half-degree step.
            thermostatTargetTemp == 253 -> context.getString(DetailsStrings.thermostat_target_off)
            thermostatTargetTemp == 254 -> context.getString(DetailsStrings.thermostat_target_on)
            else -> context.getString(DetailsStrings.thermostat_target_temperature, ThermostatUnit.formatHalfDegreeTemperature(thermostatTargetTemp))
        }
    }

    /**
     * Passes a null unit through unchanged, together with the read-only flag and the unit's
     * minTemperature, so the mapper picks image and color for every combination.
     */
    private fun getThermostatStatusInfo(thermostatUnit: ThermostatUnit?): ImageAndColorResource {
        return ThermostatTemperatureMapper.getDisplayState(
            thermostatUnit,
            selectedDevice.isReadOnly(),
            thermostatUnit?.minTemperature
        )
    }

    /**
     * Removing every TemperatureUnit before adding the new one keeps at most one in the list. A
     * null update only removes. postValue then republishes the same list instance asynchronously.
     */
    private fun handleTemperatureUnitUpdate(temperatureUnit: TemperatureUnit?) {
        (unitsLiveData.value as MutableList<BaseUnit>?)?.apply {
            removeAll { it is TemperatureUnit }
            temperatureUnit?.let { this.add(it) }
        }?.also {
            unitsLiveData.postValue(it)
        }
    }

    /**
     * Same replace-then-post pattern as the temperature handler, applied to ThermostatUnit
     * entries, so at most one thermostat unit is in the list at a time.
     */
    private fun handleThermostatAndBatteryUnitUpdate(thermostatUnit: ThermostatUnit?) {
        (unitsLiveData.value as MutableList<BaseUnit>?)?.apply {
            removeAll { it is ThermostatUnit }
            thermostatUnit?.let { this.add(it) }
        }?.also {
            unitsLiveData.postValue(it)
        }
    }

    companion object
}
