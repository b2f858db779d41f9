/*
 * Shows the selected schedule timeframe centred in a box as a column: a delete or plain top icon,
 * a row with start and end time fields, and a bottom icon. A tap on a field sets a focus target.
 * An effect turns that target into focus requests, and a time input popup opens below the row. The
 * platform keyboard is intercepted, so times are entered only through the popup. Each popup edit
 * updates local minute copies, swaps start and end when they cross, and reports the old and new
 * timeframe through onTimeChanged.
 */
package de.zalriza.android.smarthome.details.views.schedulering.views

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.InterceptPlatformTextInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import de.zalriza.android.adc.fds_deprecated.fds_molecules.FdsTextField
import de.zalriza.android.smarthome.commonviews.compose.ClickableOverlay
import de.zalriza.android.smarthome.commonviews.compose.layoutWhenVisible
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.utils.toTimeString
import kotlinx.coroutines.awaitCancellation
import schedule.ScheduleRingTimeframe
import schedule.TimeframeField
import theme.AppTheme

/**
 * Minutes shown in both fields when no timeframe has been displayed yet.
 */
private const val KEYBOARD_START_MINUTES = 0

/**
 * Must be called in a BoxScope because it centres itself in that box. A null timeframe means
 * nothing is selected, so the fields fade out and stop reacting to taps.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun <T> BoxScope.TimeframeControl(
    timeframe: ScheduleRingTimeframe<T>?,
    isLoading: Boolean,
    isReadOnly: Boolean,
    onDeleteClick: (ScheduleRingTimeframe<T>) -> Unit,
    onTimeChanged: (ScheduleRingTimeframe<T>, ScheduleRingTimeframe<T>) -> Unit,
    onDone: (ScheduleRingTimeframe<T>) -> Unit,
) {
    // Keeps the last non-null timeframe, so the fields still show the old times while they fade
    // out after the selection is cleared.
    var displayedTimeframe by remember { mutableStateOf<ScheduleRingTimeframe<T>?>(null) }
    // Copies only non-null values, so clearing the selection never resets displayedTimeframe.
    LaunchedEffect(timeframe) {
        timeframe?.let { displayedTimeframe = it }
    }

    // Local copies, changed directly while a time is being entered
    var displayedStartTimeMinutes = remember(displayedTimeframe) { displayedTimeframe?.startTimeMinutes ?: KEYBOARD_START_MINUTES }
    // These are plain remembered values keyed on displayedTimeframe, not state. A new
    // displayedTimeframe, including the swapped copy made in the popup callback, resets both of
    // them, and the popup lambda writes to the captured variables directly.
    var displayedEndTimeMinutes = remember(displayedTimeframe) { displayedTimeframe?.endTimeMinutes ?: KEYBOARD_START_MINUTES }

    // Starts again from NONE whenever the selection comes or goes, so a cleared selection also ends the time entry.
    var focusTarget by remember(timeframe == null) { mutableStateOf(TimeframeField.NONE) }

    // The two requesters are remembered for the composable's lifetime and attached to the text
    // fields below, which the focus effect needs before it can request focus.
    val focusManager = LocalFocusManager.current
    val startTimeFieldFocusRequester = remember { FocusRequester() }
    val endTimeFieldFocusRequester = remember { FocusRequester() }

    // Restarts on every focusTarget change. NONE clears focus, and that also happens on first
    // composition and whenever the selection appears or goes away, because focusTarget is
    // re-created then.
    LaunchedEffect(focusTarget) {
        when (focusTarget) {
            TimeframeField.NONE -> {
                focusManager.clearFocus()
            }

            TimeframeField.START_TIME_FIELD -> {
                startTimeFieldFocusRequester.requestFocus()
            }

            TimeframeField.END_TIME_FIELD -> {
                endTimeFieldFocusRequester.requestFocus()
            }
        }
    }

    // The popup is shown only while one of the two fields is the focus target.
    val isTimeFieldFocused = focusTarget == TimeframeField.START_TIME_FIELD || focusTarget == TimeframeField.END_TIME_FIELD
    val isDisplayedStartTimeFieldFocused = focusTarget == TimeframeField.START_TIME_FIELD

    // Value of the focused field and value of the other field
    val focusedStartTimeFieldValueInMinutes = if (isDisplayedStartTimeFieldFocused) {
        displayedStartTimeMinutes
    } else {
        displayedEndTimeMinutes
    }
    // The first value is always the focused field's value and the second is the other field's
    // value. For example, with 480–600 and the end field focused, the first is 600 and the second
    // is 480.
    val focusedEndTimeFieldValueInMinutes = if (isDisplayedStartTimeFieldFocused) {
        displayedEndTimeMinutes
    } else {
        displayedStartTimeMinutes
    }

    // Field width and icon size grow with the user's font scale. For example, a fontScale of 1.5
    // gives 105dp fields and 36dp icons.
    val fontScale = LocalDensity.current.fontScale
    val textFieldWidth = 70.dp * fontScale
    val iconSize = 24.dp * fontScale

    // Derived from the parameter, not from displayedTimeframe, so the fade follows the live
    // selection.
    val isTimeframeSelected = timeframe != null

    // Fades the time row in or out over 200 ms. The row's layoutWhenVisible gets alpha > 0f, which
    // stays true for the whole fade.
    val alpha by animateFloatAsState(
        targetValue = if (isTimeframeSelected) 1f else 0f,
        animationSpec = tween(durationMillis = 200, easing = FastOutSlowInEasing), label = ""
    )

    Box(modifier = Modifier.align(Alignment.Center)) {
        // The vertical padding adds any icon growth beyond 24dp, e.g. 12dp at a fontScale of 1.5.
        // Below a scale of 1, coerceAtLeast keeps the extra at 0dp.
        Column(
            verticalArrangement = Arrangement.Center,
            modifier = Modifier.padding(
                vertical = AppTheme.dimensions.paddingLarge + (iconSize - 24.dp).coerceAtLeast(0.dp)
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The delete icon is clickable only when a timeframe is selected and editing is
            // allowed. Otherwise a top icon in the disabled tint is shown with no click handler.
            if (timeframe != null && !isReadOnly) {
                Image(
                    modifier = Modifier
                        .size(iconSize)
                        .clickable { onDeleteClick(timeframe) },
                    painter = painterResource(R.drawable.ic_delete),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(AppTheme.colors.destructive)
                )
            } else {
                Image(
                    modifier = Modifier.size(iconSize),
                    painter = painterResource(R.drawable.ic_timeframe_top),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(AppTheme.colors.disabled)
                )
            }

            // Suspends forever, so the platform keyboard is never started for the time fields
            InterceptPlatformTextInput(interceptor = { _, _ -> awaitCancellation() }) {
                // Measured sizes that place the popup: the popup's own width, plus the row's
                // bottom edge and horizontal centre in parent coordinates.
                var popupWidth by remember { mutableIntStateOf(0) }
                var rowBottom by remember { mutableIntStateOf(0) }
                var rowCenterX by remember { mutableIntStateOf(0) }

                Row(
                    modifier = Modifier
                        .padding(vertical = AppTheme.dimensions.paddingMedium)
                        .layoutWhenVisible(alpha > 0f)
                        .alpha(alpha)
                        .onGloballyPositioned { coordinates ->
                            rowBottom = coordinates.positionInParent().y.toInt() + coordinates.size.height
                            // Example: a row at x=40 with width 200 has its centre at 140. A popup
                            // 120 wide then gets x offset 80. popupWidth starts at 0, so until the
                            // popup is measured its left edge sits at the row's centre.
                            rowCenterX = coordinates.positionInParent().x.toInt() + coordinates.size.width / 2
                        },
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingSmall)
                ) {
                    Box {
                        // The empty onValueChange means the field never edits its text. The shown
                        // value always comes from the minute copy through toTimeString with
                        // isLoading.
                        FdsTextField(
                            modifier = Modifier
                                .width(textFieldWidth)
                                .background(AppTheme.colors.background.copy(alpha = 0.7f), RoundedCornerShape(4.dp))
                                .focusRequester(startTimeFieldFocusRequester),
                            value = displayedStartTimeMinutes.toTimeString(isLoading),
                            label = stringResource(R.string.timeframe_start_time),
                            onValueChange = { },
                            readOnly = isReadOnly,
                            singleLine = false
                        )
                        // Taps go to this overlay rather than the field, and it only sets the
                        // focus target. It is disabled when read-only or when nothing is selected.
                        ClickableOverlay(
                            enabled = !isReadOnly && timeframe != null,
                            onClick = { focusTarget = TimeframeField.START_TIME_FIELD }
                        )
                    }
                    // Mirrors the start field but binds the end minutes, the end label and the end
                    // focus requester.
                    Box {
                        FdsTextField(
                            modifier = Modifier
                                .width(textFieldWidth)
                                .background(AppTheme.colors.background.copy(alpha = 0.7f), RoundedCornerShape(4.dp))
                                .focusRequester(endTimeFieldFocusRequester),
                            value = displayedEndTimeMinutes.toTimeString(isLoading),
                            label = stringResource(R.string.timeframe_end_time),
                            onValueChange = { },
                            readOnly = isReadOnly,
                            singleLine = false
                        )
                        ClickableOverlay(
                            enabled = !isReadOnly && timeframe != null,
                            onClick = { focusTarget = TimeframeField.END_TIME_FIELD }
                        )
                    }
                }

                if (isTimeFieldFocused) {
                    // onDone reports the timeframe passed in, then resets the target to NONE,
                    // which clears focus and removes the popup. Every edit calls onTimeChanged
                    // with that same timeframe and a copy holding the current minute copies.
                    TimeInputPopup(
                        isDisplayedStartTimeFieldFocused,
                        Modifier.onGloballyPositioned { coordinates ->
                            popupWidth = coordinates.size.width
                        },
                        isLoading,
                        IntOffset(rowCenterX - popupWidth / 2, rowBottom),
                        focusedStartTimeFieldValueInMinutes,
                        focusedEndTimeFieldValueInMinutes,
                        onValueChange = { value ->
                            // Start and end swap when the entered time passes the other one
                            if (isDisplayedStartTimeFieldFocused) {
                                // Example: 480–600 with the start field focused, and the entered
                                // value is 660. Start becomes 600, end becomes 660,
                                // displayedTimeframe is replaced, and focus moves to the end field
                                // so that later input continues there.
                                val endTime = displayedEndTimeMinutes
                                if (value > endTime) {
                                    displayedStartTimeMinutes = endTime
                                    displayedEndTimeMinutes = value
                                    displayedTimeframe = displayedTimeframe?.copy(displayedStartTimeMinutes, displayedEndTimeMinutes)
                                    focusTarget = TimeframeField.END_TIME_FIELD
                                } else {
                                    // A value equal to the end time is taken without a swap,
                                    // giving a zero-length range.
                                    displayedStartTimeMinutes = value
                                }
                            } else {
                                // Example: 480–600 with the end field focused, and the entered
                                // value is 420. Start becomes 420, end becomes 480, and focus
                                // moves to the start field.
                                val startTime = displayedStartTimeMinutes
                                if (value < startTime) {
                                    displayedEndTimeMinutes = startTime
                                    displayedStartTimeMinutes = value
                                    displayedTimeframe = displayedTimeframe?.copy(displayedStartTimeMinutes, displayedEndTimeMinutes)
                                    focusTarget = TimeframeField.START_TIME_FIELD
                                } else {
                                    // A value equal to the start time is taken as is, and the
                                    // order is unchanged.
                                    displayedEndTimeMinutes = value
                                }
                            }
                            onTimeChanged(timeframe!!, timeframe.copy(displayedStartTimeMinutes, displayedEndTimeMinutes))
                        },
                        onDone = {
                            onDone(timeframe!!)
                            focusTarget = TimeframeField.NONE
                        }
                    )
                }
            }

            // The bottom icon always shows in the accent tint, whether or not a timeframe is
            // selected.
            Image(
                modifier = Modifier.size(iconSize),
                painter = painterResource(R.drawable.ic_timeframe_bottom),
                contentDescription = null,
                colorFilter = ColorFilter.tint(AppTheme.colors.accent)
            )
        }
    }
}
