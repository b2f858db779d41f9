/*
 * Binds thermostat temperatures and icons into views; both public functions use the unit's own
 * value first and fall back to the alternative temperature. The text binding formats 254 and codes
 * 16..56, shows a drawable for 253 and a dash for anything else. The icon binding asks
 * ThermostatTemperatureMapper for an image and an optional tint.
 */
@file:JvmName("TemperatureViewBinder")
@file:JvmMultifileClass

package de.zalriza.android.smarthome.details.viewmodel

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.thermostat2.ThermostatTemperatureMapper
import compat.ColorResolver
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.details.R
import logging.LoggerFacade

// The thermostat icon and temperature text of the tiles and details; part of TemperatureViewBinder.

/**
 * Shows the unit temperature, or the alternative temperature if there is none, in the text view.
 */
fun bindTemperatureText(
    textView: TextView,
    unitTemperature: Int?,
    alternativeTemperature: Int?,
) {
    val temperature = unitTemperature ?: alternativeTemperature

    if (temperature == null) {
        textView.text = "-"
        // Every branch sets both text and background, so a drawable from an earlier 253 never
        // stays behind.
        textView.background = null
        return
    }

    // 254 and 253 are special values outside the regular 16..56 range
    if (temperature == 254 ||
        (16..56).contains(temperature)
    ) {
        textView.text = ThermostatTemperatureMapper.formatTemperatureText(textView.context, temperature)
        textView.background = null
    } else if (temperature == 253) {
        textView.text = ""
        textView.background = ContextCompat.getDrawable(textView.context, R.drawable.ic_adapter_loading_list)
    } else {
        // Any other code lands here; for example, 15 is neither 254 nor in 16..56 nor 253, so it
        // shows a dash.
        textView.text = "-"
        textView.background = null
    }
}

fun bindThermostatIcon(
    imageView: androidx.appcompat.widget.AppCompatImageView,
    thermostatUnit: ThermostatUnit?,
    isDevicePresent: Boolean,
    alternativeTemperature: Int?,
) {
    // Cleared first, so an earlier tint stays off when the new state has no colour resources.
    imageView.clearColorFilter()

    // A unit with minTemperature 40 uses 40 even when the alternative is 30.
    val temperature = thermostatUnit?.minTemperature ?: alternativeTemperature
    val state = ThermostatTemperatureMapper.getDisplayState(thermostatUnit, isDevicePresent, temperature)

    imageView.setImageResource(state.imageResource)
    state.colorResources?.let { colorRes ->
        applyIconColor(imageView, colorRes)
    }
    // Logs only for a present device without adaptation error, outside anti-freeze (253), whose
    // state has no colour.
    if (isDevicePresent && temperature != 253 &&
        thermostatUnit?.adaptationError == ThermostatUnit.AdaptationError.NO_ERROR && state.colorResources == null) {
        LoggerFacade.instance.logErrorText("Unexpected target temperature of thermostat unit or color not needed: $temperature")
    }
}

private fun applyIconColor(imageView: androidx.appcompat.widget.AppCompatImageView, colorRes: Int) {
    val color = ColorResolver.resolve(imageView.context, colorRes)
    imageView.setColorFilter(color)
}
