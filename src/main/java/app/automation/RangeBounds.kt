/*
 * Nullable on and off times, counted in minutes since midnight.
 */
package app.automation

interface RangeBounds {
    val turnOnTimeMinutesSinceMidnight: Int?
    val turnOffTimeMinutesSinceMidnight: Int?
}
