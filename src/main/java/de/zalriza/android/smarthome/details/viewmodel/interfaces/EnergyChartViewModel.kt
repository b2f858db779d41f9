/*
 * Turns device energy statistics into chart state and drives the energy chart's period, unit and
 * marker from user actions. createChartState picks the statistics series that fits the requested
 * period, has buildChartEntries turn it into bars with marker text and limit-line positions, and
 * stores the result in chartState. The title, marker and selection code then read chartState, so
 * they reflect whatever createChartState stored last. The implementer supplies chartState, the
 * unit LiveData and the four setters, which the click handlers call.
 */
package de.zalriza.android.smarthome.details.viewmodel.interfaces

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import app.automation.StatisticsData
import app.temperature.ChartMarkerData
import app.temperature.ChartPeriod
import app.temperature.ChartUnit
import app.temperature.EnergyChartData
import app.temperature.EnergyEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import de.zalriza.android.smarthome.details.DetailsStrings
import app.chart2.BaseChart
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kotlin.math.roundToInt

interface EnergyChartViewModel : ChartFormatter {
    /**
     * Replaced as a whole by createChartState; read by the title, marker and selection code.
     */
    var chartState: EnergyChartData
    val chartMeasurementUnitData: LiveData<ChartUnit>

    fun setChartMode(chartMode: ChartPeriod)

    fun setChartMeasurementUnit(chartMeasurementUnit: ChartUnit)

    fun setEnergyMarkerData(markerData: ChartMarkerData)

    fun setEnergyMarkerVisible(visible: Boolean)

    /**
     * Returns an empty title when no measurement time is stored; otherwise the range runs from a
     * start date, found by moving a calendar back from the measurement time, to the measurement
     * date. For YEARLY with the end on day 15, the calendar goes back 14 days to the 1st and then
     * 11 months, so twelve calendar months are covered including the end month.
     */
    fun getChartTitle(
        context: Context,
        chartMode: ChartPeriod,
    ): String {
        var title = ""
        val measurementTime = chartState.measurementTimeMillis
        if (measurementTime != null) {
            val calendar = GregorianCalendar()
            calendar.time = Date(measurementTime.toLong())
            // Formatted before any add call, because the adds below change this same calendar.
            val endDate = dateFormat.format(calendar.time)
            val formatter = dateFormat
            when (chartMode) {
                ChartPeriod.TWO_YEARLY -> {
                    val daysToSubtract = calendar.get(Calendar.DAY_OF_MONTH) - 1
                    calendar.add(Calendar.DAY_OF_MONTH, -daysToSubtract)
                    // 23 months back plus the end month gives 24 months.
                    calendar.add(Calendar.MONTH, -23)
                }
                ChartPeriod.YEARLY -> {
                    val daysToSubtract = calendar.get(Calendar.DAY_OF_MONTH) - 1
                    calendar.add(Calendar.DAY_OF_MONTH, -daysToSubtract)
                    calendar.add(Calendar.MONTH, -11)
                }
                ChartPeriod.MONTHLY -> {
                    // 30 days back gives a 31-day span counting both ends; WEEKLY likewise spans 7
                    // days.
                    calendar.add(Calendar.DAY_OF_MONTH, -30)
                }
                ChartPeriod.WEEKLY -> {
                    calendar.add(Calendar.DAY_OF_MONTH, -6)
                }
                ChartPeriod.DAILY -> {
                    // DAILY starts the range on the previous day's date.
                    calendar.add(Calendar.DAY_OF_MONTH, -1)
                }
            }
            val beginDate = formatter.format(calendar.time)
            val periodString = context.resources.getString(DetailsStrings.energy_chart_time_range, beginDate, endDate)
            title = periodString
        }
        return title
    }

    /**
     * The view argument is not read; its null default lets code call these handlers without a
     * View. Each period handler switches the mode and then hides the marker, so no marker from the
     * previous bars stays shown.
     */
    fun onClickShowEnergyConsumptionForOneDay(view: View? = null) {
        setChartMode(ChartPeriod.DAILY)
        setEnergyMarkerVisible(false)
    }

    fun onClickShowEnergyConsumptionForOneWeek(view: View? = null) {
        setChartMode(ChartPeriod.WEEKLY)

        setEnergyMarkerVisible(false)
    }

    fun onClickShowEnergyConsumptionForOneMonth(view: View? = null) {
        setChartMode(ChartPeriod.MONTHLY)

        setEnergyMarkerVisible(false)
    }

    fun onClickShowEnergyConsumptionForOneYear(view: View? = null) {
        setChartMode(ChartPeriod.YEARLY)
        setEnergyMarkerVisible(false)
    }

    fun onClickShowEnergyConsumptionForTwoYears(view: View? = null) {
        setChartMode(ChartPeriod.TWO_YEARLY)
        setEnergyMarkerVisible(false)
    }

    /**
     * Toggles between PRICE and KWH; a null or any other value switches to PRICE. The marker is
     * hidden because its value text was built in the old unit.
     */
    fun onClickSwitchMeasurementUnit(view: View? = null) {
        val newMeasurementUnit: ChartUnit
        when (chartMeasurementUnitData.value) {
            ChartUnit.PRICE -> {
                newMeasurementUnit = ChartUnit.KWH
            }
            ChartUnit.KWH -> {
                newMeasurementUnit = ChartUnit.PRICE
            }
            else -> {
                newMeasurementUnit = ChartUnit.PRICE
            }
        }
        setChartMeasurementUnit(newMeasurementUnit)
        setEnergyMarkerVisible(false)
    }

    fun onClickEnergyChartMarker(view: View? = null) {
        setEnergyMarkerVisible(false)
    }

    fun createChartState(
        deviceStatistics: StatisticsData,
        chartMode: ChartPeriod,
        chartMeasurementUnit: ChartUnit,
        energyPrice: Float?,
    ): EnergyChartData {
        // A fresh state, so nothing from the previous chartState carries over, even when no series
        // matches the period.
        val chartState = EnergyChartData()
        val statisticsSeries =
            deviceStatistics.getSeries()
        // The series-wide minimum becomes the scale factor applied to every raw value in
        // buildChartEntries.
        val minimum = deviceStatistics.getMinValue()
        // Lists a period for every non-null series whose interval maps to one; duplicates are
        // kept.
        val availableTimeSpansToQuery =
            statisticsSeries.mapNotNull { series -> series?.getInterval()?.toChartMode() }
        // PRICE needs a price, so without one the state falls back to KWH.
        val effectiveMeasurementUnit =
            if (chartMeasurementUnit == ChartUnit.PRICE && energyPrice == null) {
                ChartUnit.KWH
            } else {
                chartMeasurementUnit
            }
        // Each non-null series is checked; when several fit the period, a later one overwrites the
        // fields set by an earlier one.
        statisticsSeries
            .filterNotNull()
            .forEach { statistics ->
                val hasHighResolutionAvailable =
                    when (chartMode) {
                        // A series fits when its interval matches or its value count equals the
                        // period's bar count: 96 quarter hours in a day, 31 days, 12 or 24 months.
                        ChartPeriod.DAILY -> {
                            statistics.getInterval() == StatisticsData.Interval.DAY || statistics.getCount() == 96
                        }
                        // WEEKLY uses the same 31-value month series as MONTHLY; buildChartEntries
                        // keeps only 7 of its values.
                        ChartPeriod.WEEKLY, ChartPeriod.MONTHLY -> {
                            statistics.getInterval() == StatisticsData.Interval.MONTH || statistics.getCount() == 31
                        }
                        ChartPeriod.YEARLY -> {
                            statistics.getInterval() == StatisticsData.Interval.YEAR || statistics.getCount() == 12
                        }
                        ChartPeriod.TWO_YEARLY -> {
                            statistics.getInterval() == StatisticsData.Interval.TWO_YEARS || statistics.getCount() == 24
                        }
                    }

                // These four fields are set only inside the loop, so with no non-null series they
                // keep whatever EnergyChartData starts with.
                chartState.chartMode = chartMode
                chartState.availableChartModes = availableTimeSpansToQuery
                chartState.chartMeasurementUnit = effectiveMeasurementUnit
                chartState.energyPrice = energyPrice

                when {
                    hasHighResolutionAvailable -> {
                        // Only VALID data gets entries and a measurement time; any other state
                        // still records its state, index and count.
                        when (statistics.getDataState()) {
                            StatisticsData.DataState.VALID -> {
                                // A series without a time is treated as measured now.
                                val measurementTime = statistics.getTime() ?: Date().time
                                chartState.measurementTimeMillis = measurementTime
                                val (energyEntries, chartTimestamps) =
                                    buildChartEntries(
                                        energyMeasurement = statistics,
                                        measurementTimeMillis = measurementTime,
                                        energyAccuracy = minimum,
                                        chartMode = chartMode,
                                        chartMeasurementUnit = effectiveMeasurementUnit,
                                        energyPrice = energyPrice,
                                    )
                                chartState.energyEntries = energyEntries
                                chartState.chartLimitLinePositions = chartTimestamps
                            }
                            else -> {}
                        }
                        chartState.state = statistics.getDataState()
                        chartState.measurementIntervalInSeconds = statistics.getIndex()
                        chartState.measurementValuesCount = statistics.getCount()
                    }
                    else -> {}
                }
            }
        this.chartState = chartState
        return chartState
    }

    /**
     * Returns the bar entries, ordered so that list index equals x, together with the limit-line
     * positions for the period.
     */
    private fun buildChartEntries(
        energyMeasurement: StatisticsData.StatisticsEntry,
        measurementTimeMillis: Long,
        energyAccuracy: Float,
        chartMode: ChartPeriod,
        chartMeasurementUnit: ChartUnit,
        energyPrice: Float?,
    ): Pair<List<EnergyEntry>, List<Float>> {
        val energyEntries = ArrayList<EnergyEntry>()
        var chartTimestamps: List<Float> = emptyList()
        val signalStrengthValues: List<Number?> = energyMeasurement.getValues().toList()
        // One missing value discards the whole series: both returned lists are empty.
        if (signalStrengthValues.contains(null)) {
            return Pair(energyEntries, chartTimestamps)
        }
        val now = signalStrengthValues.filterNotNull()
        val measurementsAmount =
            if (chartMode == ChartPeriod.WEEKLY) {
                // WEEKLY keeps only the first 7 values, which are the newest, since value index i
                // is dated i steps before the end time.
                now.take(7)
            } else {
                now
            }
        val endTimestamp = GregorianCalendar()
        endTimestamp.time = Date(measurementTimeMillis)
        // Same fallback as in createChartState, so the price multiplication below runs only when
        // energyPrice is not null.
        val effectiveChartMeasurementUnit =
            if (chartMeasurementUnit == ChartUnit.PRICE && energyPrice == null) {
                ChartUnit.KWH
            } else {
                chartMeasurementUnit
            }
        // Raw values are truncated to Int and scaled by energyAccuracy and 0.001: a raw 2500 with
        // accuracy 0.5 gives 1.25.
        measurementsAmount.forEachIndexed { index: Int, measurementValue: Number ->
            var energy = measurementValue.toInt() * energyAccuracy * 0.001f
            val listIndex = measurementsAmount.size - 1
            val reversedIndex = listIndex - index
            // The values are taken as newest-first. The index counts down, so the last value gets x
            // = 0 and the first value gets x = size - 1.
            val chartEntryIndex = reversedIndex.toFloat()

            when (effectiveChartMeasurementUnit) {
                ChartUnit.PRICE -> {
                    // In PRICE mode the bar height is the energy times the price, so 2 kWh at a
                    // price of 0.5 gives 1.0.
                    energy = energy * energyPrice!!
                }
                ChartUnit.KWH -> {}
            }

            // Cloned so that endTimestamp stays unchanged for later values and for the offset
            // functions below.
            val measurementTimestamp = endTimestamp.clone() as Calendar
            when (chartMode) {
                ChartPeriod.TWO_YEARLY, ChartPeriod.YEARLY -> {
                    // Value index i is dated i months before the end; MONTHLY and WEEKLY step by
                    // days, DAILY by 15 minutes, so index 4 is one hour earlier and 96 values span
                    // a day.
                    measurementTimestamp.add(Calendar.MONTH, index * -1)
                }
                ChartPeriod.MONTHLY, ChartPeriod.WEEKLY -> {
                    measurementTimestamp.add(Calendar.DAY_OF_YEAR, index * -1)
                }
                ChartPeriod.DAILY -> {
                    measurementTimestamp.add(Calendar.MINUTE, index * -15)
                }
            }
            val markerDate =
                when (chartMode) {
                    ChartPeriod.TWO_YEARLY, ChartPeriod.YEARLY -> {
                        monthYearFormat.format(measurementTimestamp.time)
                    }
                    ChartPeriod.MONTHLY, ChartPeriod.WEEKLY -> {
                        dateFormat.format(measurementTimestamp.time)
                    }
                    ChartPeriod.DAILY -> {
                        timeFormat.format(measurementTimestamp.time)
                    }
                }

            // PRICE uses the two-decimal format, so 1.0 shows as 1.00; KWH goes through the
            // kilowatt-hour formatter.
            val markerValue =
                when (effectiveChartMeasurementUnit) {
                    ChartUnit.PRICE -> {
                        decimalFormat.format(energy)
                    }
                    ChartUnit.KWH -> {
                        valueFormatter.formatKilowattHours(energy)
                    }
                }

            val markerData =
                ChartMarkerData(
                    markerDate = markerDate,
                    markerValue1 = markerValue,
                )

            // The axis label is shorter than the marker text: month number, day of month, weekday
            // name, or time.
            val dateValue =
                when (chartMode) {
                    ChartPeriod.TWO_YEARLY, ChartPeriod.YEARLY -> {
                        monthNumberFormat.format(measurementTimestamp.time)
                    }
                    ChartPeriod.MONTHLY -> {
                        dayOfMonthFormat.format(measurementTimestamp.time)
                    }
                    ChartPeriod.WEEKLY -> {
                        weekdayFormat.format(measurementTimestamp.time)
                    }
                    ChartPeriod.DAILY -> {
                        timeFormat.format(measurementTimestamp.time)
                    }
                }
            val value =
                EnergyEntry(
                    chartEntryIndex,
                    energy,
                    markerData,
                    dateValue,
                )

            energyEntries.add(value)
        }
        // After reversing, the value at list position p has x = p, which lets the placeholders
        // below be inserted at their rounded x.
        energyEntries.reverse()

        // Limit-line positions come from the offset functions. For MONTHLY, YEARLY and TWO_YEARLY
        // a zero-height placeholder bar is also inserted at each position and all x values are
        // then renumbered; DAILY and WEEKLY only get the positions.
        val calculatedChartTimestamps =
            when (chartMode) {
                ChartPeriod.DAILY -> {
                    val chartTimestamps = EnergyChartTimestamps.getDailyOffsets(endTimestamp)
                    chartTimestamps
                }
                ChartPeriod.WEEKLY -> {
                    val chartTimestamps = EnergyChartTimestamps.getWeeklyOffsets(endTimestamp)
                    chartTimestamps
                }
                ChartPeriod.MONTHLY -> {
                    // With the end on day 10 the offset is 21, so a placeholder goes in at
                    // position 21 and every later value moves one place right.
                    val chartTimestamps = EnergyChartTimestamps.getMonthlyOffsets(endTimestamp)
                    chartTimestamps.forEach { chartTimestamp ->
                        val index = chartTimestamp.roundToInt()
                        energyEntries.add(
                            index,
                            EnergyEntry(
                                x = chartTimestamp,
                                y = 0.0f,
                                isPlaceholderEntry = true,
                            ),
                        )
                    }
                    // Renumbering restores x = list index after the shift; the returned positions
                    // are the original offsets.
                    updateEnergyEntriesChartIndexes(energyEntries)
                    chartTimestamps
                }
                ChartPeriod.YEARLY -> {
                    val chartTimestamps = EnergyChartTimestamps.getYearlyOffsets(endTimestamp)
                    chartTimestamps.forEach { chartTimestamp ->
                        val index = chartTimestamp.roundToInt()
                        energyEntries.add(
                            index,
                            EnergyEntry(
                                x = chartTimestamp,
                                y = 0.0f,
                                isPlaceholderEntry = true,
                            ),
                        )
                    }
                    updateEnergyEntriesChartIndexes(energyEntries)
                    chartTimestamps
                }
                ChartPeriod.TWO_YEARLY -> {
                    val chartTimestamps = EnergyChartTimestamps.getTwoYearlyOffsets(endTimestamp)
                    // Two placeholders go in one after the other, so the second index counts the
                    // first one already inserted.
                    chartTimestamps.forEach { chartTimestamp ->
                        val index = chartTimestamp.roundToInt()
                        energyEntries.add(
                            index,
                            EnergyEntry(
                                x = chartTimestamp,
                                y = 0.0f,
                                isPlaceholderEntry = true,
                            ),
                        )
                    }
                    updateEnergyEntriesChartIndexes(energyEntries)
                    chartTimestamps
                }
            }
        return Pair(energyEntries, calculatedChartTimestamps)
    }

    companion object EnergyChartTimestamps {
        // x-Position = (1440 Minuten - aktuelle Minuten) / 1440 Minuten mal Anzahl der Balken
        fun getDailyOffsets(endTimestamp: Calendar): List<Float> {
            // At 18:00 the remaining 360 of 1440 minutes give 96 * 0.25 = 24, so the offset is 23;
            // after 23:45 it drops below 0 and no position is returned.
            val currentBarPosition = 96 * ((1440.0f - (endTimestamp.get(Calendar.HOUR_OF_DAY) * 60 + endTimestamp.get(Calendar.MINUTE))) / 1440.0f)
            val offset = currentBarPosition - 1.0f

            return if (offset >= 0.0f) {
                listOf(offset)
            } else {
                emptyList()
            }
        }

        // x-Position = Monatstag
        fun getMonthlyOffsets(endTimestamp: Calendar): List<Float> {
            // Day 10 gives 31 - 10 = 21; day 31 gives no position, while day 30 gives 1.
            val x = 31
            val dayOfMonth = (endTimestamp.get(Calendar.DAY_OF_MONTH))
            val remaining = x - dayOfMonth

            return if (dayOfMonth == x) {
                emptyList()
            } else {
                listOf(remaining.toFloat())
            }
        }

        // x-Position = Monat
        fun getTwoYearlyOffsets(endTimestamp: Calendar): List<Float> {
            // Calendar.MONTH counts from 0, so March is 2 and gives 9 and 22; December gives only
            // 12.
            val currentMonthOfYear = endTimestamp.get(Calendar.MONTH)

            return if (currentMonthOfYear == Calendar.DECEMBER) {
                listOf(12.0f)
            } else {
                val index1 = 12 - currentMonthOfYear - 1.0f
                val index2 = 24 - currentMonthOfYear - 0.0f
                listOf(index1, index2)
            }
        }

        // x-Position = Wochentag
        fun getWeeklyOffsets(endTimestamp: Calendar): List<Float> {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday: Wednesday (4) gives 3.5,
            // Saturday 0.5, and Sunday no position. The .5 puts the line between two bars.
            val dayOfWeek = endTimestamp.get(Calendar.DAY_OF_WEEK)
            return if (dayOfWeek == Calendar.SUNDAY) {
                emptyList()
            } else {
                listOf(7 - dayOfWeek + 0.5f)
            }
        }

        // x-Position = Monat
        fun getYearlyOffsets(endTimestamp: Calendar): List<Float> {
            // March (2) gives 9; December gives no position.
            val currentMonthOfYear = endTimestamp.get(Calendar.MONTH)

            return if (currentMonthOfYear == Calendar.DECEMBER) {
                emptyList()
            } else {
                listOf(12 - currentMonthOfYear - 1.0f)
            }
        }
    }

    // Sets the x value of each entry to its position in the list
    private fun updateEnergyEntriesChartIndexes(energyEntries: ArrayList<EnergyEntry>) {
        // Needed after placeholder inserts, which shift every later entry one position right while
        // keeping its old x.
        energyEntries.forEachIndexed { index, entry ->
            energyEntries[index] = entry.withX(index.toFloat())
        }
    }

    /**
     * Returns an empty string for an empty value; otherwise appends a space and the unit text. The
     * unit comes from chartState, not from the marker data, so it reflects the state stored last.
     */
    private fun formatMarkerValue(
        context: Context,
        markerData: ChartMarkerData,
    ): String {
        val measurementUnit =
            chartState.chartMeasurementUnit
        return if (markerData.markerValue1.isEmpty()) {
            ""
        } else {
            when (measurementUnit) {
                ChartUnit.PRICE -> {
                    markerData.markerValue1 + " " + context.getString(ChartUnit.PRICE.textId)
                }
                ChartUnit.KWH -> {
                    markerData.markerValue1 + " " + context.getString(ChartUnit.KWH.textId)
                }
            }
        }
    }

    private fun getMarkerDateText(markerData: ChartMarkerData): String =
        if (markerData.markerDate.isEmpty()) {
            ""
        } else {
            markerData.markerDate
        }

    /**
     * Combines the visibility flag with the date text and the value text plus its unit.
     */
    fun createMarkerData(
        context: Context,
        isChartMarkerVisible: Boolean,
        chartMakerData: ChartMarkerData,
    ): EnergyChartMarkerData =
        EnergyChartMarkerData(
            isChartMarkerVisible = isChartMarkerVisible,
            markerDate = getMarkerDateText(chartMakerData),
            markerValue1 = formatMarkerValue(context, chartMakerData),
        )

    /**
     * Shows the marker for a selected bar and highlights it; a deselection hides the marker.
     */
    fun createChartValueListener(chart: BaseChart) =
        object : OnChartValueSelectedListener {
            override fun onValueSelected(
                entry: Entry?,
                highlight: Highlight?,
            ) {
                // Selections with a null entry or highlight are ignored.
                if (entry != null && highlight != null) {
                    val timestamp =
                        entry.g()

                    // The first cached entry whose bar entry's g() equals the selected entry's g()
                    // is used; with no match nothing changes.
                    val cachedEnergyEntry =
                        chartState.energyEntries.firstOrNull { energyEntry ->
                            energyEntry.barEntry.g() == timestamp
                        }

                    if (cachedEnergyEntry != null) {
                        val markerData = cachedEnergyEntry.chartMarkerData

                        // Placeholder bars still get highlighted but keep the marker hidden.
                        val isChartMarkerVisible =
                            !cachedEnergyEntry.isPlaceholderEntry
                        setEnergyMarkerData(markerData = markerData ?: ChartMarkerData())
                        setEnergyMarkerVisible(visible = isChartMarkerVisible)
                        highlightValue(
                            chart = chart,
                            highlight = highlight,
                        )
                    }
                }
            }

            override fun onNothingSelected() {
                setEnergyMarkerVisible(visible = false)
            }
        }
}
