/*
 * Nullable start and end dates and times, plus a duration in minutes.
 */
package app.automation

interface ThresholdValues {
    val startDate: Int?
    val endDate: Int?
    val startTime: Int?
    val endTime: Int?
    val minutesDuration: Int?
}
