package de.zalriza.efa.api.models.smarthome.common

/**
 * Time period of which the statistics are shown
 */
enum class StatisticsPeriod {
    /**
     * UNKNOWN is the value for any period that none of the others names.
     */
    HOUR, DAY, WEEK, MONTH, YEAR, TWO_YEARS, UNKNOWN
}
