/*
 * Colours for a timeframe's border and handles, plain and when selected.
 */
package schedule

import androidx.compose.ui.graphics.Color

data class ScheduleRingTimeframeColors(
  val borderColor: Color,
  val borderColorSelected: Color,
  val handleColor: Color,
  val handleColorSelected: Color,
)
