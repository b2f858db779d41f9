/*
 * Shows a power statistics card: a fixed title and a caption header, then either a View-based
 * PowerChart with an optional marker card below it, or a placeholder. PowerChartCard picks the
 * branch from loadingState and powerData.state. PowerChartView hosts the chart through
 * AndroidView. createChartView builds and wires the chart when the view is created, and
 * updateChartView pushes new data and marker visibility on later recompositions. Because
 * chartSetup and scrollView are applied only in createChartView, changing them later has no effect
 * on an existing chart.
 */
package app.chart

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.widget.NestedScrollView
import app.chart2.BaseChart
import app.chart2.PowerChart
import app.temperature.ChartMarkerData
import app.temperature.PowerData
import app.theme.AppTheme
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.automation.StatisticsData
import de.zalriza.android.smarthome.details.DetailDimens
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.viewmodel.interfaces.ChartFormatter
import de.zalriza.android.smarthome.details.viewmodel.interfaces.setChartValueListener
import chart.ChartTouchListener
import fds.textviews.FdsBody2Regular
import fds.textviews2.FdsCaption
import typography.FdsColors

@Composable
fun PowerChartCard(
    title: String? = null,
    loadingState: ChartFormatter.LoadingState? = null,
    powerData: PowerData? = null,
    markerData: ChartMarkerData? = null,
    chartSetup: (BaseChart.() -> OnChartValueSelectedListener)? = null,
    scrollView: NestedScrollView? = null,
    action: () -> Unit = { }
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(AppTheme.colors.background)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = AppTheme.spacing.medium)
        ) {
            FdsBody2Regular(
                text = stringResource(DetailsStrings.power_chart_title),
                padding = PaddingValues(0.dp),
                color = FdsColors.Text.primary,
            )
            // A null title yields an empty caption, so the header keeps its two-line layout either
            // way.
            FdsCaption(
                text = title ?: "",
                color = FdsColors.Text.secondary,
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // The chart appears only when loading finished and the data is valid; every other
            // combination, including LOADED with null or invalid data, falls to the placeholder
            // branch.
            if (loadingState == ChartFormatter.LoadingState.LOADED && powerData?.state == StatisticsData.DataState.VALID) {
                PowerChartView(
                    powerData = powerData,
                    chartSetup = chartSetup,
                    markerVisible = markerData?.isChartMarkerVisible,
                    scrollView = scrollView,
                )
                // The marker card is drawn over the chart area, padded down from the top, only
                // when marker data exists and its visibility flag is true.
                if (markerData != null && markerData.isChartMarkerVisible) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(top = AppTheme.spacing.large),
                        contentAlignment = Alignment.Center
                    ) {
                        CardMarker(
                            markerData.markerDate,
                            markerData.markerValue1,
                            markerData.markerValue2,
                            { action() })
                    }
                }
            } else {
                // Until the data has been loaded, only the loading or error placeholder is shown
                val placeholderState = when (loadingState) {
                    // A null loading state counts as loading. The remaining case is LOADED with
                    // unusable data, where fromState receives powerData's state, or null when
                    // powerData itself is null.
                    null,
                    ChartFormatter.LoadingState.LOADING,
                    ChartFormatter.LoadingState.NOT_LOADED -> PlaceholderState.LOADING
                    ChartFormatter.LoadingState.ERROR -> PlaceholderState.ERROR
                    else -> PlaceholderState.fromState(powerData?.state)
                }
                EmptyChartPlaceholder(
                    placeholderType = PlaceholderType.POWER,
                    state = placeholderState,
                )
            }
        }
    }
}

@Composable
fun PowerChartView(
    powerData: PowerData?,
    chartSetup: (BaseChart.() -> OnChartValueSelectedListener)? = null,
    markerVisible: Boolean? = null,
    scrollView: NestedScrollView? = null
) {

    // AndroidView calls factory once when the view is created and update after it and on later
    // recompositions, so on first display the data is set in both.
    AndroidView(
        factory = { context: Context ->
            createChartView(chartSetup, scrollView, powerData, context)
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(DetailDimens.chart_height))
            .padding(horizontal = AppTheme.spacing.large)
            .padding(top = AppTheme.spacing.medium),
        update = { chart ->
            updateChartView(markerVisible, powerData, chart)
        },
    )
}

private fun createChartView(
    chartSetup: (BaseChart.() -> OnChartValueSelectedListener)?,
    scrollView: NestedScrollView?,
    powerData: PowerData?,
    context: Context
): PowerChart {
    val powerChart = PowerChart(context)
    // The width of 0 is only a starting value; the AndroidView modifier (fillMaxWidth, fixed
    // height) decides the size actually used.
    powerChart.layoutParams = ViewGroup.LayoutParams(
        0,
        context.resources.getDimension(DetailDimens.chart_height).toInt()
    )
    chartSetup?.let {
        // chartSetup runs with the chart as receiver, and the listener it returns is registered
        // for value selection.
        setChartValueListener(powerChart, it(powerChart))
    }
    scrollView?.let {
        // With a scroll view given, chart touches go through ChartTouchListener, which receives
        // that scroll view.
        powerChart.setOnTouchListener(ChartTouchListener(it))
    }
    powerData?.let {
        powerChart.setData(it)
    }
    return powerChart
}

private fun updateChartView(
    markerVisible: Boolean?,
    powerData: PowerData?,
    chart: PowerChart
) {
    // Only an explicit false clears the highlighted entry; null leaves any current highlight as it
    // is.
    if (markerVisible == false) {
        chart.highlightValues(null)
    }
    // Null data leaves the chart showing whatever it was last given.
    powerData?.let {
        chart.setData(it)
    }
}
