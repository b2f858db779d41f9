/*
 * Renders the holiday tab from one state snapshot of the view model. Temperature steps go back to
 * the view model. Period taps and the new-period button only report an id and a one-based position
 * to the navigation callback, leaving the editing to the caller. The temperature controls stay
 * inert until the state carries a box id.
 */
package de.zalriza.android.smarthome.details.compose.timer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.compose.common.TemperatureSetting
import de.zalriza.android.smarthome.details.utils.formatDayIndex
import de.zalriza.android.smarthome.details.viewmodel.configuration.TimerHolidayViewModel
import fds.textviews.FdsBody2Regular
import theme.AppTheme

/**
 * The heating timer's holiday tab (written from TimerOverviewScreen and TimerHolidayViewModel): the
 * holiday temperature with its steps, the holiday periods (a tap edits one) and a button for a new one.
 */
@Composable
fun TimerHolidayContent(
    viewModel: TimerHolidayViewModel = viewModel(factory = TimerHolidayViewModel.initializer),
    innerPadding: PaddingValues,
    onNavigateToHolidayPeriodEditing: (periodId: Long, periodNumber: Int) -> Unit,
) {
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED. Reading
    // value here makes each new state recompose the whole column.
    val state = viewModel.uiState.collectAsStateWithLifecycle().value
    // verticalScroll comes before padding, so the inner padding scrolls along with the content.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(innerPadding)) {
        // Each step callback checks boxId and the matching can-flag again, so a tap does nothing
        // unless the state allows that step. The current temperature is passed along, and the view
        // model works out the new value.
        TemperatureSetting(
            label = stringResource(R.string.label_holiday_mode),
            temperature = state.holidayTemperature,
            enabled = state.boxId != null,
            onIncrease = { state.boxId?.takeIf { state.canIncreaseHolidayTemperature }?.let { viewModel.increaseHolidayTemperature(it, state.holidayTemperature) } },
            onDecrease = { state.boxId?.takeIf { state.canDecreaseHolidayTemperature }?.let { viewModel.decreaseHolidayTemperature(it, state.holidayTemperature) } },
        )
        // priority and sortOrder are divided by 1440, the minutes in a day, to give day indexes
        // for formatDayIndex; 2880, for example, gives 2. A tap sends the list position plus one.
        state.holidayPeriods.forEachIndexed { index, period ->
            FdsBody2Regular(
                text = stringResource(R.string.holiday_period_title, "${formatDayIndex(period.priority / 1440)} – ${formatDayIndex(period.sortOrder / 1440)}"),
                modifier = Modifier.fillMaxWidth().clickable { onNavigateToHolidayPeriodEditing(period.id, index + 1) }
                    .padding(AppTheme.dimensions.marginHorizontal),
            )
        }
        // The button asks for id 0L and the number after the last period, for example 4 when three
        // periods exist.
        AvmButton(
            text = stringResource(R.string.holiday_period_new),
            onClick = { onNavigateToHolidayPeriodEditing(0L, state.holidayPeriods.size + 1) },
            buttonType = ButtonStyle.TERTIARY,
        )
    }
}
