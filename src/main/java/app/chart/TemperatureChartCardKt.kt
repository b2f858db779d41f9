/*
 * Renders a temperature statistics card in Compose. The card shows a fixed heading, a subtitle
 * chosen by whether valid temperature entries exist, the caller's title line, and then either a
 * chart or a placeholder. TemperatureChartCard picks the chart or the placeholder from the loading
 * state and the data state. It also overlays a CardMarker when the marker data asks for one.
 * TemperatureChartView wraps the view-based TemperatureChart in AndroidView: its factory wires
 * listeners once, while its update block reapplies data and clears highlights on each
 * recomposition.
 */
package app.chart

import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.widget.NestedScrollView
import app.automation.StatisticsData
import app.chart2.BaseChart
import app.chart2.TemperatureChart
import app.temperature.ChartMarkerData
import app.temperature.TemperatureData
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import chart.ChartTouchListener
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.viewmodel.interfaces.ChartFormatter.LoadingState
import de.zalriza.android.smarthome.details.viewmodel.interfaces.setChartValueListener
import fds.textviews.FdsBody2Regular
import fds.textviews.FdsBody2SemiBold
import typography.FdsColors
import fds.textviews.TextBody
import theme.AppTheme

/**
 * Every parameter defaults to null or a no-op, so a call with no arguments shows the loading
 * placeholder, because a null loadingState maps to PlaceholderState.LOADING.
 */
@Composable
public fun TemperatureChartCard(
    title: String? = null,
    loadingState: LoadingState? = null,
    data: TemperatureData? = null,
    markerData: ChartMarkerData? = null,
    chartSelectionListener: ((BaseChart) -> OnChartValueSelectedListener)? = null,
    scrollView: NestedScrollView? = null,
    onRefresh: () -> Unit = { },
) {
    Card(
        modifier = Modifier.fillMaxWidth().wrapContentSize(),
        shape = RectangleShape,
    ) {
        Column(
            modifier = Modifier
                .background(AppTheme.colors.cardBackground)
                .fillMaxWidth()
                .wrapContentSize()
                .padding(top = AppTheme.dimens.padding, bottom = AppTheme.dimens.paddingLarge),
        ) {
            FdsBody2SemiBold(
                text = stringResource(R.string.temperature_chart_title),
                padding = PaddingValues(
                    start = AppTheme.dimens.padding,
                    top = 0.dp,
                    end = AppTheme.dimens.padding,
                    bottom = AppTheme.dimens.paddingExtraSmall,
                ),
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.dimens.paddingSmall)
                    .wrapContentSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The subtitle switches to the no-data text when data is null or its
                // validTemperatureEntries list is empty; the == true comparison treats a null list
                // the same as an empty one.
                val temperatureString =
                    stringResource(
                        if (data?.validTemperatureEntries?.isNotEmpty() == true) {
                            R.string.temperature_chart_subtitle
                        } else {
                            R.string.temperature_chart_subtitle_no_data
                        },
                    )

                TextBody(
                    text = temperatureString,
                    padding = PaddingValues(0.dp),
                    color = FdsColors.Text.secondary,
                )

                // The title parameter fills this description line, not the heading above, which
                // always comes from the string resource; a null title renders an empty string.
                val descriptionString = title ?: ""

                FdsBody2Regular(
                    text = descriptionString,
                    padding = PaddingValues(0.dp),
                    color = FdsColors.Text.primary,
                )
            }
            Box(modifier = Modifier.fillMaxWidth().wrapContentSize()) {
                // The chart needs both LOADED and VALID data; for example, LOADED with data in any
                // other state falls to the else branch, where the placeholder is derived from
                // data.state.
                val hasData =
                    data != null &&
                            data.state == StatisticsData.DataState.VALID

                if (loadingState == LoadingState.LOADED && hasData) {
                    // markerVisible is passed on as a nullable flag: with no markerData it is
                    // null, and the chart view then keeps any existing highlight instead of
                    // clearing it.
                    TemperatureChartView(
                        data = data,
                        chartSelectionListener = chartSelectionListener,
                        markerVisible = markerData?.isChartMarkerVisible,
                        scrollView = scrollView,
                    )

                    if (markerData != null && markerData.isChartMarkerVisible) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentSize()
                                .padding(top = AppTheme.dimens.padding),
                            contentAlignment = Alignment.TopCenter,
                        ) {
                            // Tapping the marker calls onRefresh, whose default does nothing.
                            CardMarker(
                                header = markerData.markerDate,
                                body = markerData.markerValue1,
                                footer = markerData.markerValue2,
                                onClick = { onRefresh() },
                            )
                        }
                    }
                } else {
                    // A missing, loading or not yet loaded state shows the loading placeholder
                    val statusesState =
                        when (loadingState) {
                            null, LoadingState.LOADING, LoadingState.NOT_LOADED ->
                                PlaceholderState.LOADING
                            // The else branch is reached for LOADED and for any state not listed
                            // above; LOADED with VALID data never gets here, so fromState sees a
                            // null or non-VALID data state.
                            LoadingState.ERROR -> PlaceholderState.ERROR
                            else -> PlaceholderState.fromState(data?.state)
                        }
                    EmptyChartPlaceholder(
                        placeholderType = PlaceholderType.TEMPERATURE,
                        state = statusesState,
                    )
                }
            }
        }
    }
}

@Composable
public fun TemperatureChartView(
    data: TemperatureData?,
    chartSelectionListener: ((BaseChart) -> OnChartValueSelectedListener)? = null,
    markerVisible: Boolean? = null,
    scrollView: NestedScrollView? = null,
) {
    // The factory runs only when the view is first created, so the listener and scroll view
    // captured there are not reapplied if these arguments change later; only the update block
    // follows new values.
    AndroidView(
        factory = { context ->
            TemperatureChart(context).apply {
                // The height comes from the same graph_height dimension that the Compose modifier
                // uses, so the view and its slot agree on height.
                layoutParams =
                    ViewGroup.LayoutParams(
                        0,
                        context.resources.getDimension(R.dimen.graph_height).toInt(),
                    )

                if (chartSelectionListener != null) {
                    // The caller's factory receives this chart, so the selection listener it
                    // builds can refer to the chart it is attached to.
                    setChartValueListener(this, chartSelectionListener(this))
                }

                // A touch listener is only installed when a scroll view is given; without one, no
                // touch listener is set here.
                scrollView?.let {
                    setOnTouchListener(ChartTouchListener(it))
                }

                data?.let {
                    setData(it)
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.graph_height))
            .padding(horizontal = AppTheme.dimens.padding)
            .padding(top = AppTheme.dimens.paddingSmall),
        update = { view ->
            if (markerVisible == false) {
                // Only an explicit false clears highlights, and null leaves them as they are. Data
                // is then set again on every update, so the chart follows new data even though the
                // factory already set the first value.
                view.highlightValues(null)
            }

            data?.let { view.setData(it) }
        },
    )
}
