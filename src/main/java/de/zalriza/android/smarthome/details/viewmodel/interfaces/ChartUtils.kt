/*
 * Maps a statistics interval to a chart period and attaches a value-selection listener to a chart.
 */
package de.zalriza.android.smarthome.details.viewmodel.interfaces

import app.automation.StatisticsData
import app.temperature.ChartPeriod
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.chart2.BaseChart

/**
 * HOUR and UNKNOWN have no chart period and give null, which the mapNotNull in createChartState
 * drops.
 */
fun StatisticsData.Interval.toChartMode(): ChartPeriod? =
    when (this) {
        StatisticsData.Interval.HOUR -> null
        StatisticsData.Interval.DAY -> ChartPeriod.DAILY
        StatisticsData.Interval.WEEK -> ChartPeriod.WEEKLY
        StatisticsData.Interval.MONTH -> ChartPeriod.MONTHLY
        StatisticsData.Interval.YEAR -> ChartPeriod.YEARLY
        StatisticsData.Interval.TWO_YEARS -> ChartPeriod.TWO_YEARLY
        StatisticsData.Interval.UNKNOWN -> null
    }

fun setChartValueListener(
    baseChart: BaseChart,
    onChartValueSelectedListener: OnChartValueSelectedListener,
) {
    // Replaces any listener set before.
    baseChart.setOnChartValueSelectedListener(onChartValueSelectedListener)
}
