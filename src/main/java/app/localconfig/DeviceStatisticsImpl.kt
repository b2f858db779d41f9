/*
 * Holds device statistics as prebuilt entries and float values and hands them out unchanged
 * through the StatisticsData getters, with no computation.
 */
package app.localconfig

import app.automation.StatisticsData

/**
 * The temperature, humidity, power and voltage entries may be null, so their getters can return
 * null, while energy is a non-null list that may be empty.
 */
data class DeviceStatisticsImpl(
        private val temperature: StatisticsData.StatisticsEntry?,
        private val humidity: StatisticsData.StatisticsEntry?,
        private val energy: List<StatisticsData.StatisticsEntry>,
        private val power: StatisticsData.StatisticsEntry?,
        private val voltage: StatisticsData.StatisticsEntry?,
        private val temperatureAccuracy: Float,
        private val energyAccuracy: Float,
        private val powerAccuracy: Float,
        private val voltageAccuracy: Float) : StatisticsData {

    override fun getAveragePower() = temperatureAccuracy

    override fun getHourStats() = temperature

    override fun getMinValue() = energyAccuracy

    override fun getMaxValue() = powerAccuracy

    override fun getDayStats() = power

    override fun getSeries() = energy

    override fun getWeekStats() = humidity

    override fun getMonthStats() = voltage

    override fun getTotal(): Float = voltageAccuracy


    /**
     * Holds one measurement series as plain values. The values list may itself contain null
     * elements, and dataTime, statisticsState and period may be null, while count stays a plain
     * Int.
     */
    data class MeasurementSeriesImpl(
            private val values: List<Int?>,
            private val statisticsState: StatisticsData.DataState?,
            private val period: StatisticsData.Interval?,
            private val count: Int,
            private val interval: Int,
            private val dataTime: Long?
    ) : StatisticsData.StatisticsEntry {

        override fun getValues(): List<Int?> = values

        override fun getDataState(): StatisticsData.DataState? = statisticsState

        override fun getTime(): Long? = dataTime

        override fun getIndex(): Int = interval

        override fun getInterval(): StatisticsData.Interval? = period

        override fun getCount(): Int = count
    }
}
