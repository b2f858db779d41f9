package de.zalriza.android.smarthome.details.viewmodel

import ui.details.ValueAdapter
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager2.widget.ViewPager2
import compat.ColorResolver
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.views.SeekArc
import logging.LoggerFacade
import resources.ResourcesCompatHelper
import app.thermostat2.ThermostatTemperatureMapper

// Helpers responsible for binding temperature-related state and metadata to the
// thermostat UI widgets such as the picker, seek arc, and target temperature label.

/**
 * Shows the unit temperature, or the alternative temperature if there is none, in the text view.
 */
fun bindTemperatureText(
    textView: TextView,
    unitTemperature: Int?,
    alternativeTemperature: Int?,
) {
    val temperature = unitTemperature ?: alternativeTemperature

    // With neither temperature known, a dash is shown and any loading drawable from an earlier
    // bind is cleared.
    if (temperature == null) {
        textView.text = "-"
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
        textView.background = ResourcesCompatHelper.getDrawable(textView.context, R.drawable.ic_adapter_loading_list)
    }
}

fun bindThermostatIcon(
    imageView: androidx.appcompat.widget.AppCompatImageView,
    thermostatUnit: ThermostatUnit?,
    isDevicePresent: Boolean,
    alternativeTemperature: Int?,
) {
    // Clears the tint from an earlier bind, since a state without colour resources applies no new
    // filter.
    imageView.clearColorFilter()

    // The minimum temperature of the unit is preferred; the alternative is used only when the unit
    // or its minimum is null.
    val temperature = thermostatUnit?.minTemperature ?: alternativeTemperature
    val state = ThermostatTemperatureMapper.getDisplayState(thermostatUnit, isDevicePresent, temperature)

    imageView.setImageResource(state.imageResource)
    state.colorResources?.let { colorRes ->
        applyIconColor(imageView, colorRes)
    }
    // Logs a present, error-free unit whose display state has no colour, except for the loading
    // value 253 where no colour is expected.
    if (isDevicePresent && temperature != 253 &&
        thermostatUnit?.colorUnit == ThermostatUnit.AdaptationError.NO_ERROR && state.colorResources == null) {
        LoggerFacade.instance.logErrorText("Unexpected target temperature of thermostat unit or color not needed: $temperature")
    }
}

private fun applyIconColor(imageView: androidx.appcompat.widget.AppCompatImageView, colorRes: Int) {
    val color = ColorResolver.resolve(imageView.context, colorRes)
    imageView.setColorFilter(color)
}


fun setSeekArcMax(seekArc: SeekArc, value: Int) {
    seekArc.max = value
}

fun setSeekArcMin(seekArc: SeekArc, value: Int) {
    seekArc.min = value
}

fun scrollPickerTo(picker: ViewPager2, temperature: Int?) {
    temperature?.let {
        // Find the index of the item for the temperature
        var itemIndex = (picker.adapter as ValueAdapter).indexOfValue(TemperatureConverter.convertApiToUi(it))
        if (itemIndex == -1) itemIndex = 0
        // Scroll to the calculated index
        Handler(Looper.getMainLooper()).postDelayed({
            picker.setCurrentItem(itemIndex, true)
        }, 20)
    }
}

fun setPickerItems(picker: ViewPager2, items: MutableList<Int>?) {
    items?.let {
        val adapter = ValueAdapter()
        adapter.setItems(it)
        picker.adapter = adapter
        // Keeps every page alive offscreen, so the limit grows with the list; a null list leaves
        // the current adapter in place.
        picker.offscreenPageLimit = it.size
    }

}
