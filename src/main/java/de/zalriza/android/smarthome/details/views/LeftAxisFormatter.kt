/*
 * Formats left-axis values with one decimal when the axis's r() is below its y() minus one, and as
 * whole numbers otherwise.
 */
package de.zalriza.android.smarthome.details.views

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.ValueFormatter

class LeftAxisFormatter(private val axisLeft: YAxis) : ValueFormatter() {

    override fun d(f: Float): String {
        return if (axisLeft.r() < axisLeft.y() - 1) {
            "%.1f".format(f)
        } else {
            "%.0f".format(f)
        }
    }
}
