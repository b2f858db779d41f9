/*
 * Renders an energy statistics card in Compose and hosts the view-based EnergyChart inside it
 * through AndroidView. All state comes in as parameters and every user action leaves through a
 * callback, so the caller owns loading state, selection and data. EnergyChartCard stacks a title
 * header, optional sub-device tabs, then either the chart (with unit button and marker) or a
 * placeholder, and finally a row of period buttons sized by window width class. createChartData
 * builds a synthetic cosine data set.
 */
package app.chart

import android.view.ViewGroup
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.widget.NestedScrollView
import de.zalriza.android.adc.fds.molecules.controls.button.ButtonStyle2
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import de.zalriza.android.smarthome.commonviews.compose.conditional
import de.zalriza.android.smarthome.details.CommonStrings
import de.zalriza.android.smarthome.details.DetailDimens
import de.zalriza.android.smarthome.details.IconResources
import de.zalriza.android.smarthome.details.viewmodel.DetailsViewModel.ChartTab
import de.zalriza.android.smarthome.details.viewmodel.interfaces.ChartFormatter.LoadingState
import de.zalriza.android.smarthome.details.viewmodel.interfaces.EnergyChartMarkerData
import de.zalriza.android.smarthome.details.viewmodel.interfaces.setChartValueListener
import app.temperature.ChartPeriod
import app.temperature.ChartUnit
import app.temperature.EnergyChartData
import app.temperature.EnergyEntry
import app.chart2.BaseChart
import app.chart2.EnergyChart
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.automation.StatisticsData
import app.theme.AppTheme
import chart.ChartTouchListener
import fds.textviews.FdsBody2Regular
import fds.textviews.FdsBody2SemiBold
import typography.FdsColors

/**
 * The factory runs once per view instance and wires the chart's value and touch listeners and its
 * initial data. The update block runs after it and again on recompositions, so chartData is
 * applied in both places.
 */
@Composable
fun EnergyChartView(
	chartData: EnergyChartData?,
	onCreateListener: ((chart: BaseChart) -> OnChartValueSelectedListener)? = null,
	highlightEnabled: Boolean? = null,
	touchView: NestedScrollView? = null,
) {
	// The same dimension is used as Dp for the Compose modifier and as pixels for the view's
	// layout params, so both heights agree.
	val height = dimensionResource(DetailDimens.energy_chart_height)

	AndroidView(
		factory = { context ->
			EnergyChart(context).apply {
				// Width 0 is passed here because the fillMaxWidth modifier below supplies the
				// width.
				layoutParams = ViewGroup.LayoutParams(
					0,
					context.resources.getDimension(DetailDimens.energy_chart_height).toInt()
				)
				if (onCreateListener != null) {
					// The listener factory receives the chart itself, so the listener it returns
					// can refer back to the same chart instance.
					setChartValueListener(this, onCreateListener(this))
				}
				if (touchView != null) {
					// The touch listener is installed only when a scroll container is passed.
					setOnTouchListener(ChartTouchListener(touchView))
				}
				if (chartData != null) {
					this.setData(chartData)
				}
			}
		},
		modifier = Modifier
			.fillMaxWidth()
			.height(height)
			.padding(horizontal = AppTheme.dimens.cardPadding)
			.padding(top = AppTheme.dimens.sectionSpacing),
		update = {
			if (highlightEnabled == false) {
				// Only an explicit false clears the highlight; null, as passed when marker is
				// null, leaves any current highlight untouched.
				it.highlightValues(null)
			}
			if (chartData != null) {
				// Null data leaves the previously set data in place rather than clearing the
				// chart.
				it.setData(chartData)
			}
		}
	)
}

@Composable
fun SwitchMeasurementUnitButton(
	text: String,
	modifier: Modifier = Modifier,
	onClick: () -> Unit = {}
) {
	// One size sets both the text height and the icon size, so the label and the icon line up at
	// 20dp.
	val iconSize = 20.dp
	// The click handler sits on the whole row, so tapping either the label or the icon triggers
	// onClick.
	Row(
		modifier = modifier
			.wrapContentSize()
			.clickable { onClick() }
			.background(AppTheme.colors.primary, RoundedCornerShape(CornerSize(4.dp))),
		verticalAlignment = Alignment.CenterVertically
	) {
		FdsBody2SemiBold(
			text = text,
			modifier = Modifier
				.height(iconSize)
				.padding(start = AppTheme.dimens.smallSpacing, end = AppTheme.dimens.extraSmallSpacing),
			padding = PaddingValues(0.dp),
			textAlign = TextAlign.Center,
			color = AppTheme.colors.onPrimary,
			maxLines = 1
		)
		Icon(
			painter = painterResource(IconResources.ic_switch_unit),
			contentDescription = null,
			modifier = Modifier
				.padding(end = AppTheme.dimens.smallSpacing)
				.size(iconSize),
			tint = AppTheme.colors.onPrimary
		)
	}
}

// Get mode button label
@Composable
private fun getChartModeSelectionButtonLabel(chartMode: ChartPeriod, compact: Boolean): String {
	// The when covers every ChartPeriod value with no else branch, so a new period must get a
	// label here. compact picks the short string resource.
	return when (chartMode) {
		ChartPeriod.DAILY -> if (compact) stringResource(CommonStrings.chart_mode_daily_compact) else stringResource(
			CommonStrings.chart_mode_daily
		)

		ChartPeriod.WEEKLY -> if (compact) stringResource(CommonStrings.chart_mode_weekly_compact) else stringResource(
			CommonStrings.chart_mode_weekly
		)

		ChartPeriod.MONTHLY -> if (compact) stringResource(CommonStrings.chart_mode_monthly_compact) else stringResource(
			CommonStrings.chart_mode_monthly
		)

		ChartPeriod.YEARLY -> if (compact) stringResource(CommonStrings.chart_mode_yearly_compact) else stringResource(
			CommonStrings.chart_mode_yearly
		)

		ChartPeriod.TWO_YEARLY -> if (compact) stringResource(CommonStrings.chart_mode_two_yearly_compact) else stringResource(
			CommonStrings.chart_mode_two_yearly
		)
	}
}

/**
 * Builds one full cosine period over 31 samples scaled by 0.1. For example, index 0 gives x=1 and
 * y=cos(2π/31)*0.1≈0.098, while x=31 gives 0.1. The interval is 12*86400 = 1,036,800 seconds. The
 * available modes are always MONTHLY and YEARLY, whatever chartMode is.
 */
internal fun createChartData(
	chartMode: ChartPeriod = ChartPeriod.YEARLY,
	chartMeasurementUnit: ChartUnit = ChartUnit.PRICE
): EnergyChartData {
	val totalSamples = 31
	val cosData = List(totalSamples) { index ->
		val x = (index + 1).toFloat()
		x to kotlin.math.cos(2 * x * Math.PI / totalSamples).toFloat()
	}
	val entries = cosData.map { (x, y) ->
		EnergyEntry(x, y * 0.1f)
	}

	val availableModes: List<ChartPeriod> = listOf(
		ChartPeriod.MONTHLY, ChartPeriod.YEARLY
	)

	return EnergyChartData(
		energyEntries = entries,
		measurementIntervalInSeconds = 12 * 86400,
		measurementValuesCount = totalSamples,
		chartMode = chartMode,
		availableChartModes = availableModes,
		chartMeasurementUnit = chartMeasurementUnit,
		energyPrice = 0.25f
	)
}

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun EnergyChartCard(
	title: String? = null,
	state: LoadingState? = null,
	selectedSubDeviceId: String? = null,
	tabs: List<ChartTab>? = null,
	unit: ChartUnit? = null,
	period: ChartPeriod? = null,
	periods: List<ChartPeriod>? = null,
	chartData: EnergyChartData? = null,
	marker: EnergyChartMarkerData? = null,
	onCreateListener: ((chart: BaseChart) -> OnChartValueSelectedListener)? = null,
	touchView: NestedScrollView? = null,
	onUnitClick: () -> Unit = {},
	onDetails: () -> Unit = {},
	onModeChange: (ChartPeriod) -> Unit = {},
	onTabClick: (ChartTab) -> Unit = {},
) {
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.wrapContentHeight()
			.background(AppTheme.colors.surface),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.wrapContentHeight()
				.padding(top = AppTheme.dimens.sectionSpacing),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			FdsBody2SemiBold(
				text = stringResource(CommonStrings.energy_chart_title),
				padding = PaddingValues(0.dp),
				color = FdsColors.Text.primary
			)
			FdsBody2Regular(
				text = title ?: "",
				padding = PaddingValues(0.dp),
				color = FdsColors.Text.secondary
			)
		}

		// Tabs appear only when there are at least two; a single tab or a null list shows no tab
		// row.
		val showTabs = tabs != null && tabs.size >= 2
		// The repeated null check lets tabs smart-cast to non-null inside the block.
		if (showTabs && tabs != null) {
			// The result is -1 when no tab matches selectedSubDeviceId. The indicator check below
			// then draws no indicator.
			val selectedIndex = tabs.indexOfFirst { it.subDeviceId == selectedSubDeviceId }
			val indicatorColor = AppTheme.colors.primary
			Box(
				modifier = Modifier.wrapContentSize(),
				contentAlignment = Alignment.BottomCenter
			) {
				// Elevated strip behind the tab row
				Surface(
					modifier = Modifier
						.fillMaxWidth()
						.defaultMinSize(minHeight = 8.dp)
						.height(8.dp),
					shape = RectangleShape,
					elevation = 4.dp
				) {}
				TabRow(
					selectedTabIndex = selectedIndex,
					modifier = Modifier.fillMaxWidth(),
					backgroundColor = AppTheme.colors.tabBackground,
					indicator = { tabPositions ->
						if (selectedIndex >= 0 && selectedIndex < tabPositions.size) {
							TabRowDefaults.Indicator(
								modifier = with(TabRowDefaults) {
									Modifier.tabIndicatorOffset(tabPositions[selectedIndex])
								},
								color = indicatorColor
							)
						}
					},
					divider = {}
				) {
					// Selection and text colour use the same subDeviceId comparison as
					// selectedIndex, so the highlighted tab matches the indicator.
					tabs.forEach { tab ->
						Tab(
							selected = tab.subDeviceId == selectedSubDeviceId,
							onClick = { onTabClick(tab) },
							modifier = Modifier.background(AppTheme.colors.surface),
							text = {
								FdsBody2Regular(
									text = tab.friendlyName,
									padding = PaddingValues(0.dp),
									textAlign = TextAlign.Center,
									color = if (tab.subDeviceId == selectedSubDeviceId) {
										indicatorColor
									} else {
										FdsColors.Text.primary
									},
									overflow = TextOverflow.Ellipsis,
									maxLines = 1
								)
							}
						)
					}
				}
			}
		}

		Box(
			modifier = Modifier
				.fillMaxWidth()
				.wrapContentHeight()
		) {
			val placeholderSpacing = AppTheme.dimens.placeholderSpacing
			// The chart is drawn only when the loading state is LOADED and the data reports VALID;
			// every other combination falls through to the placeholder.
			val isChartValid = chartData != null && chartData.state == StatisticsData.DataState.VALID
			if (state == LoadingState.LOADED && isChartValid) {
				EnergyChartView(
					chartData = chartData,
					onCreateListener = onCreateListener,
					highlightEnabled = marker?.isChartMarkerVisible,
					touchView = touchView
				)
				// A null unit, or one without a text id, yields an empty button label.
				val unitText = unit?.textId?.let { stringResource(it) } ?: ""
				SwitchMeasurementUnitButton(
					text = unitText,
					modifier = Modifier.padding(
						start = AppTheme.dimens.cardPadding,
						top = AppTheme.dimens.cardPadding
					),
					onClick = { onUnitClick() }
				)
				// The marker overlay shows only when the marker flag is true; tapping it calls
				// onDetails.
				if (marker != null && marker.isChartMarkerVisible) {
					Box(
						modifier = Modifier
							.fillMaxWidth()
							.wrapContentHeight()
							.padding(top = AppTheme.dimens.cardPadding),
						contentAlignment = Alignment.TopCenter
					) {
						CardMarker(marker.markerDate, marker.markerValue1, onClick = { onDetails() })
					}
				}
			} else {
				// A null, LOADING or NOT_LOADED state shows loading, and ERROR shows error. Any
				// other state, such as LOADED with null or non-VALID data, defers to the data's
				// own state; for example LOADED with null data calls fromState(null).
				val placeholderState = when (state) {
					null, LoadingState.LOADING, LoadingState.NOT_LOADED -> PlaceholderState.LOADING
					LoadingState.ERROR -> PlaceholderState.ERROR
					else -> PlaceholderState.fromState(chartData?.state)
				}
				EmptyChartPlaceholder(
					Modifier.conditional(showTabs) { padding(top = placeholderSpacing) },
					PlaceholderType.ENERGY,
					placeholderState
				)
			}
		}

		val chartModeCount = periods?.size ?: 0
		val activity = LocalActivity.current
		// Without an activity, the width class falls back to Compact.
		val widthSizeClass = activity?.let { calculateWindowSizeClass(it).widthSizeClass }
			?: WindowWidthSizeClass.Compact
		val isCompact = widthSizeClass == WindowWidthSizeClass.Compact
		// With three periods on a compact width, buttons are 64dp with short labels and small
		// spacing. With three periods on a wider window, they are 88dp with extra-small spacing.
		// With two or fewer periods, they are 108dp either way.
		val buttonWidth = if (isCompact) {
			if (chartModeCount > 2) 64.dp else 108.dp
		} else {
			if (chartModeCount > 2) 88.dp else 108.dp
		}
		val buttonSpacing = if (chartModeCount > 2 && !isCompact) {
			AppTheme.dimens.extraSmallSpacing
		} else {
			AppTheme.dimens.smallSpacing
		}
		val useCompactLabels = chartModeCount > 2 && isCompact
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = AppTheme.dimens.cardPadding - buttonSpacing)
				.padding(top = AppTheme.dimens.cardPadding, bottom = AppTheme.dimens.smallSpacing),
			horizontalArrangement = Arrangement.End,
			verticalAlignment = Alignment.Top
		) {
			// A null period list renders no buttons. A null period highlights no button. Buttons
			// are enabled only while the state is LOADED.
			periods?.forEach { chartMode ->
				FdsButton(
					text = getChartModeSelectionButtonLabel(chartMode, useCompactLabels),
					modifier = Modifier
						.padding(horizontal = buttonSpacing)
						.width(buttonWidth),
					style = if (period == chartMode) ButtonStyle2.PRIMARY else ButtonStyle2.SECONDARY,
					enabled = state == LoadingState.LOADED,
					onClick = { onModeChange(chartMode) }
				)
			}
		}
	}
}
