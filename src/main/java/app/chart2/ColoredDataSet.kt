/*
 * A line data set that carries four extra color fields, which default to green, red, red and
 * green.
 */
package app.chart2

import android.graphics.Color
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

class ColoredDataSet(yVals: List<Entry>, label: String) :
    LineDataSet(yVals, label) {
    var colorPrimary = Color.GREEN
    var colorSecondary = Color.RED
    var colorTertiary = Color.RED
    var colorQuaternary = Color.GREEN
}
