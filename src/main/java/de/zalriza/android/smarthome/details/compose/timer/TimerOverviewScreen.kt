package de.zalriza.android.smarthome.details.compose.timer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.zalriza.android.smarthome.commonviews.compose.horizontalPagerBaseScreen
import de.zalriza.android.smarthome.details.R
import java.time.DayOfWeek
import theme.AppTheme
import typography.AvmText

/**
 * Hosts the timer screen as one pager tab per TimerTab entry, with each navigation callback passed
 * straight through to the tab content that uses it.
 */
@Composable
fun TimerOverviewScreen(
    onNavigateBack: () -> Unit,
    onNavigateToScheduleEditing: (Set<DayOfWeek>) -> Unit,
    onNavigateToEditState: () -> Unit,
    onNavigateToPreHeating: () -> Unit,
    onNavigateToThermostatTemperatureLock: () -> Unit,
    onNavigateToHolidayPeriodEditing: (periodStart: Long, periodDays: Int) -> Unit,
    onNavigateToNoHeatingPeriodEditing: () -> Unit
) {
    horizontalPagerBaseScreen(
        title = stringResource(R.string.timer_overview_title),
        onBack = onNavigateBack,
        tabs = TimerTab.entries.toList(),
        tabLabel = { currentTab ->
            AvmText(
                text = stringResource(currentTab.tabTextResId),
                padding = PaddingValues(0.dp),
                color = AppTheme.colors.tabText,
                textAlign = TextAlign.Center
            )
        },
        content = { currentTab, contentPadding ->
            when (currentTab) {
                TimerTab.WEEKLY_SCHEDULE -> TimerScheduleContent(
                    contentPadding = contentPadding.toPaddingValues(),
                    onNavigateToScheduleEditing = onNavigateToScheduleEditing,
                    onNavigateToEditState = onNavigateToEditState,
                    onNavigateToPreHeating = onNavigateToPreHeating,
                    onNavigateToThermostatTemperatureLock = onNavigateToThermostatTemperatureLock
                )

                TimerTab.HOLIDAY -> TimerHolidayContent(
                    contentPadding = contentPadding.toPaddingValues(),
                    onNavigateToHolidayPeriodEditing = onNavigateToHolidayPeriodEditing
                )

                TimerTab.NO_HEATING -> TimerNoHeatingContent(
                    contentPadding = contentPadding.toPaddingValues(),
                    onNavigateToNoHeatingPeriodEditing = onNavigateToNoHeatingPeriodEditing
                )
            }
        }
    )
}
