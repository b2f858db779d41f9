/*
 * Draws power readings as bars on the left axis and, when voltage samples exist, a voltage line on
 * a right axis, under time labels that step through 60 minutes. setData is the single entry point:
 * it converts PowerData into a PowerChartData, hands it to the base chart, then configures the
 * axes, legend and interaction. The left axis is set up after the data is installed because its
 * range is computed from that data. Right axis and legend are switched off on every call and
 * turned back on only when voltage entries are present, so a reused chart drops them once voltage
 * disappears.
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
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.DetailsIntegers
import de.zalriza.android.smarthome.details.DetailsStrings
import app.heating.minusOneHour
import logging.LoggerFacade
import app.temperature.PowerData
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kotlin.math.abs

class PowerChart : BaseChart {

	constructor(context: Context) : this(context, null)

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

	override val unitLabelXAxis get() = context.getString(DetailsStrings.xAxisUnit)

	override val unitLabelYAxisLeft get() = context.getString(DetailsStrings.yAxisLeftUnit)

	override val unitLabelYAxisRight get() = context.getString(DetailsStrings.yAxisRightUnit)

	override fun r() {
		super.r()
		setClipValuesToContent(false)
		legend.isEnabled = false
		description.isEnabled = false
	}

	fun setData(data: PowerData) {
		val powerData = buildChartData(data)
		// Must run before setupLeftAxis, which reads the installed data to size the left axis.
		super.setData(powerData)
		// Switched off on every call; setupRightAxis and setupLegend turn them back on only when
		// voltage entries exist, so a chart reused for data without voltage hides both.
		axisRight.isEnabled = false
		legend.isEnabled = false
		// A null measurementTimeMillis leaves the calendar at the moment of the call, because
		// return@apply skips only the assignment and GregorianCalendar() starts at the current
		// time.
		val measurementDate = GregorianCalendar().apply {
			time = Date(powerData.measurementTimeMillis ?: return@apply)
		}
		setupLeftAxis()
		setupXAxis(measurementDate)
		if (data.voltageEntries.isNotEmpty()) {
			setupRightAxis()
			setupLegend()
		}
		setupInteraction()
		invalidate()
	}

	/**
	 * The line part holds the voltage set only when voltage entries exist, while the bar part is
	 * always built from the power entries, even when that list is empty; both parts end up in one
	 * PowerChartData.
	 */
	private fun buildChartData(powerData: PowerData): PowerChartData {
		val sets = mutableListOf<ILineDataSet>()
		if (powerData.voltageEntries.isNotEmpty())
			sets.add(createVoltageLineDataSet(powerData.voltageEntries, context))
		val lineData = LineData(sets).apply {
			s(false)
		}
		val barData = BarData(createPowerBarDataSet(powerData.powerEntries, context))
		return PowerChartData(
			powerData.measurementIntervalInSeconds,
			powerData.measurementValuesCount,
			powerData.measurementTimeMillis,
		).apply {
			setData(barData)
			setData(lineData)
		}
	}

	/**
	 * Power bars are bound to the left axis, whose range setupLeftAxis derives from the installed
	 * data.
	 */
	private fun createPowerBarDataSet(
		powerEntries: List<BarEntry>,
		context: Context
	) = BarDataSet(powerEntries, resources.getString(DetailsStrings.powerLabel)).apply {
		o0(ContextCompat.getColor(context, ColorResources.powerBarColor))
		A(false)
		axisDependency = YAxis.AxisDependency.LEFT
		legend.form = Legend.LegendForm.SQUARE
		w0(ContextCompat.getColor(context, ColorResources.defaultColor))
		A0(255)
	}

	/**
	 * Voltage is bound to the right axis, whose bounds setupRightAxis fixes from the label count
	 * rather than from the voltage values.
	 */
	private fun createVoltageLineDataSet(
		voltageEntries: List<Entry>,
		context: Context
	) = LineDataSet(voltageEntries, resources.getString(DetailsStrings.voltageLabel)).apply {
		mode = LineDataSet.Mode.HORIZONTAL_BEZIER
		o0(ContextCompat.getColor(context, ColorResources.voltageColor))
		A0(false)
		y0(false)
		z0(1f)
		axisDependency = YAxis.AxisDependency.RIGHT
		legend.form = Legend.LegendForm.LINE
		x0(false)
		w0(ContextCompat.getColor(context, ColorResources.defaultColor))
	}

	/**
	 * Called only when voltage entries exist. The entries are built by hand, so the legend shows
	 * exactly these two items, a square for power and a line for voltage, in the colours given
	 * here rather than colours read from the data sets.
	 */
	private fun setupLegend() {
		legend.isEnabled = true
		val entries = listOf<LegendEntry>(
			LegendEntry().apply {
				formColor = ContextCompat.getColor(context, ColorResources.powerLegendColor)
				label = resources.getString(DetailsStrings.powerLabel)
				form = Legend.LegendForm.SQUARE
				formSize = 16f
			},
			LegendEntry().apply {
				formColor = ContextCompat.getColor(context, ColorResources.voltageColor)
				label = resources.getString(DetailsStrings.voltageLabel)
				form = Legend.LegendForm.LINE
				formLineWidth = 2f
				formSize = 16f
			}
		).toTypedArray()
		legend.apply {
			isEnabled = true
			J(entries)
			verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
			horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
			orientation = Legend.LegendOrientation.HORIZONTAL
			K(false)
			i(context.resources.getInteger(DetailsIntegers.textSize).toFloat())
			textColor = ContextCompat.getColor(context, ColorResources.legendTextColor)
			Q(20f)
			k(-1f)
		}
	}

	private fun setupXAxis(measurementDate: Calendar) {
		// Fall back to the nearest supported label count
		val labelCount =
			context.resources.getInteger(DetailsIntegers.powerXLabelCount).let {
				// minByOrNull keeps the first of equally near values in the set's insertion order:
				// 9 is 2 from both 7 and 11 and becomes 7, while 12 is 1 from both 11 and 13 and
				// becomes 11.
				if (it in SUPPORTED_LABEL_COUNTS)
					return@let it
				else
					SUPPORTED_LABEL_COUNTS.minByOrNull { value -> abs(it - value) }!!.also { supported ->
						LoggerFacade.logDebug(
							"PowerChart",
							"The passed label count ($it) is not suited to cover a 60 min period, set to $supported"
						)
					}
			}
		xAxis.apply {
			position = XAxis.XAxisPosition.BOTTOM
			typeface = BaseChart.typeface
			textColor = chartTextColor
			L(chartTextColor)
			i(context.resources.getInteger(DetailsIntegers.textSize).toFloat())
			P(false)
			l(context.resources.getInteger(DetailsIntegers.axisLineWidth).toFloat())
			// Forcing exactly labelCount labels matters because PowerTimeFormatter picks each
			// label by call order and wraps after labelCount calls.
			setLabelCount(labelCount, true)
			valueFormatter = PowerTimeFormatter(measurementDate, labelCount)
		}
	}

	private fun setupLeftAxis() {
		axisLeft.apply {
			K()
			setLabelCount(context.resources.getInteger(DetailsIntegers.powerYLabelCount), true)
			with(
				AxisScaler(y(), AxisScaler.ZoneMode.Dynamic(-1), true)
					.computeAxisRange(data.u().p(), data.u().n())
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
			addZeroLine()
			valueFormatter = object : ValueFormatter() {

				// One decimal is shown only while both r() and the negated s() stay below y()
				// minus one; otherwise values are rounded to whole numbers, so 12.34 becomes
				// "12.3" or "12". String.format uses the default locale, so the decimal separator
				// follows it.
				override fun getFormattedValue(value: Float): String {
					val isDecimal =
						this@apply.r() < this@apply.y() - 1 && -this@apply.s() < this@apply.y() - 1
					return if (isDecimal) String.format("%.1f", value) else String.format("%.0f", value)
				}
			}
		}
	}

	private fun setupRightAxis() {
		axisRight.apply {
			isEnabled = true
			K()
			val labelCount = context.resources.getInteger(DetailsIntegers.powerYLabelCount)
			// N gets 200 and M gets 200 plus 10 per gap between labels, the same pair the left
			// axis fills with the scaler's min and max; with labelCount 6 that is 200 and 250, so
			// the forced, evenly spaced labels fall 10 apart.
			N(200F)
			M(200f + ((labelCount - 1) * 10f))
			typeface = BaseChart.typeface
			textColor = chartTextColor
			i(context.resources.getInteger(DetailsIntegers.textSize).toFloat())
			O(false)
			R(ContextCompat.getColor(context, ColorResources.gridColor))
			setLabelCount(labelCount, true)
		}
	}

	private fun addZeroLine() {
		axisLeft.m(
			LimitLine(0f).apply {
				// Compositing over -0x1, a fully opaque ARGB value, yields an opaque colour even
				// when chartTextColor carries transparency.
				lineColor = ColorUtils.compositeColors(chartTextColor, -0x1)
				lineWidth = 1f
			}
		)
		axisLeft.Q(true)
	}

	/**
	 * Labels ignore the axis value and depend only on call order: each call returns the start time
	 * plus labelIndex times minutesPerLabel, then advances labelIndex and wraps it to 0 after
	 * labelCount calls. The labels stay correct only while the axis asks for exactly labelCount
	 * labels, left to right, per pass.
	 */
	private class PowerTimeFormatter(
		chartEndTime: Calendar,
		private val labelCount: Int,
	) : ValueFormatter() {

		/**
		 * Cloned so the shift made in init leaves the caller's calendar untouched.
		 */
		private val chartEndTime = chartEndTime.clone() as Calendar
		private var labelIndex = 0
		/**
		 * Integer division over 60 minutes: 7 labels give 10 minutes each, 11 give 6 and 13 give
		 * 5, so the last label lands exactly 60 minutes after the first. labelCount always comes
		 * from SUPPORTED_LABEL_COUNTS, so the divisor is never zero.
		 */
		private val minutesPerLabel = 60 / (labelCount - 1)

		init {
			this.chartEndTime.minusOneHour()
		}

		override fun getAxisLabel(value: Float, axis: AxisBase): String {
			val calendar = this.chartEndTime.clone() as Calendar
			calendar.add(Calendar.MINUTE, labelIndex * minutesPerLabel)
			if (++labelIndex == labelCount) labelIndex = 0
			return DateFormat.format("HH:mm", calendar).toString()
		}
	}

	/**
	 * Carries the measurement timestamp that setData turns into the x-axis end time; a null value
	 * makes setData fall back to the current time.
	 */
	class PowerChartData(
		private val measurementIntervalInSeconds: Int,
		private val measurementValuesCount: Int,
		val measurementTimeMillis: Long?,
	) :
		CombinedData()

	companion object {
		/**
		 * Each count minus one divides 60 evenly (6, 10 and 12 steps), which keeps minutesPerLabel
		 * exact.
		 */
		private val SUPPORTED_LABEL_COUNTS = setOf(7, 11, 13)
	}
}
