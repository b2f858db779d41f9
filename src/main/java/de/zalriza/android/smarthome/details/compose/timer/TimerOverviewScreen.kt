/*
 * Builds the timer overview as a tabbed pager screen with one page for each TimerTab entry, in the
 * enum's declaration order. Each tab label comes from that entry's string resource. Each page
 * picks its content through a when over the tab, and receives the screen's content padding and
 * only the navigation callbacks it uses. Apart from onNavigateBack, which goes to the base screen,
 * each callback passed in is routed unchanged to exactly one page. The function keeps no state of
 * its own.
 */
package de.zalriza.android.smarthome.details.compose.timer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.zalriza.android.smarthome.commonviews.compose.BaseScreenContentPadding
import de.zalriza.android.smarthome.commonviews.compose.HorizontalPagerBaseScreen
import de.zalriza.android.smarthome.details.R
import java.time.DayOfWeek
import theme.AppTheme
import fds.textviews.FdsBody2Regular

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
    // The type argument fixes the tab type, so both tabText and tabContent receive a TimerTab.
    HorizontalPagerBaseScreen<TimerTab>(
        title = stringResource(R.string.timer_overview_title),
        onNavigateBack = onNavigateBack,
        tabEntries = TimerTab.entries.toList(),
        tabText = { currentTab: TimerTab ->
            FdsBody2Regular(
                text = stringResource(currentTab.tabTextResId),
                padding = PaddingValues(0.dp),
                color = AppTheme.colors.tabText,
                textAlign = TextAlign.Center
            )
        },
        tabContent = { currentTab: TimerTab, contentPadding: BaseScreenContentPadding ->
            when (currentTab) {
                // The when has one branch for each TimerTab entry, so a new entry needs its own
                // branch here. The weekly page takes the four schedule-related callbacks.
                TimerTab.WEEKLY_SCHEDULE -> TimerScheduleContent(
                    innerPadding = contentPadding.toPaddingValues(),
                    onNavigateToScheduleEditing = onNavigateToScheduleEditing,
                    onNavigateToEditState = onNavigateToEditState,
                    onNavigateToPreHeating = onNavigateToPreHeating,
                    onNavigateToThermostatTemperatureLock = onNavigateToThermostatTemperatureLock
                )

                // The holiday page gets only its period-editing callback, whose Long start and Int
                // day count pass through untouched.
                TimerTab.HOLIDAY -> TimerHolidayContent(
                    innerPadding = contentPadding.toPaddingValues(),
                    onNavigateToHolidayPeriodEditing = onNavigateToHolidayPeriodEditing
                )

                // The no-heating page likewise gets only its own editing callback, which takes no
                // arguments.
                TimerTab.NO_HEATING -> TimerNoHeatingContent(
                    innerPadding = contentPadding.toPaddingValues(),
                    onNavigateToNoHeatingPeriodEditing = onNavigateToNoHeatingPeriodEditing
                )
            }
        }
    )
}
