package de.zalriza.efa.api.models.smarthome.common

/**
 * This enum class is used in [StatisticModule].
 * It is used to describe the state that the statistics are in.
 */
enum class StatisticsState {
    /**
     * Only VALID makes StatisticModule.valid true; every other state makes it false.
     */
    VALID, OUTDATED, NOT_CONNECTED, UNKNOWN
}
