package app.chart2

import android.graphics.Color
import v8.m_2
import v8.o_2

/**
 * Defaults are green for primary and quaternary, red for secondary and tertiary.
 */
class ColoredDataSet(yVals: List<m_2>, label: String) :
    o_2(yVals, label) {
    var colorPrimary = Color.GREEN
    var colorSecondary = Color.RED
    var colorTertiary = Color.RED
    var colorQuaternary = Color.GREEN
}
