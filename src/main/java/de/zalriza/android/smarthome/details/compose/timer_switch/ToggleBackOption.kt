package de.zalriza.android.smarthome.details.compose.timer_switch

/**
 * The choices of the once timer's "switch back" menu (written from SwitchTimerOnce, its caller):
 * unknown (nothing chosen yet), switching back after the given minutes, or staying switched.
 */
enum class ToggleBackOption(val toggleBack: Boolean?, val toggleMinutes: Int?) {
    UNKNOWN(null, null),
    ONE_MINUTE(true, 1),
    FIVE_MINUTES(true, 5),
    FIFTEEN_MINUTES(true, 15),
    THIRTY_MINUTES(true, 30),
    ONE_HOUR(true, 60),
    TWO_HOURS(true, 120),
    THREE_HOURS(true, 180),
    FIVE_HOURS(true, 300),
    TEN_HOURS(true, 600),
    ONE_DAY(true, 1440),
    PERMANENT(false, null);

    companion object {
        /** The option of a stored timer; a switch-back time that no option offers reads as UNKNOWN. */
        fun fromValues(toggleBack: Boolean?, minutes: Int?): ToggleBackOption =
            entries.firstOrNull { it.toggleBack == toggleBack && (toggleBack != true || it.toggleMinutes == minutes) } ?: UNKNOWN
    }
}
