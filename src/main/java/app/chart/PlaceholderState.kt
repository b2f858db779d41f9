/*
 * Turns a statistics data state into the placeholder state used by EmptyChartPlaceholder.
 */
package app.chart

import app.automation.StatisticsData

enum class PlaceholderState {
    LOADING,
    OUTDATED,
    ERROR;

    companion object {
        /**
         * A missing state counts as an error. States not listed map to null, so no message or
         * spinner is shown. This mapping never yields LOADING.
         */
        fun fromState(state: StatisticsData.DataState?): PlaceholderState? =
            when (state) {
                StatisticsData.DataState.OUTDATED -> OUTDATED
                StatisticsData.DataState.NOT_CONNECTED, StatisticsData.DataState.UNKNOWN, null -> ERROR
                else -> null
            }
    }
}
