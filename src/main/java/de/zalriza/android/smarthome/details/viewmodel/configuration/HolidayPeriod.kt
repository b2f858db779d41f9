package de.zalriza.android.smarthome.details.viewmodel.configuration


/**
 * periodNumber may be null; the other fields implement Schedule.
 */
data class HolidayPeriod(
    val id: Long,
    val thermostatUnitId: String,
    val startTimeInMinutesYTD: Int,
    val endTimeInMinutesYTD: Int,
    val deleteAfterEndActive: Boolean,
    val periodNumber: Int?,
)
