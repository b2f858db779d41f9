/*
 * Supplies shared display logic for thermostat cards: status text and status icon from a
 * ThermostatUnit's mode flags, a formatted temperature, an indicator state number, and whether
 * controls are enabled given an error. Mode checks read ThermostatUnit flags: open window from
 * isUnlimited, anti-freeze from isSupported and boost from isAdapting. The writable busy flag and
 * the inherited not-present state feed getIndicatorState. getTemperatureText keeps the last
 * formatted temperature in a field, so later calls without a reading reuse it.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.content.Context
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import compat.ColorResolver
import connection.ConnectionStateDetector
import app.resourceids.ids.ColorResources
import app.resourceids.DrawablesResources
import app.resourceids.SectionTitles
import app.thermostat.ThermostatError
import de.zalriza.android.smarthome.commondata.models.units.TemperatureUnit
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.details.viewmodel.BaseDetailsViewModel
import de.zalriza.android.smarthome.utils.TimeUtils

abstract class ThermostatItemViewModel(
    boxId: Long,
    connectionStateDetector: ConnectionStateDetector
) : BaseDetailsViewModel(boxId, connectionStateDetector) {

    /**
     * Public and mutable so callers can mark the card busy; busyState exposes the same object
     * read-only.
     */
    val isBusy: MutableLiveData<Boolean> = MutableLiveData(false)
    val busyState: LiveData<Boolean>
        get() = isBusy
    /**
     * Starts empty, so a first call to getTemperatureText without a reading formats an empty value
     * into the template.
     */
    private var temperatureText: String = ""

    private fun formatAntiFreezeModeEnd(context: Context, antiFreezeModeEndTimestamp: Long): String {
        val time = TimeUtils.formatHourMinute(antiFreezeModeEndTimestamp)
        return context.getString(SectionTitles.ANTI_FREEZE_MODE_END, time)
    }

    private fun formatBoostModeEnd(context: Context, boostModeEndTimestamp: Long): String {
        val time = TimeUtils.formatHourMinute(boostModeEndTimestamp)
        return context.getString(SectionTitles.BOOST_MODE_END, time)
    }

    private fun isAntiFreezeActive(thermostatUnit: ThermostatUnit?) = thermostatUnit?.isSupported ?: false

    private fun isBoostActive(thermostatUnit: ThermostatUnit?) = thermostatUnit?.isAdapting ?: false

    private fun isOpenWindowActive(thermostatUnit: ThermostatUnit?) = thermostatUnit?.isUnlimited ?: false

    fun getStatusText(context: Context, thermostatUnit: ThermostatUnit?): String? {
        // Order sets precedence: open window beats anti-freeze, which beats boost; an active mode
        // whose timestamp is null yields null rather than empty text.
        return when {
            thermostatUnit == null -> ""
            isOpenWindowActive(thermostatUnit) -> context.getString(SectionTitles.OPEN_WINDOW)
            // duration is read as the anti-freeze end timestamp and lastUpdate as the boost end
            // timestamp, both shown as hour and minute.
            isAntiFreezeActive(thermostatUnit) -> thermostatUnit.duration?.toLong()?.let { antiFreezeModeEndTimestamp ->
                formatAntiFreezeModeEnd(context, antiFreezeModeEndTimestamp)
            }
            isBoostActive(thermostatUnit) -> thermostatUnit.lastUpdate?.toLong()?.let { boostModeEndTimestamp ->
                formatBoostModeEnd(context, boostModeEndTimestamp)
            }
            else -> ""
        }
    }

    fun getTemperatureText(context: Context, temperatureUnit: TemperatureUnit?): String {
        temperatureUnit?.rawTemperature?.let {
            val temperature = TemperatureUnit.formatTemperature(it)
            val degreeUnit = context.getString(SectionTitles.DEGREE_UNIT)
            // The non-breaking space keeps the number and the degree unit from being wrapped onto
            // separate lines.
            temperatureText = "$temperature" + "\u00a0" + degreeUnit
        }
        return context.getString(SectionTitles.TEMPERATURE_TEXT, temperatureText)
    }

    fun getStatusIcon(thermostatUnit: ThermostatUnit?): Int? {
        return when {
            // Open window has no icon here, and when both anti-freeze and boost are active the
            // anti-freeze icon wins.
            isAntiFreezeActive(thermostatUnit) -> DrawablesResources.ANTI_FREEZE_ICON
            isBoostActive(thermostatUnit) -> DrawablesResources.BOOST_ICON
            else -> null
        }
    }

    /**
     * Returns 2 for any error, or when not-present or busy is true or still null, since != false
     * treats null like true; only no error with both values false gives 3.
     */
    fun getIndicatorState(thermostatError: ThermostatError?) = when {
        thermostatError != null -> {
            2
        }
        getNotPresent().value != false || isBusy.value != false -> {
            2
        }
        else -> {
            3
        }
    }

    fun isAdaptionInProgress(thermostatError: ThermostatError?) =
        thermostatError?.errorType == ThermostatError.ThermostatErrorType.ADAPTION_IN_PROGRESS

    fun isAnyModeActive(thermostatUnit: ThermostatUnit?) =
        isBoostActive(thermostatUnit) || isAntiFreezeActive(thermostatUnit)

    fun isModeActiveWithoutError(thermostatUnit: ThermostatUnit?, thermostatError: ThermostatError?): Boolean {
        // A low-battery error still lets an active mode count; any other error makes the result
        // false.
        return if (thermostatError == null ||
            thermostatError.errorType == ThermostatError.ThermostatErrorType.LOW_BATTERY) {
            isBoostActive(thermostatUnit) || isAntiFreezeActive(thermostatUnit)
        } else {
            false
        }
    }

    fun isControlEnabled(
        showError: Boolean,
        isLocked: Boolean,
        thermostatError: ThermostatError?
    ): Boolean {
        // With showError false the result is isLocked only for no error or the two non-blocking
        // types, e.g. showError false, isLocked true and LOW_BATTERY give false.
        return if (showError) {
            false
        } else {
            if (thermostatError?.errorType == ThermostatError.ThermostatErrorType.GROUP_DIFFERENT_TARGET_TEMPERATURES
                || thermostatError?.errorType == ThermostatError.ThermostatErrorType.ADAPTION_IN_PROGRESS
                || thermostatError == null) {
                isLocked
            } else {
                false
            }
        }
    }

    companion object {
        fun setErrorTextColor(thermostatErrorType: ThermostatError.ThermostatErrorType, textView: TextView) {
            // Only LOW_BATTERY gets its own text color; every other type uses the general error
            // color.
            val colorRes = when (thermostatErrorType) {
                ThermostatError.ThermostatErrorType.LOW_BATTERY ->
                    ColorResources.LOW_BATTERY_TEXT_COLOR
                else -> ColorResources.ERROR_TEXT_COLOR
            }
            textView.setTextColor(ColorResolver.getColor(textView.context, colorRes))
        }
    }
}
