/*
 * Supplies the energy chart's default date and number formats, two checks on a LoadingState, and a
 * routine that highlights the chart values picked by a selection. Each format property is a getter
 * that builds a new formatter on every read, with date patterns in the default locale, so no two
 * reads ever share one instance.
 */
package de.zalriza.android.smarthome.details.viewmodel.interfaces

import android.graphics.PointF
import com.github.mikephil.charting.highlight.Highlight
import de.zalriza.android.smarthome.details.utils.EnergyFormatter
import app.chart2.BaseChart
import app.chart2.DetailChartHighlighter
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Provides the date and number formats of the energy chart, loading state checks and value highlighting.
 */
interface ChartFormatter {

    /**
     * Abbreviated weekday name, used as the weekly axis label.
     */
    val weekdayFormat: SimpleDateFormat
        get() = SimpleDateFormat("EEE", Locale.getDefault())

    val valueFormatter: EnergyFormatter.KilowattHourFormatter
        get() = EnergyFormatter.KilowattHourFormatter

    /**
     * Always two decimals, so 1.5 formats as 1.50; the decimal separator follows the default
     * locale.
     */
    val decimalFormat: DecimalFormat
        get() = DecimalFormat("0.00")

    val dateFormat: SimpleDateFormat
        get() = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    /**
     * Month number without padding, so March gives 3.
     */
    val monthNumberFormat: SimpleDateFormat
        get() = SimpleDateFormat("M", Locale.getDefault())

    val timeFormat: SimpleDateFormat
        get() = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Day of month without padding, so the 5th gives 5.
     */
    val dayOfMonthFormat: SimpleDateFormat
        get() = SimpleDateFormat("d", Locale.getDefault())

    val monthYearFormat: SimpleDateFormat
        get() = SimpleDateFormat("MMMM yyyy", Locale.getDefault())

    fun highlightValue(
        chart: BaseChart,
        highlight: Highlight,
    ) {
        // The cast throws ClassCastException unless the chart's highlighter is the
        // DetailChartHighlighter that BaseChart installs.
        val grappHighlighter = chart.highlighter as DetailChartHighlighter
        val selectedData = PointF(highlight.i(), highlight.k())
        val result =
            grappHighlighter.j(
                selectedData.x,
                selectedData.y,
            )
        val highlightsList =
            grappHighlighter.h(
                result.c.toFloat(),
                selectedData.x,
                selectedData.y,
            )
        // Replaces the chart's current highlights with every entry of the returned list.
        chart.highlightValues(
            highlightsList.toTypedArray(),
        )
    }

    fun isLoading(loadingState: LoadingState): Boolean {
        return loadingState == LoadingState.LOADING
    }

    fun isError(loadingState: LoadingState): Boolean {
        return loadingState == LoadingState.ERROR
    }

    enum class LoadingState {
        NOT_LOADED,
        LOADING,
        ERROR,
        LOADED,
    }

    companion object
}
