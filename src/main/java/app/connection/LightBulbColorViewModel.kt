/*
 * Works out display values for a light bulb view. A brightness level becomes a float factor. A
 * ColorUnit becomes a color, either from hue and saturation or by finding its temperature's
 * position in a stored list and reading the color at that position in a TypedArray. An indicator
 * state is stored and published through LiveData, with predicates that sort it into active,
 * inactive and disconnected groups.
 */
package app.connection

import android.content.res.TypedArray
import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit.ColorMode
import de.zalriza.android.smarthome.commonviews.views.LightBulbColorView.IndicatorState
import logging.LoggerFacade
import app.analytics3.ErrorReporter

class LightBulbColorViewModel : ViewModel() {

    companion object {}

    private val indicatorStateLiveData = MutableLiveData<IndicatorState?>()
    private var brightnessLevel: Int? = null
    private var colorTemperatures: List<Int> = emptyList()
    private var colorUnit: ColorUnit? = null
    private var indicatorState: IndicatorState? = null

    fun setBrightnessLevel(brightnessLevel: Int): Float {
        // Values outside 0..100 throw IllegalArgumentException before any field changes.
        require(brightnessLevel in 0..100) {
            "Level value $brightnessLevel out of range 0-100"
        }
        this.brightnessLevel = brightnessLevel
        // The factor grows linearly from 0.5 at level 0. For example, 40 gives 0.5 + 0.5 * 0.5 =
        // 0.75, 80 gives 1.0, and 100 gives 1.125, so levels above 80 exceed 1.
        return 0.5f + (brightnessLevel / 80.0f) * 0.5f
    }

    fun resolveColor(
        colorUnit: ColorUnit?,
        colorTemperatures: List<Int>?,
        colorTemperatureValues: TypedArray
    ): Int {
        this.colorUnit = colorUnit
        // A null list keeps the temperatures stored by an earlier call, so later calls may pass
        // null once the list is set.
        if (colorTemperatures != null) {
            this.colorTemperatures = colorTemperatures
        }
        if (colorUnit == null) {
            // With no color unit, the first entry of the TypedArray is used, or 0 if that entry is
            // undefined.
            return colorTemperatureValues.getColor(0, 0)
        }

        return when (colorUnit.mode) {
            ColorMode.RGB -> {
                // A missing saturation or hue returns TRANSPARENT early. Android's HSVToColor
                // expects hue in 0..360 and saturation in 0..1, so the unit's values must already
                // lie in those ranges. The value component is fixed at 1.
                val saturation = colorUnit.saturation?.toFloat() ?: return Color.TRANSPARENT
                val hue = colorUnit.hue?.toFloat() ?: return Color.TRANSPARENT
                Color.HSVToColor(floatArrayOf(hue, saturation, 1f))
            }

            ColorMode.COLOR_TEMPERATURE -> {
                if (this.colorTemperatures.isEmpty()) return Color.TRANSPARENT
                // The temperature must equal a list entry exactly, and its position indexes the
                // TypedArray, so the two must be in the same order. Example: with [2700, 4000,
                // 6500] and 4000, the index is 1, which gives the second color.
                val index = this.colorTemperatures.indexOf(colorUnit.colorTemperature)
                // A temperature that is not in the list is logged and reported, then drawn
                // transparent instead of throwing.
                if (index < 0) {
                    LoggerFacade.instance.logErrorWithTag(
                        "LightBulbColorVM",
                        "No value for ${colorUnit.colorTemperature} in default color temperatures (index: $index)")
                    ErrorReporter.getService().logException(
                        Exception("No value for ${colorUnit.colorTemperature} in default color temperatures (index: $index)"))
                    return Color.TRANSPARENT
                }
                colorTemperatureValues.getColor(index, 0)
            }
            else -> colorTemperatureValues.getColor(0, 0)
        }

    }

    /**
     * Exposes the mutable holder as read-only LiveData; only setIndicatorState writes to it.
     */
    fun getIndicatorStateLiveData(): LiveData<IndicatorState?> {
        return indicatorStateLiveData
    }

    /**
     * True only for the three ACTIVE states. DISCONNECTED, every inactive state and null all give
     * false.
     */
    fun isActiveIndicator(indicatorState: IndicatorState?): Boolean {
        return isActiveCustomColor(indicatorState) || isActiveMixedColor(indicatorState) || isActiveSameColor(indicatorState)
    }

    fun isActiveCustomColor(indicatorState: IndicatorState?): Boolean {
        return indicatorState == IndicatorState.ACTIVE_CUSTOM_COLOR
    }

    fun isActiveMixedColor(indicatorState: IndicatorState?): Boolean {
        return indicatorState == IndicatorState.ACTIVE_MIXED_COLOR
    }

    /**
     * Colored covers custom and mixed colors but not same color. The inactive predicates below
     * follow the same split.
     */
    fun isActiveColored(indicatorState: IndicatorState?): Boolean {
        return isActiveMixedColor(indicatorState) || isActiveCustomColor(indicatorState)
    }

    fun isActiveSameColor(indicatorState: IndicatorState?): Boolean {
        return indicatorState == IndicatorState.ACTIVE_SAME_COLOR
    }

    fun isDisconnected(indicatorState: IndicatorState?): Boolean {
        return indicatorState == IndicatorState.DISCONNECTED
    }

    fun isInactiveState(indicatorState: IndicatorState?): Boolean {
        return isInactiveSameColor(indicatorState) || isInactiveMixedColor(indicatorState) || isInactiveCustomColor(
            indicatorState)
    }

    fun isInactiveCustomColor(indicatorState: IndicatorState?): Boolean {
        return indicatorState == IndicatorState.INACTIVE_CUSTOM_COLOR
    }

    fun isInactiveMixedColor(indicatorState: IndicatorState?): Boolean {
        return indicatorState == IndicatorState.INACTIVE_MIXED_COLOR
    }

    fun isInactiveColored(indicatorState: IndicatorState?): Boolean {
        return indicatorState == IndicatorState.INACTIVE_MIXED_COLOR || indicatorState == IndicatorState.INACTIVE_CUSTOM_COLOR
    }

    fun isInactiveSameColor(indicatorState: IndicatorState?): Boolean {
        return indicatorState == IndicatorState.INACTIVE_SAME_COLOR
    }

    /**
     * Keeps the field and the LiveData in step. Assigning value must happen on the main thread, or
     * LiveData throws.
     */
    fun setIndicatorState(indicatorState: IndicatorState) {
        this.indicatorState = indicatorState
        indicatorStateLiveData.value = indicatorState
    }
}
