package chart

import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView
import com.github.mikephil.charting.charts.CombinedChart

/**
 * Touch listener that additionally highlights the touched data entry of a chart.
 */
@Suppress("DEPRECATION")
open class ChartTouchListener(private val nestedScrollView: NestedScrollView) : ScrollTouchListener<View>(nestedScrollView) {

    /**
     * Directly selects a data entry for the chart.
     */
    fun selectAt(chartView: CombinedChart, x: Float, y: Float) {
        val highlight = chartView.getHighlightByTouchPoint(x, y)
        chartView.highlightValue(highlight, true)
    }

    /**
     * Sets the selected data entry in the chart to null if the touched data point is already selected.
     * Otherwise, it directly selects the touched one.
     */
    fun toggleHighlightAt(chartView: CombinedChart, x: Float, y: Float) {
        val highlights = chartView.highlighted
        val currentHighlight = highlights?.firstOrNull()
        val highlight = chartView.getHighlightByTouchPoint(x, y)

        // A touch that hits no entry leaves the current highlight unchanged.
        if (highlight == null) {
            return
        }

        // Two highlights count as the same entry when both x and data set index are equal.
        val isSameHighlightAsBefore =
            currentHighlight != null && currentHighlight.x == highlight.x && currentHighlight.dataSetIndex == highlight.dataSetIndex

        if (isSameHighlightAsBefore) {
            // The second argument is passed as true in both branches.
            chartView.highlightValue(null, true)
        } else {
            chartView.highlightValue(highlight, true)
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                (v as? CombinedChart)?.run { toggleHighlightAt(this, event.x, event.y) }
            }
            MotionEvent.ACTION_MOVE -> {
                (v as? CombinedChart)?.run { selectAt(this, event.x, event.y) }
            }
        }
        // The base class still handles claiming the gesture from the scroll view.
        return super.onTouch(v, event)
    }
}
