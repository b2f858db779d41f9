package de.zalriza.android.smarthome.details.viewmodel.configuration

import app.automation.Schedule

/**
 * periodNumber may be null; the other fields implement Schedule.
 */
internal data class HolidayPeriod(
    override val id: Long,
    override val thermostatUnitId: String,
    override val startTimeInMinutesYTD: Int,
    override val endTimeInMinutesYTD: Int,
    override val deleteAfterEndActive: Boolean,
    val periodNumber: Int?,
) : Schedule
