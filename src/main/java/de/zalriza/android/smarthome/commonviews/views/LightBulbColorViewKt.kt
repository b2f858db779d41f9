@file:JvmName("LightBulbColorViewKt")

package de.zalriza.android.smarthome.commonviews.views

import androidx.databinding.BindingAdapter
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit

/**
 * Set the brightness level of the current light bulb icon.
 *
 * @param view The light bulb view
 * @param level The brightness level in the range between [0..100]
 */
@BindingAdapter(value = ["level"])
fun setLevel(view: LightBulbColorView, level: Int) {
    // A level outside 0..100 in the layout expression throws here.
    view.setLevel(level)
}

/**
 * Set the color information of the current light bulb icon.
 *
 * @param view The light bulb view
 * @param color The color to apply.
 * @param colorTemperatures A list of optional color temperatures which can be used with [color] parameter.
 */
@BindingAdapter(value = ["color", "colorTemperatures"])
fun setColor(view: LightBulbColorView, color: ColorUnit?, colorTemperatures: List<Int>?) {
    view.setColor(color, colorTemperatures)
}

/**
 * Set the state of the user selection indicator
 *
 * @param view The light bulb view
 * @param state The indicator state
 */
@BindingAdapter(value = ["indicatorState"])
fun setIndicatorState(view: LightBulbColorView, state: LightBulbColorView.IndicatorState?) {
    // A null state is ignored, so the indicator keeps its previous elevation.
    state?.let { view.setIndicatorState(it) }
}
