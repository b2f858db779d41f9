package de.zalriza.efa.api.models.smarthome.common

/**
 * Statistic values together with their state, period and interval.
 */
data class StatisticModule(
    val values: List<Int?>,
    val statisticsState: StatisticsState?,
    val period: StatisticsPeriod?,
    val interval: Int,
    val count: Int,
    val dataTime: Int? = null
) {
    /**
     * A null state counts as not valid, the same as OUTDATED, NOT_CONNECTED or UNKNOWN.
     */
    val valid = statisticsState == StatisticsState.VALID
}
