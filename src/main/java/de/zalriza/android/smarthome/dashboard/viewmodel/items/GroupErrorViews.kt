/*
 * Binds a thermostat group's icon and error line onto dashboard views. applyGroupErrorView is the
 * entry point for the text: a disconnected group shows the neutral status and no error hides the
 * line. Any other error becomes a localized, often pluralized message in applyGroupErrorText, and
 * then ThermostatItemViewModel picks its colour. applyThermostatIcon falls back to a placeholder
 * when no temperature is known and otherwise passes the work to bindThermostatIcon.
 */
@file:JvmName("GroupErrorViews")

package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import compat.ColorResolver
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.details.IconResources
import de.zalriza.android.smarthome.details.viewmodel.bindThermostatIcon
import resourceids.ColorResources
import app.resourceids.PluralResources
import app.resourceids.SectionTitles
import app.thermostat.ThermostatError
import app.thermostat.ThermostatError.ThermostatErrorType

fun applyThermostatIcon(
    imageView: AppCompatImageView,
    thermostatUnit: ThermostatUnit?,
    isGroupPresent: Boolean,
    groupError: ThermostatError?,
    alternativeTemperature: Int?,
) {
    // The unit's minimum temperature wins, and the alternative value is used only when the unit
    // gives none. For example, a null unit with an alternative of 21 gives 21.
    val temperature = thermostatUnit?.minTemperature ?: alternativeTemperature

    if (temperature == null) {
        // The colour filter is cleared so that a tint left from an earlier binding does not colour
        // the placeholder.
        imageView.clearColorFilter()
        imageView.setImageResource(IconResources.thermostatPlaceholderIcon)

        return
    }

    bindThermostatIcon(
        imageView,
        thermostatUnit,
        isGroupPresent,
        alternativeTemperature,
    )
}

private fun applyGroupErrorText(
    groupError: ThermostatError,
    targetView: TextView,
) {
    val resources = targetView.resources

    // Each listed error type maps to one string resource, and any type not listed falls through to
    // the literal "--".
    val message =
        when (groupError.errorType) {
            ThermostatErrorType.NOT_INSTALLED ->
                resources.getString(SectionTitles.notInstalledText, groupError.countOfAffectedDevices)

            // The count is passed twice: the first picks the plural form and the second fills the
            // placeholder, so 1 device and 3 devices get different wordings.
            ThermostatErrorType.ADAPTION_IN_PROGRESS ->
                resources.getQuantityString(
                    PluralResources.adaptionInProgressPlural,
                    groupError.countOfAffectedDevices,
                    groupError.countOfAffectedDevices,
                )

            ThermostatErrorType.ADAPTATION_FAILED ->
                resources.getString(SectionTitles.adaptationFailedText, groupError.countOfAffectedDevices)

            ThermostatErrorType.VALVE_ISSUE_GENERIC ->
                resources.getQuantityString(
                    PluralResources.valveIssuePlural,
                    groupError.countOfAffectedDevices,
                    groupError.countOfAffectedDevices,
                )

            ThermostatErrorType.VALVE_BLOCKED ->
                resources.getQuantityString(
                    PluralResources.valveBlockedPlural,
                    groupError.countOfAffectedDevices,
                    groupError.countOfAffectedDevices,
                )

            ThermostatErrorType.GROUP_MULTIPLE_THERMOSTAT_ISSUES ->
                resources.getString(SectionTitles.multipleThermostatIssuesText)

            ThermostatErrorType.GROUP_PARTLY_CONNECTED ->
                resources.getString(SectionTitles.partlyConnectedText, groupError.countOfAffectedDevices)

            ThermostatErrorType.GROUP_DIFFERENT_TARGET_TEMPERATURES ->
                resources.getString(SectionTitles.differentTargetTemperaturesText)

            ThermostatErrorType.LOW_BATTERY ->
                resources.getQuantityString(
                    PluralResources.lowBatteryPlural,
                    groupError.countOfAffectedDevices,
                    groupError.countOfAffectedDevices,
                )

            else -> "--"
        }

    targetView.text = message
}

fun applyGroupErrorView(
    textView: TextView,
    groupError: ThermostatError?,
    isGroupDisconnected: Boolean,
) {
    // Disconnection outranks any error: the neutral status is shown and the function returns
    // before the error is read.
    if (isGroupDisconnected) {
        textView.text = textView.resources.getString(SectionTitles.neutralStatusText)
        textView.visibility = View.VISIBLE
        textView.setTextColor(ColorResolver.getColor(textView.context, ColorResources.neutralColor))

        return
    }

    if (groupError == null) {
        // The text is cleared as well as hidden, so no stale message remains if the line becomes
        // visible again.
        textView.text = ""
        textView.visibility = View.GONE

        return
    } else {
        textView.visibility = View.VISIBLE
    }
    applyGroupErrorText(groupError, textView)

    // The colour is set after the text and depends only on the error type.
    ThermostatItemViewModel.setErrorTextColor(groupError.errorType, textView)
}
