/*
 * Draws a 24-hour schedule bar in Compose. Each entry's start and end minute of the day is scaled
 * against 1440 to an x position, and the entry is painted as a rectangle clipped to a rounded bar;
 * the special-mode entry is painted last, on top. Tick marks and hour labels sit below the bar at
 * equal spacing, and measureTimeLabels switches to a shorter label set when neighbouring labels
 * come too close. The current minute is held in Compose state and refreshed by a time-tick
 * broadcast. It fills in missing entry times and places the optional current-time indicator.
 */
package de.zalriza.android.smarthome.details.compose.config

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import de.zalriza.android.smarthome.commonviews.compose.SystemBroadcastReceiver
import theme.AppTheme
import java.time.LocalTime
import java.time.temporal.ChronoField

/**
 * Seven labels in three-hour steps, drawn at spacing width/8, so each lands on its own hour:
 * "12:00" is the fourth label, at 4/8 of the width, which is minute 720.
 */
private val timeLabels24h: List<String> = listOf("3:00", "6:00", "9:00", "12:00", "15:00", "18:00", "21:00")

private val timeLabels12h: List<String> = listOf("3AM", "6AM", "9AM", "12PM", "3PM", "6PM", "9PM")

/**
 * The three reduced labels are six hours apart and drawn at spacing width/4, so "6:00" lands at a
 * quarter of the width, which is minute 360.
 */
private val reducedTimeLabels24h: List<String> = listOf("6:00", "12:00", "18:00")

private val reducedTimeLabels12h: List<String> = listOf("6AM", "12PM", "6PM")

/**
 * Passed to the receiver registration; from API 33 (Tiramisu) on, an explicit exported flag is
 * given, and below that the value is null.
 */
val receiverExportedFlag: Int? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    Context.RECEIVER_EXPORTED
} else {
    null
}

@Composable
fun <T> Timeline(
    schedule: TimelineEntryData<T>?,
    is24Hour: Boolean,
    modifier: Modifier = Modifier,
    hasExtraOffset: Boolean = false
) {
    val context = LocalContext.current
    // Minute of the day, 0 to 1439, kept as state so that each tick update recomposes and redraws
    // the canvas.
    val currentMinute = remember {
        mutableIntStateOf(LocalTime.now().get(ChronoField.MINUTE_OF_DAY))
    }
    
    val entries = schedule?.entries
    // Keyed on the current minute because entries without a start take that minute and must be
    // re-sorted each tick; at 8:30, such an entry sorts as 510.
    val sortedEntries = remember(entries, currentMinute.intValue) {
        entries.orEmpty().map { entry ->
            entry.copy(startTime = entry.startTime ?: currentMinute.intValue)
        }.sortedBy { it.startTime }
    }
    
    val specialModeEntry = remember(schedule?.specialModeEntry) { schedule?.specialModeEntry }
    
    // ACTION_TIME_TICK arrives once per minute, and each arrival stores the new minute of the day.
    SystemBroadcastReceiver(
        Intent.ACTION_TIME_TICK,
        { currentMinute.intValue = LocalTime.now().get(ChronoField.MINUTE_OF_DAY) },
        receiverExportedFlag
    )
    
    val density = LocalDensity.current
    val indicatorColor = AppTheme.colors.text
    val tickColor = AppTheme.colors.line
    val textStyle = AppTheme.typography.label
    val textColor = AppTheme.colors.text
    val textMeasurer = rememberTextMeasurer()
    val barHeight = 12.dp
    // A zero height here drops the indicator's share of the canvas height, leaving only bar plus
    // tick.
    val indicatorHeight = if (hasExtraOffset) 20.dp else 0.dp
    val indicatorWidth = 2.dp
    val tickLength = 4.dp
    val entryGap = 0.5.dp
    
    val (fullTimes, reducedTimes) = if (is24Hour) {
        timeLabels24h to reducedTimeLabels24h
    } else {
        timeLabels12h to reducedTimeLabels12h
    }
    
    // Measured once, from the first full label, with no keys, so a later change of style or of
    // is24Hour does not remeasure.
    val textHeight = remember {
        with(density) {
            textMeasurer.measure(fullTimes[0], textStyle).size.height.toDp()
        }
    }
    // The taller of bar plus tick and indicator, plus the label height; for example 12 + 4 = 16dp
    // against 20dp gives 20dp plus the text.
    val canvasHeight = remember(indicatorHeight) {
        max(barHeight + tickLength, indicatorHeight) + textHeight
    }
    
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(canvasHeight)
    ) {
        val barHeightPx = barHeight.toPx()
        val indicatorHeightPx = indicatorHeight.toPx()
        val tickLengthPx = tickLength.toPx()
        val indicatorWidthPx = indicatorWidth.toPx()
        val entryGapPx = entryGap.toPx()
        // Centres the bar against a taller indicator: 20dp against 12dp moves the bar down 4dp.
        val barOffset = if (indicatorHeightPx > barHeightPx) {
            Offset(0f, (indicatorHeightPx - barHeightPx) / 2)
        } else {
            Offset.Zero
        }
        
        // Rounded outline of the bar; entries are clipped to it
        val barPath = Path()
        barPath.addRoundRect(
            RoundRect(
                Rect(barOffset, Size(size.width, barHeightPx)),
                CornerRadius(3.dp.toPx(), 3.dp.toPx()), CornerRadius(3.dp.toPx(), 3.dp.toPx()),
                CornerRadius(3.dp.toPx(), 3.dp.toPx()), CornerRadius(3.dp.toPx(), 3.dp.toPx())
            )
        )
        clipPath(barPath) {
            // The black fill stays visible wherever no entry covers the bar.
            drawPath(barPath, color = Color.Black)
            sortedEntries.forEachIndexed { index, entry ->
                var entryStart = minuteToOffset(entry.startTime ?: currentMinute.intValue, size.width)
                var entryEnd = minuteToOffset(entry.endTime ?: currentMinute.intValue, size.width)
                // Only inner edges are pulled in, so neighbouring entries show a 1dp split while
                // the bar's outer ends stay flush.
                if (index != 0) {
                    entryStart += entryGapPx
                }
                if (index != sortedEntries.size - 1) {
                    entryEnd -= entryGapPx
                }
                drawRect(
                    color = Color(context.getColor(entry.colorResId)),
                    topLeft = Offset(entryStart, barOffset.y),
                    size = Size(entryEnd - entryStart, barHeightPx)
                )
            }
            // Drawn after all entries so it covers them, and without the gap trimming.
            specialModeEntry?.let {
                val specialStart = minuteToOffset(it.startTime ?: currentMinute.intValue, size.width)
                val specialEnd = minuteToOffset(it.endTime ?: currentMinute.intValue, size.width)
                drawRect(color = Color(context.getColor(it.colorResId)), topLeft = Offset(specialStart, barOffset.y), size = Size(specialEnd - specialStart, barHeightPx))
            }
        }
        
        val tickTop = barOffset.y + barHeightPx
        // The label set is chosen on each draw from the real canvas width.
        val textLayoutResults = measureTimeLabels(size.width, density, textMeasurer, textStyle, fullTimes, reducedTimes)
        // Uses the count of the chosen set, so reduced labels are spaced at width/4; truncating to
        // Int can shift the labels left by under a pixel.
        val spaceBetweenLabels = (size.width / (textLayoutResults.size + 1)).toInt()
        
        // Draw time labels
        for (i in 0 until textLayoutResults.size) {
            val xPosition = spaceBetweenLabels * (i + 1f)
            
            drawLine(
                color = tickColor,
                start = Offset(xPosition, tickTop),
                end = Offset(xPosition, tickTop + tickLengthPx),
                strokeWidth = 1.dp.toPx()
            )
            
            // The label top sits 4dp below the bar bottom, level with the end of the tick.
            val textYPosition = tickTop + 4.dp.toPx()
            
            drawText(
                textLayoutResult = textLayoutResults[i],
                color = textColor,
                topLeft = Offset(
                    xPosition - textLayoutResults[i].size.width / 2,
                    textYPosition
                )
            )
        }
        
        // Draw current time
        if (hasExtraOffset) {
            // Clamped to the canvas ends; otherwise the indicator is shifted left by half its
            // width when it is wider than 1dp, so it centres on the minute, and by its full width
            // when it is not.
            val xPosition = if (currentMinute.intValue <= 0) {
                0f
            } else if (currentMinute.intValue >= 1440) {
                size.width
            } else {
                minuteToOffset(currentMinute.intValue, size.width) - if (indicatorWidthPx > 1.dp.toPx()) {
                    indicatorWidthPx / 2
                } else {
                    indicatorWidthPx
                }
            }
            // Centres a short indicator on the bar; a taller one starts at the top, since the bar
            // was already moved down to match it.
            val yOffset = if (indicatorHeightPx < barHeightPx) {
                (barHeightPx - indicatorHeightPx) / 2
            } else {
                0f
            }
            
            drawRoundRect(
                color = indicatorColor,
                topLeft = Offset(xPosition, yOffset),
                size = Size(indicatorWidthPx, indicatorHeightPx),
                cornerRadius = CornerRadius(1.dp.toPx(), 1.dp.toPx())
            )
        }
    }
}

/**
 * Measures every full label, then checks each neighbouring pair at spacing width/(n+1), comparing
 * the right edge of label i with the left edge of label i+1. If any gap is under 4dp, the reduced
 * set is measured and returned without being checked. For example, at 700px the spacing is 87;
 * with 60px labels, the first label ends at 87+30=117 and the second starts at 174-30=144, a 27px
 * gap, so the full set is kept.
 */
private fun measureTimeLabels(
    availableWidth: Float,
    density: Density,
    textMeasurer: TextMeasurer,
    textStyle: TextStyle,
    fullTimes: List<String>,
    reducedTimes: List<String>
): List<TextLayoutResult> {
    val spaceBetweenLabels = (availableWidth / (fullTimes.size + 1)).toInt()
    val textLayoutResults = mutableListOf<TextLayoutResult>()
    fullTimes.forEach { time ->
        textLayoutResults.add(textMeasurer.measure(time, textStyle))
    }
    
    // Check for text cutoffs; fall back to the reduced labels when neighbours come closer than 4dp
    for (index in 0..textLayoutResults.size - 2) {
        val pos1 = with(density) {
            ((index + 1f) * spaceBetweenLabels + textLayoutResults[index].size.width / 2).toDp()
        }
        val pos2 = with(density) {
            (spaceBetweenLabels * (index + 1 + 1f) - textLayoutResults[index + 1].size.width / 2).toDp()
        }
        if (pos2 - pos1 < 4.dp) {
            textLayoutResults.clear()
            reducedTimes.forEach { time ->
                textLayoutResults.add(textMeasurer.measure(time, textStyle))
            }
            return textLayoutResults
        }
    }
    return textLayoutResults
}

/**
 * A linear map from minute of the day to canvas width, where 1440 minutes fill the whole width
 * (720 on 1080px gives 540px); values outside that range are not clamped.
 */
private fun minuteToOffset(minute: Int, width: Float): Float {
    return (minute.toFloat() / 1440f) * width
}
