/*
 * Lists the selectable switch timer durations with their length in minutes.
 */
package de.zalriza.android.smarthome.details.compose.timer_switch

enum class SwitchTimerDuration(val minutes : Int?) {
    UNKNOWN(null),
    ONE_MINUTE(1),
    TWO_MINUTE(2),
    FIVE_MINUTES(5),
    TEN_MINUTES(10),
    FIFTEEN_MINUTES(15),
    THIRTY_MINUTES(30),
    FORTYFIVE_MINUTES(45),
    ONE_HOUR(60),
    TWO_HOURS(120),
    THREE_HOURS(180),
    FIVE_HOURS(300);

    companion object {
        /**
         * Finds the first entry with equal minutes, e.g. 45 gives ordinal 7; null and unlisted
         * values both give 0.
         */
        fun indexOfMinutes(minutes : Int?) : Int {
            return entries.firstOrNull { it.minutes == minutes }?.ordinal ?: 0
        }
    }
}
