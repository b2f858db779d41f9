/*
 * Renders an editor for a thermostat timer's weekly schedule: a ring for picking time frames, a
 * row of weekday toggles, and a save action in the top bar. The public composable reads state from
 * TimerEditScheduleViewModel and reacts to the request state. It navigates back on Idle, shows a
 * toast on Error, and shows a warning dialog when the state asks for it. It then passes plain
 * values and callbacks down to a private overload. That overload keeps only the capacity-exceeded
 * dialog flag locally. Timeframe edits, day toggles and saves all go back through callbacks into
 * the view model, whose next state recomposes the screen.
 */
package de.zalriza.android.smarthome.details.compose.timer

import android.text.format.DateFormat
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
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
import androidx.lifecycle.viewmodel.compose.viewModel
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.smarthome.commonviews.compose.BaseScreen
import de.zalriza.android.smarthome.commonviews.compose.SectionDivider
import de.zalriza.android.smarthome.commonviews.compose.conditional
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.viewmodel.configuration.ActionState
import de.zalriza.android.smarthome.details.viewmodel.configuration.TimerEditScheduleViewModel
import de.zalriza.android.smarthome.details.views.schedulering.models.ScheduleCapacityExceededException
import app.dialog2.DialogStatus
import app.dialog2.FdsDialog
import schedule.ui.ScheduleRing
import schedule.ScheduleDataToAdd
import schedule.ScheduleRingConfig
import schedule.ScheduleRingTimeframe
import textviews.TextAnnotated
import fds.textviews.TextBody
import textviews.TextHeadline
import theme.AppTheme
import app.automation.TimerWeeklyEntry
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

/**
 * Entry point that owns the view model. The view model is created through its INITIALIZER factory
 * unless a caller passes one in. The rest of the screen receives only the values and lambdas
 * derived here.
 */
@Composable
fun TimerEditScheduleScreen(
    windowSizeClass: WindowSizeClass,
    onNavigateBack: () -> Unit,
    viewModel: TimerEditScheduleViewModel = viewModel(factory = TimerEditScheduleViewModel.INITIALIZER),
) {
    val context = LocalContext.current
    // Reading .value makes this composable recompose on every state emission. Collection stops
    // while the lifecycle is below STARTED and resumes from the latest value afterwards.
    val viewState = viewModel.state.collectAsStateWithLifecycle().value

    // Navigate back once the request state becomes idle
    val requestState = viewState.timerRequestState
    // The effect is keyed on requestState, so it restarts whenever the state changes. Only the
    // transition to Idle triggers navigation; null and every other state do nothing here.
    LaunchedEffect(requestState) {
        when (requestState) {
            ActionState.Idle -> {
                onNavigateBack()
            }

            else -> Unit
        }
    }

    // Show a toast if the operation failed
    when (requestState) {
        is ActionState.Error -> {
            // The message is resolved in composition because stringResource cannot be called
            // inside the effect's coroutine.
            val toastMessage = stringResource(requestState.messageRes)
            // Keyed on the resolved text, so the toast is shown once per distinct message rather
            // than on every recomposition while the state is still Error.
            LaunchedEffect(toastMessage) {
                Toast.makeText(
                    context,
                    toastMessage,
                    Toast.LENGTH_SHORT,
                ).show()

                // Called only after the toast has been shown, inside the same effect, so the error
                // is cleared only once it has been displayed.
                viewModel.resetTransientState()
            }
        }

        else -> Unit
    }

    // Show the warning dialog
    if (viewState.showDisableTimerDialog) {
        // Both buttons and an outside dismiss call clearErrorMessage. Only the confirm button
        // additionally calls disableHeatingSchedule, and it does so after clearing.
        FdsDialog(
            dialogType = DialogStatus.WARNING,
            title = stringResource(DetailsStrings.scheduleWarningTitle),
            subtitle = stringResource(DetailsStrings.scheduleWarningMessage),
            topButton = {
                AvmButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(DetailsStrings.scheduleWarningConfirm),
                    buttonType = ButtonStyle.PRIMARY,
                    onClick = {
                        viewModel.clearErrorMessage()
                        viewModel.disableHeatingSchedule()
                    },
                )
            },
            bottomButton = {
                AvmButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(DetailsStrings.scheduleWarningCancel),
                    buttonType = ButtonStyle.TERTIARY,
                    onClick = {
                        viewModel.clearErrorMessage()
                    },
                )
            },
            onDismiss = {
                viewModel.clearErrorMessage()
            }
        )
    }

    // The four values below are unpacked from the same state snapshot, so the private screen sees
    // one consistent set of inputs per recomposition.
    val selectedDays = viewState.selectedDays

    val scheduleRingEntries = viewState.heatingSchedule

    val scheduleDataToAdd = viewState.scheduleDataToAdd

    // The view model supplies a color resource id, which is turned into a Color here because
    // colorResource needs a composable context.
    val mainColor = colorResource(viewState.scheduleBaseColor)

    // Each lambda forwards to a single view model call. onEntriesChange receives the whole new
    // timeframe set rather than a single delta.
    TimerEditScheduleScreen(
        windowSizeClass = windowSizeClass,
        selectedDays = selectedDays,
        scheduleEntries = scheduleRingEntries,
        onEntriesChange = { viewModel.updateTimeframes(it) },
        onNavigateBack = onNavigateBack,
        onSave = { viewModel.updateHeatingSchedule() },
        onDayClick = { day ->
            viewModel.toggleDay(day)
        },
        scheduleDataToAdd = scheduleDataToAdd,
        mainColor = mainColor,
        requestState = requestState,
    )
}

/**
 * Overload that takes no view model and keeps one piece of state of its own: whether the capacity
 * dialog is open.
 */
@Composable
private fun TimerEditScheduleScreen(
    windowSizeClass: WindowSizeClass,
    selectedDays: Set<DayOfWeek>,
    scheduleEntries: Set<ScheduleRingTimeframe<TimerWeeklyEntry.ThermostatMode>>,
    onEntriesChange: (Set<ScheduleRingTimeframe<TimerWeeklyEntry.ThermostatMode>>) -> Unit,
    onNavigateBack: () -> Unit,
    onSave: () -> Unit,
    onDayClick: (DayOfWeek) -> Unit,
    scheduleDataToAdd: ScheduleDataToAdd<TimerWeeklyEntry.ThermostatMode>,
    mainColor: Color,
    requestState: ActionState?,
) {
    // rememberSaveable keeps the dialog open across configuration changes such as rotation. A
    // plain remember would close it.
    var showCapacityExceededDialog by rememberSaveable { mutableStateOf(false) }

    BaseScreen(
        title = stringResource(DetailsStrings.timerEditScheduleTitle),
        onNavigateBack = onNavigateBack,
        containerColor = AppTheme.colors.screenBackground,
        actions = {
            val contentColor = AppTheme.colors.actionPrimary
            if (requestState == ActionState.Saving) {
                // Replaces the save button for as long as the state is Saving, so a second save
                // cannot be triggered mid-request.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(56.dp)
                        .padding(AppTheme.dimensions.defaultSpacing),
                    color = contentColor,
                    strokeWidth = 2.dp,
                )
            } else {
                // Saving requires at least one selected day. For example, with an empty
                // selectedDays set the button is disabled and drawn in the same action color at
                // ContentAlpha.disabled.
                TextButton(
                    enabled = selectedDays.isNotEmpty(),
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = contentColor,
                        disabledContentColor = contentColor.copy(alpha = ContentAlpha.disabled),
                    ),
                    onClick = { onSave() },
                ) {
                    Text(text = stringResource(DetailsStrings.save))
                }
            }
        },
        content = {
            if (showCapacityExceededDialog) {
                // Opened only from the ring's capacity error. Both the OK button and dismissal
                // simply reset the local flag; nothing is reported to the view model.
                FdsDialog(
                    dialogType = DialogStatus.DEFAULT,
                    title = stringResource(DetailsStrings.scheduleCapacityExceededTitle),
                    subtitle = "",
                    topButton = {
                        AvmButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(DetailsStrings.ok),
                            buttonType = ButtonStyle.PRIMARY,
                            onClick = {
                                showCapacityExceededDialog = false
                            },
                        )
                    },
                    bottomButton = {},
                    onDismiss = {
                        showCapacityExceededDialog = false
                    }
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        horizontal = AppTheme.dimensions.defaultSpacing,
                        vertical = AppTheme.dimensions.screenVerticalPadding,
                    ),
            ) {
                // The time section comes before the days in the column. Its capacity callback only
                // flips the local flag declared above.
                TimeSelectionSection(
                    windowHeightSizeClass = windowSizeClass.heightSizeClass,
                    scheduleEntries = scheduleEntries,
                    onEntriesChange = onEntriesChange,
                    mainColor = mainColor,
                    scheduleDataToAdd = scheduleDataToAdd,
                    onCapacityExceeded = {
                        showCapacityExceededDialog = true
                    },
                )

                // Separates the ring section from the day row with default spacing above and
                // below.
                SectionDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = AppTheme.dimensions.defaultSpacing)
                )

                // Reads selectedDays directly. Toggling a day goes to the view model, and the
                // highlight changes only once new state arrives.
                DaysSelectionSection(
                    selectedDays = selectedDays,
                    onDayClick = onDayClick,
                )
            }
        },
    )
}

/**
 * Draws a headline plus one equal-width toggle box per weekday.
 */
@Composable
private fun DaysSelectionSection(
    selectedDays: Set<DayOfWeek>,
    onDayClick: (DayOfWeek) -> Unit,
) {
    // The title is resolved once here and passed to TextHeadline.
    val title = stringResource(DetailsStrings.daysSelectionTitle)

    TextHeadline(
        text = title,
        modifier = Modifier.padding(
            top = 7.dp,
            bottom = AppTheme.dimensions.defaultSpacing,
        )
    )

    // Children are spaced by smallSpacing, and each box's weight(1f) splits the remaining width
    // evenly across the seven days.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            AppTheme.dimensions.smallSpacing
        ),
    ) {
        // These colors are read once outside the loop and shared by every day box.
        val mainColor = AppTheme.colors.primary
        val onMainColor = AppTheme.colors.secondaryBackground

        // DayOfWeek.entries follows enum order, so the row always runs Monday to Sunday regardless
        // of the locale's first day of the week.
        DayOfWeek.entries.forEach { day ->
            val isSelected = selectedDays.contains(day)

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .weight(1f)
                    .clip(RoundedCornerShape(4.dp))
                    .conditional(isSelected) {
                        // The two conditional calls use opposite conditions, so a box gets exactly
                        // one of the two backgrounds.
                        background(mainColor)
                    }
                    .conditional(!isSelected) {
                        background(onMainColor)
                    }
                    .clickable {
                        // Each box captures its own day. The click only reports that day; the
                        // selection change comes back through selectedDays.
                        onDayClick(day)
                    },
                contentAlignment = Alignment.Center
            ) {
                // The short standalone name in the default locale keeps labels brief enough for
                // seven boxes. Label color is onPrimary on the primary fill when the day is
                // selected, and primary on the secondary background otherwise.
                TextBody(
                    text = day.getDisplayName(
                        TextStyle.SHORT_STANDALONE,
                        Locale.getDefault()
                    ),
                    color = if (isSelected) AppTheme.colors
                        .onPrimary else AppTheme.colors.primary,
                )
            }
        }
    }
}

/**
 * Shows a hint sentence with an inline color swatch above the schedule ring. The ring's width
 * depends on the window height class.
 */
@Composable
private fun TimeSelectionSection(
    windowHeightSizeClass: WindowHeightSizeClass,
    scheduleEntries: Set<ScheduleRingTimeframe<TimerWeeklyEntry.ThermostatMode>>,
    onEntriesChange: (Set<ScheduleRingTimeframe<TimerWeeklyEntry.ThermostatMode>>) -> Unit,
    mainColor: Color,
    scheduleDataToAdd: ScheduleDataToAdd<TimerWeeklyEntry.ThermostatMode>,
    onCapacityExceeded: () -> Unit,
) {
    // Context is needed only for the device's 12/24-hour setting passed to the ring.
    val context = LocalContext.current

    // Split the text around the placeholder so a colored box can be shown in its place
    val textParts = stringResource(DetailsStrings.comfortTemperatureTimeHint, "[comfortBoxPlaceholder]")
        .split("[comfortBoxPlaceholder]")

    // The annotated string reads part before, inline swatch, part after. This relies on the
    // formatted hint containing the token, so that the split yields at least two parts.
    TextAnnotated(
        text = buildAnnotatedString {
            append(textParts[0])
            // The first argument must match the inlineContent map key below. The token string is
            // only the alternate text for the swatch.
            appendInlineContent("comfortTemperatureInlineContentId", "[comfortBoxPlaceholder]")
            append(textParts[1])
        },
        inlineContent = mapOf(
            "comfortTemperatureInlineContentId" to InlineTextContent(
                Placeholder(
                    width = 1.em,
                    height = 1.em,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
                )
            ) {
                // The swatch is a 1em square with rounded corners, filled with the color of the
                // data being added. It therefore matches what a new timeframe on the ring will
                // look like.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(2.dp))
                        .background(colorResource(scheduleDataToAdd.colorRes))
                )
            }
        ),
    )

    // Exactly one of three width cases applies: Compact, Medium, or anything else.
    val isCompactHeight = windowHeightSizeClass == WindowHeightSizeClass.Compact
    val isMediumHeight = windowHeightSizeClass == WindowHeightSizeClass.Medium

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // The ring is centred in a full-width Box, so a narrowed ring sits in the middle of the
        // screen.
        ScheduleRing(
            scheduleRingTimeframes = scheduleEntries,
            config = ScheduleRingConfig<TimerWeeklyEntry.ThermostatMode>(
                baseColor = mainColor,
                scheduleDataToAdd = scheduleDataToAdd,
                is24HourFormat = DateFormat.is24HourFormat(context),
            ),
            // The lower the window, the narrower the ring
            modifier = Modifier
                .conditional(!isCompactHeight && !isMediumHeight) {
                    // Worked example on a 400dp-wide window: Expanded height gives a 400dp ring,
                    // Medium gives 300dp, and Compact gives 200dp.
                    fillMaxWidth()
                }
                .conditional(isMediumHeight) {
                    fillMaxWidth(0.75f)
                }
                .conditional(isCompactHeight) {
                    fillMaxWidth(0.5f)
                }
                .padding(vertical = AppTheme.dimensions.defaultSpacing),
            onUsageError = { error ->
                if (error is ScheduleCapacityExceededException) {
                    // Other usage errors from the ring are ignored; only a capacity overflow opens
                    // the local dialog.
                    onCapacityExceeded()
                }
            },
            onScheduleChanged = onEntriesChange,
        )
    }
}
