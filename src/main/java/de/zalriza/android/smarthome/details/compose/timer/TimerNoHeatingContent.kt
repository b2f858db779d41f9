/*
 * Renders the no-heating-period section of the timer details screen. The public overload collects
 * the view model's UI state while the lifecycle is active and passes it to a private overload that
 * only draws from that state. If there is no period, that overload shows an edit button row and an
 * explanatory text; if there is one, it shows the period's start and end days with an icon button
 * and a different text. Both the edit row and the icon button call the same navigation callback.
 * When hasNoHeatingPeriod is null, only the top spacer is drawn.
 */
package de.zalriza.android.smarthome.details.compose.timer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.IconResources
import de.zalriza.android.smarthome.details.utils.formatDayIndex
import de.zalriza.android.smarthome.details.viewmodel.configuration.TimerNoHeatingViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.TimerNoHeatingViewState
import fds.textviews.h4Regular
import fds.textviews.TextBody
import fds.textviews.FdsBody2Regular
import theme.AppTheme

@Composable
fun TimerNoHeatingContent(viewModel: TimerNoHeatingViewModel = viewModel(factory = TimerNoHeatingViewModel.FACTORY), innerPadding: PaddingValues, onNavigateToNoHeatingPeriodEditing: () -> Unit) {
    // A null state from the flow is replaced by a default-constructed state, so the private
    // overload always receives a non-null value.
    val viewState = viewModel.uiState.collectAsStateWithLifecycle().value ?: TimerNoHeatingViewState()

    TimerNoHeatingContent(viewState, innerPadding, onNavigateToNoHeatingPeriodEditing)
}

@Composable
private fun TimerNoHeatingContent(viewState: TimerNoHeatingViewState, innerPadding: PaddingValues, onNavigateToNoHeatingPeriodEditing: () -> Unit) {
    val context = LocalContext.current
    val isDeviceAndNotGroup = viewState.isDeviceAndNotGroup
    val hasNoHeatingPeriod = viewState.hasNoHeatingPeriod
    val noHeatingStart = viewState.noHeatingStart
    val noHeatingEnd = viewState.noHeatingEnd

    // The padding comes after verticalScroll, so it is applied to the scrolled content and moves
    // with it rather than staying fixed at the viewport edges.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(innerPadding),
    ) {
        Spacer(modifier = Modifier.height(AppTheme.spacing.screenTop))
        // The flag is a nullable Boolean, so both branches compare it explicitly, and a null value
        // falls through both of them.
        if (hasNoHeatingPeriod == false) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RectangleShape,
                color = AppTheme.colors.surface,
                content = { NoHeatingEditRow(onNavigateToNoHeatingPeriodEditing) },
            )
            Spacer(modifier = Modifier.height(AppTheme.spacing.section))
            // row 2
            val text =
                when (isDeviceAndNotGroup) {
                    // A null isDeviceAndNotGroup takes the else branch, and the body text is then
                    // empty.
                    true -> stringResource(DetailsStrings.noHeatingDescriptionDevice)
                    false -> stringResource(DetailsStrings.noHeatingDescriptionGroup)
                    else -> ""
                }
            FdsBody2Regular(
                text = text,
                modifier = Modifier.padding(horizontal = AppTheme.spacing.horizontal, vertical = AppTheme.spacing.vertical),
            )
        } else if (hasNoHeatingPeriod == true) {
            // start and end are minute offsets, 1440 minutes per day
            val text =
                remember(noHeatingStart, noHeatingEnd) {
                    // Integer division keeps only the day index: a start of 3000 minutes gives
                    // 3000 / 1440 = 2. A null start or end throws IllegalStateException during
                    // composition, so a state with a period must carry both values.
                    val startDay = noHeatingStart?.let { formatDayIndex(it / 1440) } ?: error("noHeatingStart must exist")
                    val endDay = noHeatingEnd?.let { formatDayIndex(it / 1440) } ?: error("noHeatingEnd must exist")
                    // This code uses context.getString because stringResource is composable and
                    // cannot run inside the remember calculation. The text is rebuilt only when
                    // the start or end changes.
                    context.getString(DetailsStrings.noHeatingPeriodFormat, startDay, endDay)
                }

            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RectangleShape,
                color = AppTheme.colors.surface,
                content = { NoHeatingInfo(text = text, onInfoClick = onNavigateToNoHeatingPeriodEditing) },
            )
            // This spacer keeps the same gap between the surface and the description as in the
            // branch without a period.
            Spacer(modifier = Modifier.height(AppTheme.spacing.section))
            // row 2
            val text2 =
                when (isDeviceAndNotGroup) {
                    // These texts describe an active period, while the branch without a period
                    // uses different strings for device and group.
                    true -> stringResource(DetailsStrings.noHeatingActiveDescriptionDevice)
                    false -> stringResource(DetailsStrings.noHeatingActiveDescriptionGroup)
                    else -> ""
                }
            FdsBody2Regular(
                text = text2,
                modifier = Modifier.padding(horizontal = AppTheme.spacing.horizontal, vertical = AppTheme.spacing.vertical),
            )
        }
    }
}

@Composable
private fun NoHeatingEditRow(onNavigateClick: () -> Unit) {
    // The whole row is clickable as well as the button, so a tap anywhere in the full-width
    // surface starts the same navigation.
    Row(
        modifier =
            Modifier
                .clickable { onNavigateClick() },
    ) {
        AvmButton(
            text = stringResource(DetailsStrings.noHeatingEditButton),
            onClick = { onNavigateClick() },
            buttonType = ButtonStyle.TERTIARY,
        )

        // The weighted spacer takes the remaining width, which keeps the button at the start of
        // the row.
        Spacer(modifier = Modifier.weight(1f))
    }
}

@Composable
private fun NoHeatingInfo(
    text: String,
    onInfoClick: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .padding(
                    top = AppTheme.spacing.section,
                    bottom = AppTheme.spacing.compact,
                ),
    ) {
        Row(
            modifier =
                Modifier.padding(
                    start = AppTheme.spacing.horizontal,
                    end = AppTheme.spacing.compact,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weighted title fills the free width and pushes the icon button to the end of the
            // row.
            h4Regular(
                stringResource(DetailsStrings.noHeatingPeriodTitle),
                Modifier.weight(1f),
                PaddingValues(top = AppTheme.spacing.section, bottom = AppTheme.spacing.section),
            )
            // This icon button opens the same editing screen as the edit row shown when no period
            // exists.
            IconButton(onClick = onInfoClick) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = IconResources.timerActionIcon),
                    contentDescription = null,
                    tint = AppTheme.colors.icon,
                )
            }
        }
        // This line shows the preformatted start and end days below the title.
        TextBody(text, modifier = Modifier.padding(horizontal = AppTheme.spacing.horizontal))
    }
}
