/*
 * Mutable holder for an energy chart's entries, measurement timing, chosen and offered periods,
 * unit, limit line positions, optional price and data state. The defaults describe an empty
 * monthly kWh chart.
 */
package app.temperature

import app.automation.StatisticsData

data class EnergyChartData(
    var energyEntries: List<EnergyEntry> = listOf(),
    var measurementIntervalInSeconds: Int = 0,
    var measurementValuesCount: Int = 0,
    var measurementTimeMillis: Long? = null,
    var chartMode: ChartPeriod = ChartPeriod.MONTHLY,
    var availableChartModes: List<ChartPeriod> = listOf(),
    var chartMeasurementUnit: ChartUnit = ChartUnit.KWH,
    var chartLimitLinePositions: List<Float> = listOf(),
    var energyPrice: Float? = null,
    var state: StatisticsData.DataState? = null
)
