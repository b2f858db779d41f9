package de.zalriza.android.smarthome.details.compose.common

import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.snapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.zalriza.android.smarthome.details.utils.minuteToDate
import de.zalriza.android.smarthome.utils.UtilsDrawableIds
import textviews.FdsUtils
import textviews.h2Regular
import fds.textviews.h4Regular
import theme.AppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale

/**
 * A Composable that represents a picker of dates.
 *
 * @param state State Object which holds which date is currently selected and which month is attached
 * to that calendar.
 * @param modifier Additional modifiers that will be applied to the [DatePicker].
 */
@Composable
fun DatePicker(
    state: DateTimeState = rememberDatePickerState(),
    modifier: Modifier = Modifier
) {
    val scope = rememberCoroutineScope()
    val displayedMonth = state.displayedMonth
    val monthIndex = displayedMonth.ordinal
    // Item index equals Month.ordinal, so the initial position shows the displayed month without a
    // scroll.
    val monthsListState = rememberLazyListState(
        initialFirstVisibleItemIndex = monthIndex
    )
    // Scroll list to the displayed month if it isn't shown already and no scroll is running.
    LaunchedEffect(monthIndex) {
        // The check avoids interrupting a fling or drag in progress. It also avoids re-scrolling
        // when the list itself caused the month change through observeVisibleMonth, which would
        // otherwise bounce between the two effects.
        if (!monthsListState.isScrollInProgress &&
            monthsListState.firstVisibleItemIndex != monthIndex
        ) {
            monthsListState.scrollToItem(monthIndex)
        }
    }
    // Update data layer on LazyListState changes.
    LaunchedEffect(monthsListState) {
        // The state is keyed on the list state, so this collector runs for as long as the picker
        // is composed. It pushes every visible-month change back into the state.
        observeVisibleMonth(monthsListState) { state.displayedMonth = it }
    }
    Column(
        modifier = modifier
    ) {
        MonthSelection(
            month = displayedMonth,
            scope = scope,
            monthsListState = monthsListState
        )
        // The deliberate snap flinging behaviour we want for the list we build.
        val flingBehavior = rememberDatePickerSnapFlingBehavior(monthsListState)
        LazyRow (
            state = monthsListState,
            flingBehavior = flingBehavior
        ) {
            // Item index i holds Month.of(i + 1). The ordinal-based scrolling and the modulo
            // mapping depend on exactly 12 items in calendar order.
            items(12) {
                Box(
                    modifier = Modifier
                        .fillParentMaxWidth()
                ) {
                    val month = Month.of(it + 1)
                    // Calendar
                    CalendarGrid(state, month)
                }
            }
        }
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacingMedium))
    }
}

/**
 * Create and remember a [DateTimeState] with optional default values.
 *
 * @param initialSelectedDateMinutes The initially selected date in minutes.
 * @param initialDisplayedMonth the initially displayed month, by default the month of the selected date.
 */
@Composable
fun rememberDatePickerState(
    initialSelectedDateMinutes: Int? = null,
    initialDisplayedMonth: Month? = initialSelectedDateMinutes?.let { minuteToDate(it)?.month }
): DateTimeState {
    // rememberSaveable with the state's saver keeps the selection and displayed month across
    // configuration changes. Later changes to the initial arguments are ignored once the state has
    // been saved.
    return rememberSaveable(saver = DateTimeState.Saver) {
        DateTimeState(
            initialSelectedDateMinutes = initialSelectedDateMinutes,
            initialDisplayedMonth = initialDisplayedMonth
        )
    }
}

/**
 * Create and remember a [FlingBehavior] that will represent the scroll curve and
 * represent the scrolling we desire for the data picker.
 *
 * @param listState The state of the list where the fling curve will be applied to.
 * @param decayAnimationSpec The decay animation spec used by the fling.
 */
@Composable
private fun rememberDatePickerSnapFlingBehavior(
    listState: LazyListState,
    decayAnimationSpec: DecayAnimationSpec<Float> = exponentialDecay()
): FlingBehavior {
    // Keying on the list state and the decay spec rebuilds the fling behavior only when one of
    // them changes, not on every recomposition.
    return remember(listState, decayAnimationSpec) {
        val snapLayoutInfoProvider = SnapLayoutInfoProvider(listState)
        // Without an approach phase a fling only snaps to the neighbouring calendar.
        val wrappedProvider: SnapLayoutInfoProvider =
            object : SnapLayoutInfoProvider {
                override fun calculateSnapOffset(velocity: Float): Float {
                    // The snap target itself comes from the standard list provider. Only the
                    // approach phase is overridden.
                    return snapLayoutInfoProvider.calculateSnapOffset(velocity)
                }
                override fun calculateApproachOffset(
                    velocity: Float,
                    decayOffset: Float
                ): Float {
                    // Returning 0 skips the decay approach, so a fling never travels past its
                    // target by momentum. It only settles on the snap offset.
                    return 0f
                }
            }
        return@remember snapFlingBehavior(
            snapLayoutInfoProvider = wrappedProvider,
            decayAnimationSpec = decayAnimationSpec,
            snapAnimationSpec = spring(stiffness = 400f)
        )
    }
}

/**
 * Observes the [LazyListState] to know when the current calendar has switched and tells it to the
 * given [onMonthChange] function.
 */
private suspend fun observeVisibleMonth(
    listState: LazyListState,
    onMonthChange: (Month) -> Unit
) {
    // This emits only when the first visible index changes, so partial drags inside one calendar
    // do not update the state.
    snapshotFlow { listState.firstVisibleItemIndex }.collect {
        // The list has exactly 12 items with indices 0..11, so the modulo changes nothing in
        // practice. Adding 1 maps index 0 to JANUARY, as Month.of expects 1..12.
        val month = (listState.firstVisibleItemIndex % 12) + 1
        onMonthChange(Month.of(month))
    }
}

/**
 * Used to display the month that will represent the [CalendarGrid].
 *
 * @param month the current month to display.
 * @param scope the [CoroutineScope] to launch the animation from.
 * @param monthsListState list state to animate to the previous or next calendar.
 */
@Composable
private fun MonthSelection(
    month: Month,
    scope: CoroutineScope,
    monthsListState: LazyListState
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The previous arrow is disabled on the first month and the next arrow on the last. The
        // list has no wrap-around.
        val enablePreviousButton = month != Month.JANUARY
        IconButton(
            onClick = {
                scope.launch {
                    // This catches an IllegalArgumentException from the scroll when the target
                    // index lies outside 0..11, so a quick tap during a scroll cannot crash the
                    // coroutine.
                    try {
                        listStateScrollBy(monthsListState, -1)
                    } catch (exception: IllegalArgumentException) {
                        // There is no previous calendar to scroll to.
                    }
                }
            },
            modifier = Modifier.width(44.dp),
            enabled = enablePreviousButton
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = UtilsDrawableIds.arrowLeft),
                contentDescription = null,
                tint = if (enablePreviousButton) AppTheme.colors.iconEnabled else AppTheme.colors.iconDisabled
            )
        }
        h2Regular(
            text = month.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault()),
            singleLine = false,
            paddingValues = PaddingValues(vertical = AppTheme.dimens.spacingSmall),
            textAlign = TextAlign.Center
        )
        val enableNextButton = month != Month.DECEMBER
        IconButton(
            onClick = {
                scope.launch {
                    try {
                        // Same handling as the previous button, for a target past the last month.
                        listStateScrollBy(monthsListState, 1)
                    } catch (exception: IllegalArgumentException) {
                        // There is no next calendar to scroll to.
                    }
                }
            },
            modifier = Modifier.width(44.dp),
            enabled = enableNextButton
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = UtilsDrawableIds.arrowRight),
                contentDescription = null,
                tint = if (enableNextButton) AppTheme.colors.iconEnabled else AppTheme.colors.iconDisabled
            )
        }
    }
}

/**
 * Used to display the days of a calendar in the form of a grid.
 *
 * @param state the current date state.
 * @param month the month holding the days.
 */
@Composable
private fun CalendarGrid(
    state: DateTimeState,
    month: Month
) {
    // The fixed height of five 48dp rows keeps every month the same height, so the pager does not
    // jump while swiping between months with different lengths.
    Column(
        modifier = Modifier.requiredHeight(48.dp * 5),
        verticalArrangement = Arrangement.SpaceEvenly
    ) {
        // count runs over all 35 cells. Cells at or past the month length are blanks, so days fill
        // row by row starting at 1 without a weekday offset.
        var count = 0

        repeat(5) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                repeat(7) {
                    // maxLength() always counts February as 29 days, so day 29 is offered in every
                    // February. The 5 x 7 = 35 cells always cover 31 days, and the cells left over
                    // become 44dp spacers so the row spacing stays the same.
                    if (count >= month.maxLength())
                        Spacer(modifier = Modifier.size(44.dp))
                    else {
                        val day = count + 1
                        // We compare the given month and day of the itemPosition of the CalendarGrid and the
                        // selectedDate. If we have a match, we mark the item as selected.
                        val isSelected = month == state.selectedDateMinutes?.let { minuteToDate(it) }?.month &&
                            day == state.selectedDateMinutes?.let { minuteToDate(it) }?.dayOfMonth
                        CalendarCell (
                            day = day,
                            isSelected = isSelected,
                            onClick = {
                                state.selectedDateMinutes = (LocalDate.of(2024, month, day).dayOfYear - 1) * 24 * 60
                            }
                        )
                    }
                    count++
                }
            }
        }
    }
}

/**
 * Used to display each day of a calendar.
 *
 * @param day the value of the day.
 * @param isSelected whether this day has been selected by the user or not.
 * @param onClick what should happen when this item has been clicked.
 */
@Composable
private fun CalendarCell(
    day: Int,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .size(44.dp)
            .padding(2.dp)
            .clip(CircleShape)
            .clickable(onClick = onClick)
    ) {
        // The filled circle is drawn underneath the text, and the text colour switches to contrast
        // so the day stays readable.
        if (isSelected) {
            Box(
                modifier = Modifier
                    .aspectRatio(1f)
                    .fillMaxSize()
                    .background(AppTheme.colors.iconEnabled)
            )
        }
        h4Regular(
            text = day.toString(),
            modifier = Modifier
                .align(Alignment.Center),
            padding = PaddingValues(),
            color = if (isSelected) AppTheme.colors.contrastText else FdsUtils.Colors.defaultTextColor()
        )
    }
}

/**
 * Animates the list to the calendar [offset] items away from the first visible one.
 */
private suspend fun listStateScrollBy(
    listState: LazyListState,
    offset: Int
) {
    // The target is not clamped. Callers handle an out-of-range index themselves.
    listState.animateScrollToItem(listState.firstVisibleItemIndex + offset)
}
