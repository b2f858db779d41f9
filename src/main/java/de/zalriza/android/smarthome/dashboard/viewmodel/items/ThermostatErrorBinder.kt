/*
 * Fills a thermostat status TextView from a disconnection flag and an optional ThermostatError.
 * bindThermostatError checks these in order. Disconnection wins and shows a fixed message in the
 * disconnected colour. A null error clears and hides the view. Otherwise the view is shown,
 * setErrorText picks a string for the error type, and ThermostatItemViewModel.setErrorTextColor
 * colours it. The JvmName annotation fixes the class name Java callers use for these functions.
 */
@file:JvmName("ThermostatErrorBinder")

package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.view.View
import android.widget.TextView
import app.automation.SmartHomeDevice2
import resources.ColorIds
import app.resourceids.SectionTitles
import app.thermostat.ThermostatError
import compat.ColorResolver

/**
 * Sets the text of the passed TextView in case of a thermostat error.
 *
 * @param textView The TextView to which the text should be set
 */
private fun setErrorText(
    thermostatError: ThermostatError,
    device: SmartHomeDevice2?,
    textView: TextView
) {
    val resources = textView.resources
    val text = when (thermostatError.errorType) {
        ThermostatError.ThermostatErrorType.NOT_INSTALLED -> resources.getString(SectionTitles.notInstalled)
        ThermostatError.ThermostatErrorType.ADAPTION_IN_PROGRESS -> resources.getString(
            SectionTitles.adaptionInProgress
        )

        ThermostatError.ThermostatErrorType.ADAPTATION_FAILED -> resources.getString(
            SectionTitles.adaptationFailed
        )

        ThermostatError.ThermostatErrorType.VALVE_ISSUE_GENERIC -> resources.getString(
            SectionTitles.valveIssueGeneric
        )

        ThermostatError.ThermostatErrorType.VALVE_BLOCKED -> resources.getString(SectionTitles.valveBlocked)

        // The low-battery text takes the device's minorVersion as its format argument; with no
        // device or no minorVersion it falls back to "--".
        ThermostatError.ThermostatErrorType.LOW_BATTERY -> {
            device?.minorVersion?.let {
                resources.getString(
                    SectionTitles.lowBatteryWithName,
                    it
                )
            } ?: "--"

        }

        else -> "--" // fallback for unknown error types
    }
    textView.text = text
}

fun bindThermostatError(
    textView: TextView,
    thermostatError: ThermostatError?,
    device: SmartHomeDevice2?,
    isThermostatDisconnected: Boolean
) {
    // Checked before the error, so a disconnected thermostat never shows an error text, even when
    // one is passed.
    if (isThermostatDisconnected) {
        textView.text = textView.resources.getString(SectionTitles.thermostatDisconnected)
        textView.visibility = View.VISIBLE
        textView.setTextColor(ColorResolver.resolve(textView.context, ColorIds.disconnectedText))
        return
    }

    if (thermostatError == null) {
        // The text is cleared as well as hidden, so no earlier message remains if the view is made
        // visible again.
        textView.text = ""
        textView.visibility = View.GONE
        return
    }

    textView.visibility = View.VISIBLE
    setErrorText(thermostatError, device, textView)

    // Colour is applied after the text and depends only on the error type.
    ThermostatItemViewModel.setErrorTextColor(thermostatError.errorType, textView)
}
