/*
 * Shows a thermostat's timer section. The public composable collects TimerSectionData from the
 * view model's flow, updates the selected weekday on every system time-tick broadcast, and passes
 * the data to a private composable of the same name. That private composable draws a header with
 * an edit button, a divider, an optional schedule timeline, and an info block that
 * ThermostatTemperatureChangeInfo builds from timeSwitchInfo's icon and texts. The edit button is
 * enabled only when configuration is supported. The timeline appears only when the timer is on and
 * neither summer nor holiday info is active.
 */
package de.zalriza.android.smarthome.details.compose.config

import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.zalriza.android.smarthome.commonviews.compose.SystemBroadcastReceiver
import de.zalriza.android.smarthome.commonviews.compose.metaDataHeaderWithButtonEntry
import de.zalriza.android.smarthome.commonviews.compose.sectionDivider
import de.zalriza.android.smarthome.details.CommonStrings
import de.zalriza.android.smarthome.details.viewmodel.ThermostatDetailsViewModel
import de.zalriza.android.smarthome.details.viewmodel.ThermostatDetailsViewModel.TimeSwitchInfo
import de.zalriza.android.smarthome.details.viewmodel.ThermostatDetailsViewModel.TimerSectionData
import fds.textviews.FdsBody2Regular
import fds.textviews.FdsBody2SemiBold
import theme.AppTheme
import java.time.LocalDateTime

/**
 * Stacks an optional icon, a title and an optional subtitle in a centered column below a fixed top
 * spacer, and always shows the title.
 */
@Composable
private fun ThermostatTemperatureChangeInfo(
    title: String,
    subtitle: String? = null,
    @DrawableRes iconRes: Int? = null,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(AppTheme.dimensions.infoTopSpacing))
        // The spacer below the icon sits inside this block, so when there is no icon there is no
        // extra gap.
        iconRes?.let {
            Icon(
                painter = painterResource(id = it),
                tint = AppTheme.colors.primary,
                contentDescription = null,
            )
            Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing))
        }
        FdsBody2Regular(
            text = title,
            padding = PaddingValues(top = 7.dp, bottom = AppTheme.dimensions.spacing),
            textAlign = TextAlign.Center,
        )
        subtitle?.let { FdsBody2SemiBold(text = it, textAlign = TextAlign.Center) }
    }
}

@Composable
private fun ThermostatTimerSection(
    timerSectionData: TimerSectionData,
    onOpenTimerEditing: (String) -> Unit,
) {
    val context: Context = LocalContext.current

    // This value is computed once per composition and used both to enable the header button and to
    // decide whether the timeline is shown.
    val configSupported: Boolean = timerSectionData.configurationSupported()
    // Because timerEnabled is compared with true, null counts as off. For example, with
    // configuration supported, timerEnabled true and timeSwitchInfo being SummerInfo, the result
    // is false. The timeline is then hidden, but the info block below is still drawn.
    val isTimerEnabled = configSupported &&
        timerSectionData.timerEnabled == true &&
        timerSectionData.timeSwitchInfo !is TimeSwitchInfo.SummerInfo &&
        timerSectionData.timeSwitchInfo !is TimeSwitchInfo.HolidayInfo

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RectangleShape,
        color = AppTheme.colors.surface,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            metaDataHeaderWithButtonEntry(
                title = stringResource(CommonStrings.timer_section_title),
                buttonText = stringResource(CommonStrings.timerSectionButtonText),
                isEnabled = configSupported,
                onClick = {
                    timerSectionData.iconRes?.let {
                        onOpenTimerEditing(it)
                    }
                },
            )
            sectionDivider()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.dimensions.contentPadding)
                    .padding(top = AppTheme.dimensions.contentTopPadding, bottom = AppTheme.dimensions.contentPadding),
            ) {
                if (isTimerEnabled) {
                    FdsBody2Regular(text = stringResource(CommonStrings.timer_section_content_header))
                    // The 12- or 24-hour format is read from the device setting on each
                    // recomposition, so a change in system settings shows up the next time the
                    // section is composed.
                    Timeline(
                        schedule = timerSectionData.timelineEntryData,
                        is24Hour = DateFormat.is24HourFormat(context),
                        hasExtraOffset = true,
                    )
                }

                // This block is drawn whether or not the timeline is shown, so summer and holiday
                // states are reported here.
                ThermostatTemperatureChangeInfo(
                    iconRes = timerSectionData.timeSwitchInfo.iconRes,
                    title = timerSectionData.timeSwitchInfo.getPrimaryText(context),
                    subtitle = timerSectionData.timeSwitchInfo.getSecondaryText(context),
                )
            }
        }
    }
}

@Composable
fun ThermostatTimerSection(
    viewModel: ThermostatDetailsViewModel,
    onOpenTimerEditing: (String) -> Unit,
) {
    // Collection follows the lifecycle, so updates pause while the screen is not at least started,
    // and each new value recomposes the section.
    val timerSectionData = viewModel.timerSectionFlow.collectAsStateWithLifecycle().value

    // Keeps the selected day of week current while the section is shown.
    SystemBroadcastReceiver(
        systemAction = Intent.ACTION_TIME_TICK,
        onSystemEvent = { intent ->
            viewModel.setSelectedDayOfWeek(LocalDateTime.now().dayOfWeek)
        },
        flags = receiverExportedFlag,
    )

    // Delegates to the stateless overload so that the drawing depends only on the data and the
    // callback.
    ThermostatTimerSection(timerSectionData = timerSectionData, onOpenTimerEditing = onOpenTimerEditing)
}
