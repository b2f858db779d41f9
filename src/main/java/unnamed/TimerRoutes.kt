package unnamed

import kotlinx.serialization.Serializable

// Destinations of the heating timer (TimerNavHost); the screens' view models read their arguments
// back by these field names.

@Serializable
data class TimerOverview(val subDeviceId: String)

@Serializable
data class TimerEditScheduleTimes(val subDeviceId: String? = null, val selectedDays: List<Int>? = null)

@Serializable
data class TimerEditScheduleState(val subDeviceId: String)

@Serializable
data class TimerEditPreHeating(val subDeviceId: String)

@Serializable
data class TimerEditTemperatureRangeLock(val subDeviceId: String)

@Serializable
data class TimerEditHolidayPeriod(val subDeviceId: String? = null, val periodId: Long? = null, val periodNumber: Int? = null)

@Serializable
data class TimerEditNoHeatingPeriod(val subDeviceId: String? = null)
