/*
 * Draws an interactive circular day schedule in which a rotated Canvas paints the ring base, the
 * clock ticks and each timeframe, while tap and drag detectors on that same Canvas select, create
 * and resize timeframes. The composable holds no schedule of its own: every edit goes out through
 * onScheduleChanged as a new set sorted by start time, and the caller's next set comes back in
 * through rememberUpdatedState. Selection (a saveable id) and the active drag (an id plus an edge)
 * are local state, and derived states turn them into the timeframe objects used by the tooltip and
 * the TimeframeControl overlay. Layout metrics are written into the shared config during
 * composition and in the draw pass, and the hit tests at the bottom read them back.
 */
package schedule.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.views.schedulering.models.ScheduleCapacityExceededException
import de.zalriza.android.smarthome.details.views.schedulering.views.ClockFaceLabel
import de.zalriza.android.smarthome.details.views.schedulering.views.TimeframeControl
import de.zalriza.android.smarthome.details.views.schedulering.views.TooltipPopup
import de.zalriza.android.smarthome.details.views.schedulering.views.drawClockFaceLines
import de.zalriza.android.smarthome.details.views.schedulering.views.drawScheduleBase
import de.zalriza.android.smarthome.details.views.schedulering.views.drawTimeframe
import schedule.ScheduleRingConfig
import schedule.ScheduleRingHelper
import schedule.ScheduleRingTimeframe
import schedule.TimeframeEdge
import schedule.formatEndTime
import schedule.formatStartTime
import schedule.getAngleFromPosition
import schedule.sortedByStartTime
import java.util.UUID
import kotlin.math.hypot
import kotlin.math.roundToInt

/**
 * Extra tolerance used only while dragging, so a handle keeps moving when the finger strays this
 * far inside or outside the ring band.
 */
private val ringMarginDp: Dp = 30.dp
/**
 * Minimum width and height of the component; the ring itself is sized from maxWidth.
 */
private val ringSizeDp: Dp = 350.dp

@Composable
fun <T> ScheduleRing(
    scheduleRingTimeframes: Set<ScheduleRingTimeframe<T>>,
    config: ScheduleRingConfig<T>,
    modifier: Modifier = Modifier,
    onUsageError: (Exception) -> Unit,
    onScheduleChanged: (Set<ScheduleRingTimeframe<T>>) -> Unit
) {
    val hapticFeedback = LocalHapticFeedback.current
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // The pointerInput(Unit) lambdas are never restarted, so they read these updated states to see
    // the latest timeframes, add-data and color instead of the values from the first composition.
    val timeframes        by rememberUpdatedState(scheduleRingTimeframes)
    val scheduleDataToAdd by rememberUpdatedState(config.scheduleDataToAdd)
    val baseColor         by rememberUpdatedState(config.baseColor)
    // Only the UUID is saved; if no timeframe carries this id any more, selected simply becomes
    // null.
    var selectedId by rememberSaveable { mutableStateOf<UUID?>(null) } // id of the selected timeframe
    // derivedStateOf recomputes only when timeframes or selectedId change, not on every
    // recomposition.
    val selected   by remember { derivedStateOf { timeframes.find { it.id == selectedId } } }
    // Non-null only while a handle drag is in progress; the edge part can change mid-drag when the
    // resize helper reports a different edge.
    var dragging    by remember { mutableStateOf<Pair<UUID, TimeframeEdge>?>(null) }
    val dragged     by remember { derivedStateOf { dragging?.first?.let { id -> timeframes.find { it.id == id } } } }
    // Last pointer position of a drag in canvas coordinates, used to place the tooltip.
    var touchPoint  by remember { mutableStateOf<Offset?>(null) }

    // While something is selected, the base, labels and timeframes fade to 40% opacity, and the
    // change is animated.
    val transparency by animateFloatAsState(
        targetValue = if (selectedId != null) 0.4f else 1f,
        label = ""
    )
    BoxWithConstraints(
        modifier
            .sizeIn(minWidth = ringSizeDp, minHeight = ringSizeDp)
            .clickable {
                // A click that lands in the box but reaches this handler clears the current
                // selection.
                if (selectedId != null) {
                    selectedId = null
                }
            }
    ) {

        // Compute all layout metrics directly from the BoxWithConstraints
        config.ringSize      = maxWidth - config.ringBorderThickness
        // Example: maxWidth 350dp with a 30dp border gives ringSize 320dp, innerRadius 145dp and
        // outerRadius 175dp.
        config.innerRadius   = (config.ringSize - config.ringBorderThickness) / 2
        config.outerRadius   = config.innerRadius + config.ringBorderThickness
        // Pixel copies for drawing and hit testing are recomputed on each recomposition, so they
        // follow the current density.
        with(LocalDensity.current) {
            config.ringThicknessPx       = config.ringBorderThickness.toPx()
            config.ringBorderThicknessPx = config.ringBorderThickness.toPx()
            config.circleStrokeWidthPx   = config.circleStrokeWidth.toPx()
            config.ringSizePx            = config.ringSize.toPx()
            config.innerRadiusPx         = config.innerRadius.toPx()
            config.outerRadiusPx         = config.outerRadius.toPx()
        }
        val tickColor = config.lineColor()

        // The tooltip shows only while a handle is being dragged and a touch point is known.
        touchPoint?.let { point ->
            dragging?.let { (id, edge) ->
                timeframes.find { it.id == id }?.let { timeframe ->
                    // The ring is rotated by 90 degrees, so the tooltip offset swaps the axes
                    val offset = IntOffset(
                        (config.ringSizePx - point.y).roundToInt(),
                        point.x.roundToInt() - 175
                    )
                    // Shows the time of whichever edge is being dragged, formatted by the 12- or
                    // 24-hour setting.
                    val text = when (edge) {
                        TimeframeEdge.START -> context.getString(
                            DetailsStrings.timeTooltip,
                            timeframe.formatStartTime(config.is24HourFormat)
                        )
                        TimeframeEdge.END -> context.getString(
                            DetailsStrings.timeTooltip,
                            timeframe.formatEndTime(config.is24HourFormat)
                        )
                    }
                    TooltipPopup(text = text, offset = offset)
                }
            }
        }

        // pointerInput comes after rotate in the modifier chain, so tap and drag positions arrive
        // in the Canvas's own rotated frame, the same frame the draw code and the angle helpers
        // use.
        Canvas(
            Modifier
                .size(maxWidth)
                .rotate(90f)
                .pointerInput(Unit) {
                    // Order of cases: a hit on a timeframe toggles its selection; an empty spot
                    // with nothing selected tries to add a timeframe; an empty spot while
                    // something is selected only deselects; a tap off the ring deselects and
                    // clears focus.
                    detectTapGestures(
                        onTap = { pos ->
                               if (pos.isInRing(config)){
                                   val touchedTimeframe = ScheduleRingHelper.findTimeframeAt(
                                       timeframes,
                                       config,
                                       pos
                                   )
                                   if (touchedTimeframe != null) {
                                       // Tapping the already selected timeframe again deselects
                                       // it.
                                       selectedId = if (selectedId != touchedTimeframe.id) touchedTimeframe.id else null
                                   } else if (selectedId == null) {
                                       // Capacity is checked before anything is created, so a full
                                       // schedule never builds a timeframe.
                                       if (timeframes.size < config.maxEntries) {
                                           val newTimeframe = ScheduleRingHelper.createTimeframe(
                                               config = config,
                                               scheduleDataToAdd = scheduleDataToAdd,
                                               tapPosition = pos
                                           )
                                           // If the helper rejects the placement, the tap does
                                           // nothing and no error is reported.
                                           if (ScheduleRingHelper.isPlacementValid(
                                                   config,
                                                   newTimeframe,
                                                   timeframes
                                               )
                                           ) {
                                               selectedId = newTimeframe.id
                                               // The new timeframe is selected at once, but it only
                                               // appears in timeframes after the caller passes the
                                               // updated set back in.
                                               onScheduleChanged((timeframes + newTimeframe).sortedByStartTime())
                                           }
                                       } else {
                                           // A full schedule is reported to the caller instead of
                                           // the tap being silently ignored.
                                           onUsageError(ScheduleCapacityExceededException(
                                               "Cannot add more than ${config.maxEntries} timeframes to this schedule."
                                           ))
                                       }
                                   } else {
                                       selectedId = null
                                   }

                               } else {
                                   selectedId = null
                                   // force = true clears focus even when the focused node would
                                   // otherwise keep it.
                                   focusManager.clearFocus(force = true)
                               }
                        },

                    )
                }
                .pointerInput(Unit) {
                    detectDragGestures(
                        onDragStart = { pos ->
                            touchPoint = pos
                            if (pos.isInRing(config)) {
                                // A drag only starts on a handle the helper finds; if none
                                // matches, dragging stays null and onDrag does nothing.
                                dragging = ScheduleRingHelper.findTouchedHandle(
                                    pos,
                                    config,
                                    selectedId,
                                    timeframes
                                )
                            }
                        },
                        onDragEnd = {
                            dragging?.let { (id, _) ->
                                timeframes.find { it.id == id }?.let { timeframe ->
                                    onScheduleChanged(ScheduleRingHelper.clampToNeighbors(timeframe, timeframes))
                                }
                                // On release, the clampToNeighbors result is reported as the final
                                // set before the drag state is cleared.
                                dragging = null
                            }
                        },
                        onDrag  = { change, _ ->
                            touchPoint = change.position
                            if (change.position.isInRing(config, ringMarginDp.toPx())) {
                                dragging?.let { current ->
                                    timeframes.find { it.id == current.first }?.let { timeframe ->
                                        val (updated, edge) = ScheduleRingHelper.resizeTimeframe(
                                            timeframe,
                                            current.second,
                                            change,
                                            config
                                        )
                                        // The stored edge is replaced by the one the helper
                                        // returns, so later moves resize that edge.
                                        dragging = current.copy(second = edge)
                                        // Haptics and the callback fire only when the timeframe
                                        // actually changed, not on every pointer event.
                                        if (timeframe != updated) {
                                            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                                            // Set removal and addition replace the old timeframe
                                            // with the resized one before sorting.
                                            onScheduleChanged((timeframes - timeframe + updated).sortedByStartTime())
                                        }
                                    }
                                }
                            }
                        }
                    )
                }
        ) {
            // The draw pass stores width and center for the hit tests; ringPositionOffset is minus
            // half the ring, e.g. -448 for an 896px ring.
            config.width            = size.width
            config.center           = center
            config.ringPositionOffset = -config.ringSizePx / 2
            drawScheduleBase(config, baseColor, transparency)
            // 1440 minutes in a day divided by minuteIntervalPerHour; with 15 this passes 96.
            drawClockFaceLines(1440 / config.minuteIntervalPerHour, config, tickColor)
            for (timeframe in timeframes) {
                // Each timeframe is drawn with a flag telling whether it is the selected one.
                drawTimeframe(timeframe, timeframe.id == selectedId, context, config, transparency)
            }
        }
        // The label is sized to the inner diameter and fades with the same transparency as the
        // ring.
        ClockFaceLabel(
            is24HourFormat = config.is24HourFormat,
            size           = config.innerRadius * 2,
            startAngle     = config.startAngle.toFloat(),
            sweepAngle     = config.sweepAngle.toFloat(),
            alpha          = transparency,
        )
        // Third layer: timeframe controls on top
        TimeframeControl(
            timeframe = selected ?: dragged,
            isLoading = false,
            isReadOnly = selected == null && dragged != null,
            onDeleteClick = { timeframe ->
                onScheduleChanged((timeframes - timeframe).sortedByStartTime())
                selectedId = null
            },
            onTimeChanged = { oldTimeframe, newTimeframe ->
                onScheduleChanged((timeframes - oldTimeframe + newTimeframe).sortedByStartTime())
            },
            onDone = { newTimeframe ->
                onScheduleChanged(ScheduleRingHelper.clampToNeighbors(newTimeframe, timeframes).sortedByStartTime())
            }
        )

    }
}

/**
 * A point counts as on the ring only if it lies strictly between the inner and outer radii
 * (widened by the padding) and its angle falls within startAngle..endAngle inclusive.
 */
private fun <T> Offset.isInRing(config: ScheduleRingConfig<T>, innerOuterPaddingPx: Float = 0f) =
    !isInsideInnerRing(this, config, innerOuterPaddingPx) &&
            !isOutsideOuterRing(this, config, innerOuterPaddingPx) &&
            config.getAngleFromPosition(this) in config.startAngle..config.endAngle

/**
 * Padding moves the inner limit toward the center; with innerRadiusPx 400 and padding 84,
 * distances up to 316 count as inside.
 */
private fun <T> isInsideInnerRing(position: Offset, config: ScheduleRingConfig<T>, paddingPx: Float): Boolean{
    val distance = hypot(position.x - config.center.x, position.y - config.center.y)
    return distance <= config.innerRadiusPx - paddingPx
}

private fun <T> isOutsideOuterRing(position: Offset, config: ScheduleRingConfig<T>, paddingPx: Float): Boolean{
    val distance = hypot(position.x - config.center.x, position.y - config.center.y)
    // The outer limit is the inner radius plus the border thickness, pushed outward by the
    // padding; with 400, 84 and 84 it is 568, so together with the inner test the accepted band is
    // 316 < d < 568.
    return distance >= config.innerRadiusPx + config.ringBorderThicknessPx + paddingPx
}
