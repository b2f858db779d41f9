/*
 * Shows or hides a thermostat error icon and picks its drawable from the error type; visibility
 * and image are set separately, so a hidden icon still receives an image.
 */
@file:JvmName("ImageViewExtensionsKt")

package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.resourceids.DrawablesResources
import app.thermostat.ThermostatError

fun updateErrorIcon(imageView: AppCompatImageView, error: ThermostatError?, isGroupDisconnected: Boolean) {
    // A disconnected group always shows the icon; otherwise only real errors do.
    val visibility = if (!isGroupDisconnected && (
        error == null ||
        error.errorType == ThermostatError.ThermostatErrorType.GROUP_DIFFERENT_TARGET_TEMPERATURES ||
        error.errorType == ThermostatError.ThermostatErrorType.ADAPTION_IN_PROGRESS)) {
        View.GONE
    } else {
        View.VISIBLE
    }

    imageView.visibility = visibility

    // A null error or any type other than low battery and not installed falls to the generic icon,
    // e.g. a disconnected group with no error shows ERROR_ICON.
    when (error?.errorType) {
        ThermostatError.ThermostatErrorType.LOW_BATTERY ->
            imageView.setImageResource(DrawablesResources.LOW_BATTERY_ICON)
        ThermostatError.ThermostatErrorType.NOT_INSTALLED ->
            imageView.setImageResource(DrawablesResources.NOT_INSTALLED_ICON)
        else ->
            imageView.setImageResource(DrawablesResources.ERROR_ICON)
    }
}
