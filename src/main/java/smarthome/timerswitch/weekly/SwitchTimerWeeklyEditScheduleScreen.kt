/*
 * Shows a screen for editing a weekly on/off switch timer and sends every edit back to a view
 * model. The top-level composable collects the view model's UI state and hands plain values and
 * callbacks to stateless child composables. Those children are a circular time ring with a
 * description line, a divider and a row of weekday toggles. Ring changes, day toggles and Save
 * each call the matching view model method, and new state then recomposes the screen. A warning
 * dialog is shown on top of the content whenever the state's flag is set, and the view model owns
 * that flag.
 */
package smarthome.timerswitch.weekly

import android.text.format.DateFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.zalriza.android.adc.fds.molecules.controls.button.ButtonStyle2
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import de.zalriza.android.smarthome.commonviews.compose.BaseScreen
import de.zalriza.android.smarthome.commonviews.compose.SectionDivider
import de.zalriza.android.smarthome.commonviews.compose.conditional
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchEditScheduleViewModel
import app.dialog2.DialogStatus
import app.dialog2.FdsDialog
import schedule.ScheduleDataToAdd
import schedule.ScheduleRingConfig
import schedule.ScheduleRingTimeframe
import schedule.ui.ScheduleRing
import theme.AppTheme
import typography.AnnotatedTextBody
import fds.textviews.TextBody
import typography.TextLabel
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

/**
 * Entry point that turns view model state into UI. Each call to the view model happens only from a
 * callback, never during composition.
 */
@Composable
fun SwitchTimerWeeklyEditScheduleScreen(viewModel: SwitchEditScheduleViewModel, windowSizeClass: WindowSizeClass, onNavigateBack: () -> Unit) {
    // Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
    // this function.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // The dialog is drawn in addition to the screen content, not instead of it, so the schedule
    // stays visible underneath.
    if (state.showDisableTimerDialog) {
        // Every way out of the dialog clears the flag. The confirm button clears it first and then
        // calls deactivateTimer, so the dialog is already closing when deactivation starts.
        FdsDialog(
            dialogType = DialogStatus.WARNING,
            title = stringResource(DetailsStrings.disableTimerDialogText),
            subtitle = stringResource(DetailsStrings.disableTimerDialogMessage),
            topButton = {
                FdsButton(
                    label = stringResource(DetailsStrings.deactivateTimer),
                    modifier = Modifier.fillMaxWidth(),
                    buttonStyle2 = ButtonStyle2.PRIMARY,
                    onClick = {
                        viewModel.setDisableTimerDialog(false)
                        viewModel.deactivateTimer()
                    }
                )
            },
            bottomButton = {
                FdsButton(
                    label = stringResource(DetailsStrings.cancel),
                    modifier = Modifier.fillMaxWidth(),
                    buttonStyle2 = ButtonStyle2.TERTIARY,
                    onClick = {
                        viewModel.setDisableTimerDialog(false)
                    }
                )
            },
            onDismiss = { viewModel.setDisableTimerDialog(false) }
        )
    }
    // The state holds a color resource id, which is resolved here during composition so the child
    // composables receive a ready Color.
    val scheduleBaseColor = colorResource(state.scheduleBaseColor)
    // The callbacks are remembered with viewModel as the key, so the same lambda instances are
    // passed on every recomposition until the view model instance changes.
    ScheduleScreenContent(
        windowSizeClass = windowSizeClass,
        selectedDays = state.selectedDays,
        scheduleRingTimeframes = state.scheduleRingTimeframes,
        onTimeframesChanged = remember(viewModel) {
            { viewModel.setTimeframes(it) }
        },
        onNavigateBack = onNavigateBack,
        onSave = remember(viewModel) {
            { viewModel.confirmSchedule() }
        },
        onDayChanged = remember(viewModel) {
            { viewModel.toggleDay(it) }
        },
        scheduleDataToAdd = state.scheduleDataToAdd,
        scheduleBaseColor = scheduleBaseColor
    )
}

/**
 * Stateless layout: all data comes in as parameters and every user action leaves through a
 * callback, which keeps it independent of the view model.
 */
@Composable
private fun ScheduleScreenContent(
    windowSizeClass: WindowSizeClass,
    selectedDays: Set<DayOfWeek>,
    scheduleRingTimeframes: Set<ScheduleRingTimeframe<Boolean>>,
    onTimeframesChanged: (Set<ScheduleRingTimeframe<Boolean>>) -> Unit,
    onNavigateBack: () -> Unit,
    onSave: () -> Unit,
    onDayChanged: (DayOfWeek) -> Unit,
    scheduleDataToAdd: ScheduleDataToAdd<Boolean>,
    scheduleBaseColor: Color
) {
    // Save is enabled only while at least one day is selected. With an empty set the button is
    // disabled and drawn in the accent color at the disabled alpha.
    BaseScreen(
        title = stringResource(DetailsStrings.editScheduleTitle),
        onNavigateBack = onNavigateBack,
        containerColor = AppTheme.colors.background,
        actions = {
            val contentColor = AppTheme.colors.accent
            TextButton(
                onClick = { onSave() },
                enabled = selectedDays.isNotEmpty(),
                colors = ButtonDefaults.textButtonColors(
                    contentColor = contentColor,
                    disabledContentColor = contentColor.copy(alpha = ContentAlpha.disabled)
                )
            ) {
                Text(text = stringResource(DetailsStrings.save))
            }
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = AppTheme.dimens.contentPadding, vertical = AppTheme.dimens.screenPadding)
            ) {
                // Content order is description and ring, then a divider, then the weekday row, all
                // inside one padded column.
                TimeSelectionSection(
                    widthSizeClass = windowSizeClass.widthSizeClass,
                    scheduleRingTimeframes = scheduleRingTimeframes,
                    onTimeframesChanged = onTimeframesChanged,
                    scheduleBaseColor = scheduleBaseColor,
                    scheduleDataToAdd = scheduleDataToAdd,
                )
                SectionDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = AppTheme.dimens.contentPadding)
                )
                DaysSelectionSection(
                    selectedDays = selectedDays,
                    onDayChanged = onDayChanged
                )
            }
        }
    )
}

/**
 * Builds a sentence with a small colored square embedded in the text, then the ring editor sized
 * by window width. Ring edits go straight to onTimeframesChanged as a full set of timeframes.
 */
@Composable
private fun TimeSelectionSection(
    widthSizeClass: WindowWidthSizeClass,
    scheduleRingTimeframes: Set<ScheduleRingTimeframe<Boolean>>,
    onTimeframesChanged: (Set<ScheduleRingTimeframe<Boolean>>) -> Unit,
    scheduleBaseColor: Color,
    scheduleDataToAdd: ScheduleDataToAdd<Boolean>,
) {
    val context = LocalContext.current

    // The placeholder marks where the colored box is drawn inside the text.
    val contentDescription = stringResource(DetailsStrings.timeSelectionDescription, "[coloredBoxPlaceholder]")
    // The formatted string must contain the marker once, because index 1 is read below. For
    // example, "A [coloredBoxPlaceholder] B" splits into "A " and " B", and the square goes
    // between the two pieces.
    val contentDescriptionList = contentDescription.split("[coloredBoxPlaceholder]")
    AnnotatedTextBody(
        text = buildAnnotatedString {
            append(contentDescriptionList[0])
            // The id must match the key in inlineContent below. The marker text is the alternate
            // text kept in the string for the inline slot.
            appendInlineContent("comfortTemperatureInlineContentId", "[coloredBoxPlaceholder]")
            append(contentDescriptionList[1])
        },
        inlineContent = mapOf(
            "comfortTemperatureInlineContentId" to InlineTextContent(
                Placeholder(1.em, 1.em, PlaceholderVerticalAlign.TextCenter)
            ) {
                // The box fills a 1em by 1em placeholder, so the square grows with the font size.
                // It uses scheduleDataToAdd's color, the same value passed to the ring config.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(2.dp))
                        .background(colorResource(scheduleDataToAdd.colorRes))
                )
            })
    )

    // At most one of these two flags is true. Compact (or any other class) gives full width,
    // Medium gives 0.75 of the width and Expanded gives 0.5, so exactly one conditional modifier
    // applies.
    val isExpanded = widthSizeClass == WindowWidthSizeClass.Expanded
    val isMedium = widthSizeClass == WindowWidthSizeClass.Medium
    // Centering keeps the narrowed ring in the middle of the row. The ring config allows
    // Int.MAX_VALUE entries, follows the device's 12/24-hour setting and ignores usage errors.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The ring gets narrower on wider windows.
        ScheduleRing(
            scheduleRingTimeframes = scheduleRingTimeframes,
            config = ScheduleRingConfig(
                baseColor = scheduleBaseColor,
                scheduleDataToAdd = scheduleDataToAdd,
                maxEntries = Int.MAX_VALUE,
                is24HourFormat = DateFormat.is24HourFormat(context),
            ),
            modifier = Modifier
                .conditional(!isExpanded && !isMedium) { fillMaxWidth() }
                .conditional(isMedium) { fillMaxWidth(0.75f) }
                .conditional(isExpanded) { fillMaxWidth(0.5f) }
                .padding(vertical = AppTheme.dimens.contentPadding),
            onUsageError = { },
            onScheduleChanged = onTimeframesChanged
        )
    }
}

/**
 * Seven toggle tiles, one per weekday. Selection is read only from selectedDays, so a tap shows
 * its effect only after the view model publishes new state.
 */
@Composable
private fun DaysSelectionSection(
    selectedDays: Set<DayOfWeek>,
    onDayChanged: (DayOfWeek) -> Unit
) {
    val scheduleDaysString = stringResource(DetailsStrings.selectDaysTitle)

    // The heading sits above the row with a fixed 7dp top gap and content padding below it.
    TextBody(
        text = scheduleDaysString,
        padding = PaddingValues(top = 7.dp, bottom = AppTheme.dimens.contentPadding)
    )
    // Each tile takes weight 1f, so the seven tiles share the row width equally after the item
    // spacing is taken out.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.itemSpacing)
    ) {
        val selectedColor = AppTheme.colors.primary
        val notSelectedColor = AppTheme.colors.primaryLight
        // DayOfWeek.entries always runs Monday to Sunday, whatever the locale's first day of the
        // week.
        DayOfWeek.entries.forEach { day ->
            val isSelected = selectedDays.contains(day)

            // The background is the primary color when the day is selected and the light primary
            // color otherwise. A click passes the day to the callback, which toggles it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .weight(1f)
                    .clip(RoundedCornerShape(4.dp))
                    .conditional(isSelected) { background(selectedColor) }
                    .conditional(!isSelected) { background(notSelectedColor) }
                    .clickable { onDayChanged(day) },
                contentAlignment = Alignment.Center
            ) {
                // The text color inverts with the background so the label stays readable on both
                // tile colors.
                val textColor = if (isSelected) AppTheme.colors.onPrimary else AppTheme.colors.primary
                // The standalone short form uses the device's default locale, for example "Mon" in
                // English. Changing the locale changes the labels on the next recomposition.
                val dayText = day.getDisplayName(TextStyle.SHORT_STANDALONE, Locale.getDefault())
                TextLabel(
                    text = dayText,
                    color = textColor
                )
            }
        }
    }
}
