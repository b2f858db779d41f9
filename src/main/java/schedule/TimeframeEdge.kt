/*
 * Names which end of a timeframe is meant: START or END.
 */
package schedule

enum class TimeframeEdge {
    START,
    END
}
