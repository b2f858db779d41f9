package chart

import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView
import app.chart2.a_2

/**
 * Touch listener that additionally highlights the touched data entry of a chart.
 */
@Suppress("DEPRECATION")
open class ChartTouchListener(private val nestedScrollView: NestedScrollView) : ScrollTouchListener<View>(nestedScrollView) {

    /**
     * Directly selects a data entry for the chart.
     */
    fun selectAt(chartView: a_2, x: Float, y: Float) {
        val highlight = chartView.m(x, y)
        chartView.p(highlight, true)
    }

    /**
     * Sets the selected data entry in the chart to null if the touched data point is already selected.
     * Otherwise, it directly selects the touched one.
     */
    fun toggleHighlightAt(chartView: a_2, x: Float, y: Float) {
        val highlights = chartView.highlighted
        val currentHighlight = highlights?.firstOrNull()
        val highlight = chartView.m(x, y)

        // A touch that hits no entry leaves the current highlight unchanged.
        if (highlight == null) {
            return
        }

        // Two highlights count as the same entry when both h() and j() are equal.
        val isSameHighlightAsBefore =
            currentHighlight != null && currentHighlight.h() == highlight.h() && currentHighlight.j() == highlight.j()

        if (isSameHighlightAsBefore) {
            // The second argument is passed as true in both branches.
            chartView.p(null, true)
        } else {
            chartView.p(highlight, true)
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                (v as? a_2)?.run { toggleHighlightAt(this, event.x, event.y) }
            }
            MotionEvent.ACTION_MOVE -> {
                (v as? a_2)?.run { selectAt(this, event.x, event.y) }
            }
        }
        // The base class still handles claiming the gesture from the scroll view.
        return super.onTouch(v, event)
    }
}
