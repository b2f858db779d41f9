/*
 * Picks a tint color for a light bulb ImageView from a ColorUnit and applies it as a single-color
 * tint list with MULTIPLY blending, so the drawable's shading is kept. RGB mode builds a fully
 * bright color from hue and saturation. Color temperature mode and every other mode read a color
 * from a typed array resource by index.
 */
@file:JvmName("LightBulbColorTinter")

package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import app.analytics3.ErrorReporter
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.details.LayoutIds
import logging.LoggerFacade

fun applyColorTint(
    imageView: ImageView,
    colorUnit: ColorUnit?,
    colorTemperatures: List<Int>?,
) {
    val setTintToColor = when (colorUnit?.mode) {
        ColorUnit.ColorMode.RGB -> {
            // If hue or saturation is missing, the function returns before touching the view, so
            // the view keeps whatever tint it had before.
            val saturation = colorUnit.saturation ?: return
            val hue = colorUnit.hue ?: return
            Color.HSVToColor(floatArrayOf(hue.toFloat(), saturation.toFloat(), 1f))
        }
        ColorUnit.ColorMode.COLOR_TEMPERATURE -> {
            // Without a temperature list no index can be found, so the function returns early and
            // leaves the current tint in place.
            if (colorTemperatures.isNullOrEmpty()) return
            val colorTemperature = colorUnit.colorTemperature
            // The position in colorTemperatures selects the array entry. For example, with [2700,
            // 4000, 6500] and a unit at 4000 the index is 1. A value that is not in the list gives
            // -1 and takes the error branch.
            val lastIndex = colorTemperatures.indexOf(colorTemperature)
            if (lastIndex < 0) {
                val error = "No value for $colorTemperature in default color temperatures (index: $lastIndex)"
                LoggerFacade.instance.logErrorWithTag(
                    "LightBulbDetailsVm",
                    error,
                )
                ErrorReporter.getService().report(
                    Exception(error),
                )
                // The tint is still applied, using color 0
                0
            } else {
                getTemperatureColor(imageView, lastIndex)
            }
        }
        else -> getTemperatureColor(imageView, 0)
    }

    ImageViewCompat.setImageTintMode(imageView, PorterDuff.Mode.MULTIPLY)
    ImageViewCompat.setImageTintList(
        imageView,
        ColorStateList.valueOf(setTintToColor),
    )
}

private fun getTemperatureColor(view: ImageView, i: Int): Int {
    val colorBaseObtainStyledAttributes = view.context.resources
        .obtainTypedArray(LayoutIds.thirdLayoutId)
    // If index i holds no color, getColor falls back to 0.
    val color = colorBaseObtainStyledAttributes.getColor(i, 0)
    // The color is read before recycle(), because a recycled TypedArray must not be used again.
    colorBaseObtainStyledAttributes.recycle()
    return color
}
