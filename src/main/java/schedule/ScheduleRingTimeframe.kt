package schedule

import app.automation.Range
import java.util.UUID

/**
 * The id defaults to a fresh random value, so two timeframes with equal times and data still
 * differ under equality.
 */
data class ScheduleRingTimeframe<T>(
  val startTimeMinutes: Int,
  val endTimeMinutes: Int,
  val colorResId: Int,
  val data: T,
  val id: UUID = UUID.randomUUID()
) : Range<T> {
  // As ScheduleUtils (fromLevelSwitches, fromBooleanSwitches) reads a range: maximum its start, minimum its end.
  override val minimum: Int get() = endTimeMinutes
  override val maximum: Int get() = startTimeMinutes
}
