/*
 * Turns pointer positions on a circular schedule ring into timeframe edits: finding the touched
 * handle or the timeframe under a tap, checking that a placement keeps a gap to its neighbours,
 * creating a timeframe, merging it with overlapping ones and resizing it during a drag. Every
 * conversion between screen position, angle and minute of day goes through ScheduleRingConfig, and
 * the helper holds no state of its own. resizeTimeframe returns the edge still being dragged,
 * which the caller passes back on the next move so a drag can cross the other edge.
 */
package schedule

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import java.util.UUID
import kotlin.math.abs
import kotlin.math.min

object ScheduleRingHelper {

  /**
   * With a selection, only that timeframe's two handles count, and a selected id missing from the
   * set gives null. Without one, the nearest handle across all timeframes wins, and an empty set
   * gives null.
   */
  fun <T> findTouchedHandle(
    tapPosition: Offset,
    config: ScheduleRingConfig<T>,
    selectedTimeframeId: UUID?,
    timeframes: Set<ScheduleRingTimeframe<T>>
  ): Pair<UUID, TimeframeEdge>? {
    val angle = config.getAngleFromPosition(tapPosition)

    return if (selectedTimeframeId != null) {
      val selectedTimeframe = timeframes.find { it.id == selectedTimeframeId }
      selectedTimeframe?.let {
        val angularDistances = getAngularDistances(it, angle, config)
        // Ties go to START, for example distances of 10 and 10.
        selectedTimeframeId to if (angularDistances.first <= angularDistances.second) {
          TimeframeEdge.START
        } else {
          TimeframeEdge.END
        }
      }
    } else {
      val listOfDistances =
        timeframes.map {
          val angularDistances = getAngularDistances(it, angle, config)
          Triple(it, angularDistances.first, angularDistances.second)
        }
      findClosestHandle(listOfDistances)
    }
  }

  private fun <T> findClosestHandle(
    listOfDistances: List<Triple<ScheduleRingTimeframe<T>, Double, Double>>
  ): Pair<UUID, TimeframeEdge>? {
    // Each timeframe is ranked by its nearer handle, and on equal distances the first in set order
    // wins. Example: (A, 30, 5) and (B, 8, 40) give A's END at distance 5.
    val timeframePair = listOfDistances.minByOrNull { min(it.second, it.third) }

    return timeframePair?.let {
      it.first.id to if (it.second <= it.third) {
        TimeframeEdge.START
      } else {
        TimeframeEdge.END
      }
    }
  }

  // calculate the distance of the angle to the handles
  private fun <T> getAngularDistances(
    timeframe: ScheduleRingTimeframe<T>,
    tapPositionAsAngle: Double,
    config: ScheduleRingConfig<T>
  ): Pair<Double, Double> {
    val (startAngle, endAngle) = config.getAngleRange(timeframe.startTimeMinutes, timeframe.endTimeMinutes)

    val startDiff = startAngle - tapPositionAsAngle
    // Distance is taken the short way round the circle: start 350 and tap 10 give a diff of 340,
    // so min(340, 20) = 20.
    val startDist = min(abs(startDiff), 360 - abs(startDiff))

    val endDiff = endAngle - tapPositionAsAngle
    val endDist = min(abs(endDiff), 360 - abs(endDiff))

    return Pair(startDist, endDist)
  }

  fun <T> findTimeframeAt(
    scheduleRingTimeframes: Set<ScheduleRingTimeframe<T>>,
    config: ScheduleRingConfig<T>,
    tapPosition: Offset
  ): ScheduleRingTimeframe<T>? {
    val angle = config.getAngleFromPosition(tapPosition)

    // Picks the first timeframe in set order whose angle range holds the tap, with both edges
    // included. If no range holds it, the result is null.
    return scheduleRingTimeframes.find { timeframe ->
      val (startAngle, endAngle) = config.getAngleRange(timeframe.startTimeMinutes, timeframe.endTimeMinutes)
      angle in startAngle..endAngle
    }
  }

  fun <T> isPlacementValid(
    config: ScheduleRingConfig<T>,
    timeframeToCheck: ScheduleRingTimeframe<T>,
    timeframes: Set<ScheduleRingTimeframe<T>>
  ): Boolean {
    if (timeframes.isEmpty()) {
      return true
    }

    val minuteInterval = config.minuteIntervalPerHour
    // The neighbour lookups below depend on this start order, which toSet keeps.
    val sortedTimeframes = timeframes.sortedByStartTime()

    // Last timeframe by start that starts at or before the new start, and first one starting after it.
    val prevTimeframe = sortedTimeframes.findLast { (startTimeMinutes, endTimeMinutes) ->
      startTimeMinutes <= timeframeToCheck.startTimeMinutes
    }
    val nextTimeFrame = sortedTimeframes.find { (startTimeMinutes, endTimeMinutes) ->
      timeframeToCheck.startTimeMinutes < startTimeMinutes
    }

    // check for collisions with start and end time of previous timeframe
    val noCollisionStart = prevTimeframe?.let { timeframeToCheck.startTimeMinutes >= it.endTimeMinutes + minuteInterval } ?: true
    // check for collisions with start and end time of next timeframe
    val noCollisionEnd = nextTimeFrame?.let { timeframeToCheck.endTimeMinutes <= it.startTimeMinutes - minuteInterval } ?: true

    // Example with an interval of 15: previous 540–600 and next 720–780 allow 615–705, while a
    // start of 610 or an end of 710 fails.
    return noCollisionStart && noCollisionEnd
  }

  fun <T> createTimeframe(
    config: ScheduleRingConfig<T>,
    scheduleDataToAdd: ScheduleDataToAdd<T>,
    tapPosition: Offset
  ): ScheduleRingTimeframe<T> {
    // The config gives the angles for a new timeframe at the tap, and they are converted to
    // minutes here. The id comes from the default random UUID.
    val (startTime, endTime) = config.createNewTimeframe(tapPosition)
    return ScheduleRingTimeframe(
      config.getMinutesFromAngle(startTime.toFloat()),
      config.getMinutesFromAngle(endTime.toFloat()),
      scheduleDataToAdd.colorRes,
      scheduleDataToAdd.data
    )
  }

  fun <T> clampToNeighbors(
    timeframe: ScheduleRingTimeframe<T>,
    timeframes: Set<ScheduleRingTimeframe<T>>
  ): Set<ScheduleRingTimeframe<T>> {
    // Matches every timeframe that overlaps or touches the given one, with inclusive bounds, so
    // sharing one minute already counts. The given timeframe matches itself if it is in the set.
    val nearbyTimeframes = timeframes.sortedByStartTime().toMutableSet().filterTo(mutableSetOf()) { currentTimeframe ->
      currentTimeframe.startTimeMinutes <= timeframe.startTimeMinutes && timeframe.startTimeMinutes <= currentTimeframe.endTimeMinutes ||
          currentTimeframe.startTimeMinutes <= timeframe.endTimeMinutes && timeframe.endTimeMinutes <= currentTimeframe.endTimeMinutes ||
          timeframe.startTimeMinutes <= currentTimeframe.startTimeMinutes && currentTimeframe.startTimeMinutes <= timeframe.endTimeMinutes ||
          timeframe.startTimeMinutes <= currentTimeframe.endTimeMinutes && currentTimeframe.endTimeMinutes <= timeframe.endTimeMinutes
    }

    val previousNearbyTimeframe = nearbyTimeframes.firstOrNull()
    val nextNearbyTimeframe = nearbyTimeframes.lastOrNull()

    // The start comes from the earliest-starting match and the end from the latest-starting match,
    // each only if it widens the span. Example: 600–700 with 550–620 and 680–750 becomes 550–750.
    val newStartTimeMinutes = if (previousNearbyTimeframe != null && previousNearbyTimeframe.startTimeMinutes < timeframe.startTimeMinutes) {
      previousNearbyTimeframe.startTimeMinutes
    } else {
      timeframe.startTimeMinutes
    }
    val newEndTimeMinutes = if (nextNearbyTimeframe != null && nextNearbyTimeframe.endTimeMinutes > timeframe.endTimeMinutes) {
      nextNearbyTimeframe.endTimeMinutes
    } else {
      timeframe.endTimeMinutes
    }

    // Matched timeframes are dropped and replaced by one copy that keeps the given timeframe's id,
    // colour and data.
    return (timeframes - nearbyTimeframes) + timeframe.copy(startTimeMinutes = newStartTimeMinutes, endTimeMinutes = newEndTimeMinutes)
  }

  fun <T> resizeTimeframe(
    timeframe: ScheduleRingTimeframe<T>,
    dragHandle: TimeframeEdge,
    change: PointerInputChange,
    config: ScheduleRingConfig<T>,
  ): Pair<ScheduleRingTimeframe<T>, TimeframeEdge> {
    val rawTouchPosition = Offset(change.position.x, change.position.y)
    // Snapping keeps the edges on the config's angle grid before the angle becomes minutes.
    val mappedAngle = config.snapToNearestAngle(config.getAngleFromPosition(rawTouchPosition))
    val newMinutes = config.getMinutesFromAngle(mappedAngle.toFloat())

    // Dragging one edge past the other swaps them and hands the drag to the other edge. For
    // example, START on 600–700 moved to 720 gives 700–720 with END active. Landing exactly on the
    // other edge leaves the timeframe unchanged, so it never reaches zero length.
    val (newStartTime, newEndTime, newSelectedTimeframeHandle) = when (dragHandle) {
      TimeframeEdge.START -> {
        if (timeframe.endTimeMinutes == newMinutes) {
          Triple(timeframe.startTimeMinutes, timeframe.endTimeMinutes, TimeframeEdge.START)
        } else {
          if (newMinutes < timeframe.endTimeMinutes) {
            Triple(newMinutes, timeframe.endTimeMinutes, TimeframeEdge.START)
          } else {
            Triple(timeframe.endTimeMinutes, newMinutes, TimeframeEdge.END)
          }
        }
      }

      TimeframeEdge.END -> {
        if (newMinutes == timeframe.startTimeMinutes) {
          Triple(timeframe.startTimeMinutes, timeframe.endTimeMinutes, TimeframeEdge.END)
        } else {
          if (newMinutes > timeframe.startTimeMinutes) {
            Triple(timeframe.startTimeMinutes, newMinutes, TimeframeEdge.END)
          } else {
            Triple(newMinutes, timeframe.startTimeMinutes, TimeframeEdge.START)
          }
        }
      }
    }

    // Consuming the event marks it as handled for other pointer handlers.
    change.consume()

    return timeframe.copy(startTimeMinutes = newStartTime, endTimeMinutes = newEndTime) to newSelectedTimeframeHandle
  }
}
