/*
 * Names which time field of a timeframe has focus, or none.
 */
package schedule

enum class TimeframeField {
  NONE,
  START_TIME_FIELD,
  END_TIME_FIELD
}
