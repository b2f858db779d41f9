/*
 * Draws a day of temperature readings as lines, split into valid and invalid sets, plus an
 * optional humidity line on a right axis, with time labels and a vertical marker at midnight of
 * the end day. setData converts TemperatureData into a TemperatureChartData whose stored minimum
 * and maximum feed the left-axis range, installs it, then configures the axes, legend, marker line
 * and renderer before interaction. The right axis and legend are switched off on each call and
 * re-enabled only when humidity entries are present. TemperatureTimeFormatter derives the x-axis
 * labels from the measurement interval, value count and timestamp rather than from entry values.
 */
package app.chart2

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import chart.AxisScaler
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.DataRenderer
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.DetailsIntegers
import de.zalriza.android.smarthome.details.DetailsStrings
import app.heating.minusOneDay
import logging.LoggerFacade
import app.temperature.TemperatureData
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kotlin.math.abs
import kotlin.math.ceil

class TemperatureChart : BaseChart {

	/**
	 * Used only by the valid-temperature set; it returns 0 for every point, so that set's fill is
	 * drawn against the zero level.
	 */
	private val fillFormatter = IFillFormatter { _, _ -> 0F }

	constructor(context: Context) : this(context, null)

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
		context,
		attrs,
		defStyle,
	)

	override val unitLabelXAxis get() = context.getString(DetailsStrings.xAxisUnit)

	override val unitLabelYAxisLeft get() = context.getString(DetailsStrings.yAxisLeftUnitTemperature)

	override val unitLabelYAxisRight get() = context.getString(DetailsStrings.yAxisRightUnitTemperature)

	override fun r() {
		super.r()
		setClipValuesToContent(false)
		description.isEnabled = false
	}

	fun setData(data: TemperatureData) {
		val temperatureData = buildChartData(data)
		// Must run before setupLeftAxis, which reads p() and n() from this installed data.
		super.setData(temperatureData)
		// Switched off on every call so a chart reused for data without humidity hides them;
		// setupRightAxis and setupLegend re-enable them.
		axisRight.isEnabled = false
		legend.isEnabled = false
		setupLeftAxis()
		if (data.humidityEntries.isNotEmpty()) {
			setupRightAxis()
			setupLegend()
		}
		// A null measurementTimeMillis leaves the calendar at the current time, because
		// return@apply skips only the assignment.
		val measurementDate = GregorianCalendar().apply {
			time = Date(temperatureData.measurementTimeMillis ?: return@apply)
		}
		setupXAxis(
			measurementIntervalInSeconds = temperatureData.measurementIntervalInSeconds,
			measurementValuesCount = temperatureData.measurementValuesCount,
			chartEndTime = measurementDate,
		)
		addCurrentTimeLine(temperatureData, measurementDate)
		// A fresh combined renderer is installed on every call, with CubicLineRenderer as its only
		// sub-renderer; the chart data holds only LineData.
		val combinedRenderer = CombinedChartRenderer(this, animator, viewPortHandler)
		combinedRenderer.subRenderers = arrayListOf<DataRenderer>(
			CubicLineRenderer(this, animator, viewPortHandler)
		)
		renderer = combinedRenderer
		setupInteraction()
		invalidate()
	}

	/**
	 * Sets are added in a fixed order (valid temperatures, invalid temperatures, humidity), and
	 * each is skipped when its entry list is empty, so the list holds zero to three sets.
	 */
	private fun buildChartData(temperatureData: TemperatureData): TemperatureChartData {
		val sets: List<ILineDataSet> = mutableListOf<ILineDataSet>().apply {
			if (temperatureData.validTemperatureEntries.isNotEmpty())
				add(createValidTemperatureDataSet(temperatureData.validTemperatureEntries, context))
			if (temperatureData.invalidTemperatureEntries.isNotEmpty())
				add(createInvalidTemperatureDataSet(temperatureData.invalidTemperatureEntries))
			if (temperatureData.humidityEntries.isNotEmpty())
				add(createHumidityLineDataSet(temperatureData.humidityEntries, context))
		}
		// The minimum and maximum passed here become p() and n() on the result, so setupLeftAxis
		// scales from these values instead of from the entries.
		return TemperatureChartData(
			temperatureData.minTemperature,
			temperatureData.maxTemperature,
			temperatureData.measurementIntervalInSeconds,
			temperatureData.measurementValuesCount,
			temperatureData.measurementTimeMillis,
		).apply {
			setData(LineData(sets))
		}
	}

	/**
	 * ColoredDataSet takes four separate colour slots, and this is the only set given the shared
	 * zero-level fillFormatter.
	 */
	private fun createValidTemperatureDataSet(
		validTemperatureEntries: List<Entry>,
		context: Context
	): LineDataSet = ColoredDataSet(validTemperatureEntries, "").apply {
		mode = LineDataSet.Mode.HORIZONTAL_BEZIER
		colorPrimary = ContextCompat.getColor(context, ColorResources.validTemperatureColor)
		colorTertiary = ContextCompat.getColor(context, ColorResources.temperatureAccentColor)
		colorSecondary = ContextCompat.getColor(context, ColorResources.defaultColor)
		colorQuaternary = ContextCompat.getColor(context, ColorResources.highlightColor)
		A0(false)
		y0(true)
		A(false)
		z0(1f)
		x0(false)
		w0(ContextCompat.getColor(context, ColorResources.defaultColor))
		this.fillFormatter = this@TemperatureChart.fillFormatter
	}

	/**
	 * No colour resource is applied here, unlike the valid-temperature and humidity sets.
	 */
	private fun createInvalidTemperatureDataSet(invalidTemperatureEntries: List<Entry>) =
		LineDataSet(invalidTemperatureEntries, "").apply {
			mode = LineDataSet.Mode.HORIZONTAL_BEZIER
			A0(false)
			y0(false)
			A(false)
			z0(0f)
			p0(false)
		}

	/**
	 * Humidity is bound to the right axis, whose bounds setupRightAxis fixes at 0 and 100.
	 */
	private fun createHumidityLineDataSet(
		humidityEntries: List<Entry>,
		context: Context
	) = LineDataSet(humidityEntries, resources.getString(DetailsStrings.humidityLabel)).apply {
		mode = LineDataSet.Mode.HORIZONTAL_BEZIER
		o0(ContextCompat.getColor(context, ColorResources.defaultColor))
		A0(false)
		y0(false)
		A(false)
		z0(1f)
		axisDependency = YAxis.AxisDependency.RIGHT
		legend.form = Legend.LegendForm.LINE
		x0(false)
		w0(ContextCompat.getColor(context, ColorResources.defaultColor))
	}

	private fun addCurrentTimeLine(data: TemperatureChartData, chartEndTime: Calendar) {
		// Index of the sample taken at midnight of the chart's end day
		val minutesFromStartOfDay =
			chartEndTime.get(Calendar.HOUR_OF_DAY) * 60 + chartEndTime.get(Calendar.MINUTE)
		val measurementIntervalInMinutes = data.measurementIntervalInSeconds / 60
		// Example: an end time of 14:30 gives 870 minutes; a 900 s interval is 15 minutes and 870
		// / 15 = 58 samples, so with 96 values the line sits at x 38. The interval must be at
		// least 60 s, because a 0-minute interval makes the integer division throw.
		val currentTimeIndex = data.measurementValuesCount - (minutesFromStartOfDay / measurementIntervalInMinutes)
		val color = ContextCompat.getColor(context, ColorResources.baselineColor)
		val limitLine = LimitLine(currentTimeIndex.toFloat()).run {
			lineColor = color
			lineWidth = 1f
			this
		}
		xAxis.K()
		xAxis.m(limitLine)
	}

	/**
	 * Called only when humidity entries exist. The entries are built by hand: a square in the
	 * temperature accent colour and a line for humidity.
	 */
	private fun setupLegend() {
		legend.isEnabled = true
		val entries = listOf<LegendEntry>(
			LegendEntry().apply {
				formColor = ContextCompat.getColor(context, ColorResources.temperatureAccentColor)
				label = resources.getString(DetailsStrings.validTemperatureLabel)
				form = Legend.LegendForm.SQUARE
				formSize = 16f
			},
			LegendEntry().apply {
				formColor = ContextCompat.getColor(context, ColorResources.defaultColor)
				label = resources.getString(DetailsStrings.humidityLabel)
				form = Legend.LegendForm.LINE
				formLineWidth = 2f
				formSize = 16f
			}
		).toTypedArray()
		legend.apply {
			J(entries)
			verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
			horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
			orientation = Legend.LegendOrientation.HORIZONTAL
			K(false)
			i(context.resources.getInteger(DetailsIntegers.textSize).toFloat())
			textColor = ContextCompat.getColor(context, ColorResources.legendTextColor)
			Q(20f)
			k(10f)
		}
	}

	private fun setupXAxis(
		measurementIntervalInSeconds: Int,
		measurementValuesCount: Int,
		chartEndTime: Calendar,
	) {
		// Fall back to the nearest supported label count
		val labelCount =
			context.resources.getInteger(DetailsIntegers.temperatureXLabelCount).let {
				// minByOrNull keeps the first of equally near values in the set's insertion order:
				// 10 is 1 from 9 and becomes 9, while 8 is 1 from both 7 and 9 and becomes 7.
				if (it in SUPPORTED_LABEL_COUNTS)
					return@let it
				else
					SUPPORTED_LABEL_COUNTS.minByOrNull { value -> abs(it - value) }!!.also { supported ->
						LoggerFacade.logDebug(
							"TemperatureChart",
							"The passed label count ($it) is not suited to cover a 24h period, set to $supported"
						)
					}
			}
		xAxis.apply {
			position = XAxis.XAxisPosition.BOTTOM
			L(chartTextColor)
			textColor = chartTextColor
			typeface = BaseChart.typeface
			i(context.resources.getInteger(DetailsIntegers.textSize).toFloat())
			P(false)
			l(context.resources.getInteger(DetailsIntegers.axisLineWidth).toFloat())
			// Forcing exactly labelCount labels matters because TemperatureTimeFormatter picks
			// labels by call order and wraps after labelCount calls.
			setLabelCount(labelCount, true)
			valueFormatter = TemperatureTimeFormatter(
				measurementIntervalInSeconds,
				measurementValuesCount,
				chartEndTime,
				labelCount
			)
		}
	}

	private fun setupRightAxis() {
		axisRight.apply {
			isEnabled = true
			K()
			// This reuses the label-count resource of the left axis, so both sides get the same
			// number of forced labels; the bounds 100 and 0 do not depend on the humidity values.
			val labelCount = context.resources.getInteger(DetailsIntegers.temperatureYLabelCount)
			M(100f)
			N(0f)
			textColor = chartTextColor
			typeface = BaseChart.typeface
			i(context.resources.getInteger(DetailsIntegers.textSize).toFloat())
			O(false)
			R(ContextCompat.getColor(context, ColorResources.gridColor))
			setLabelCount(labelCount, true)
		}
	}

	private fun setupLeftAxis() {
		axisLeft.apply {
			K()
			setLabelCount(context.resources.getInteger(DetailsIntegers.temperatureYLabelCount), true)
			// Here data is the TemperatureChartData installed by setData, so p() and n() pass the
			// stored minimum and maximum temperatures to the scaler, and the result's min and max
			// go to N and M.
			with(
				AxisScaler(y(), AxisScaler.ZoneMode.Fixed(1f, 4f), false).computeAxisRange(
					data.p(),
					data.n(),
				)
			) {
				N(min)
				M(max)
			}
			textColor = chartTextColor
			typeface = BaseChart.typeface
			i(context.resources.getInteger(DetailsIntegers.textSize).toFloat())
			O(false)
			P(true)
			R(ContextCompat.getColor(context, ColorResources.gridColor))
			// The zero line is added only when s() is below zero, whereas PowerChart always adds
			// one.
			if (s() < 0f) addZeroLine()
		}
	}

	private fun addZeroLine() {
		axisLeft.m(
			LimitLine(0f).apply {
				// Compositing over the fully opaque -0x1 keeps the line opaque even when
				// chartTextColor is translucent.
				lineColor = ColorUtils.compositeColors(chartTextColor, -0x1)
				lineWidth = 1f
			}
		)
		axisLeft.Q(true)
	}

	/**
	 * Overrides n() and p() to return the supplied maximum and minimum temperatures. The interval,
	 * value count and timestamp stay public for setData, setupXAxis and addCurrentTimeLine.
	 */
	class TemperatureChartData(
		private val minTemperature: Float,
		private val maxTemperature: Float,
		val measurementIntervalInSeconds: Int,
		val measurementValuesCount: Int,
		val measurementTimeMillis: Long?,
	) :
		CombinedData() {

		override fun n(): Float = maxTemperature

		override fun p(): Float = minTemperature
	}

	/**
	 * Labels ignore the axis value: each call returns the start time plus labelIndex times
	 * hoursPerLabel, then advances labelIndex and wraps it after labelCount calls, so labels stay
	 * correct only while the axis requests exactly labelCount of them in order.
	 */
	private class TemperatureTimeFormatter(
		measurementIntervalInSeconds: Int,
		measurementValuesCount: Int,
		chartEndTime: Calendar,
		private val labelCount: Int,
	) : ValueFormatter() {

		/**
		 * Intervals under 60 s truncate to 0 minutes, which makes totalHours 0 and every label
		 * equal to the start time.
		 */
		private val intervalMinutes: Int = measurementIntervalInSeconds / 60
		private val totalHours: Int = intervalMinutes * measurementValuesCount / 60
		/**
		 * Example: 900 s and 96 values give 15 minutes and 24 hours; 7 labels give ceil(24 / 7) =
		 * 4, so the labels mark 0, 4, … 24 hours, while 9 labels give 3, 13 give 2 and 25 give 1.
		 */
		private var hoursPerLabel: Int = ceil(totalHours.toFloat() / labelCount).toInt()

		/**
		 * Cloned so the shift made in init leaves the caller's calendar untouched.
		 */
		private val chartEndTime = chartEndTime.clone() as Calendar
		private var labelIndex = 0

		init {
			this.chartEndTime.minusOneDay()
		}

		override fun getAxisLabel(value: Float, axis: AxisBase): String {
			val calendar = chartEndTime.clone() as Calendar
			calendar.add(Calendar.HOUR, labelIndex * hoursPerLabel)
			if (++labelIndex == labelCount) labelIndex = 0
			return DateFormat.format("HH:mm", calendar).toString()
		}
	}

	/**
	 * Each count minus one divides 24 (6, 8, 12 and 24 steps), so with 24 hours of samples the
	 * rounded-up hoursPerLabel of 4, 3, 2 or 1 puts the last label exactly 24 hours after the
	 * first.
	 */
	companion object {
		/**
		 * The set includes 25, one label per hour of a full day and one at its end.
		 */
		private val SUPPORTED_LABEL_COUNTS = setOf(7, 9, 13, 25)
	}

}
