/*
 * Builds a timer-control detail screen: a screen titled with the timer mode, the caller's content
 * on top, then a tappable row showing the current mode and a button to deactivate the timer after
 * confirmation. BaseScreenTimerControl works out whether the mode is editable from scheduleTypes
 * and passes it down. BaseScreenContent owns the sectionVisible flag that shows the confirmation
 * dialog. TimerModeContent can only raise that flag, through onSectionVisibleChange. Confirm,
 * cancel and dismiss all lower the flag, and only confirm calls onDeactivateClick.
 */
package de.zalriza.android.smarthome.details.compose.timer_switch

import app.automation.TimerData
import app.automation.scheduleTypes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import de.zalriza.android.adc.fds.molecules.controls.button.ButtonStyle2
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import de.zalriza.android.smarthome.commonviews.compose.BaseScreen
import de.zalriza.android.smarthome.commonviews.compose.sectionDivider
import de.zalriza.android.smarthome.details.DetailsStrings
import fds.textviews.FdsBody2Regular
import fds.textviews.FdsBody2SemiBold
import textviews.FdsText
import textviews.FdsTextStyle
import app.dialog2.DialogStatus
import app.dialog2.FdsDialog
import theme.AppTheme

/**
 * The screen title always uses the mode's own name resource, even when the row below shows the
 * inactive label instead.
 */
@Composable
fun BaseScreenTimerControl(
	timerMode: TimerData.TimerMode,
	onNavigateBack: () -> Unit,
	onTimerClicked: () -> Unit,
	onDeactivateClick: () -> Unit,
	content: @Composable () -> Unit,
) {
	// Only modes listed in scheduleTypes count as editable; any other mode is
	// shown as inactive.
	val isEditable = timerMode in scheduleTypes
	BaseScreen(
		stringResource(id = timerMode.nameResId),
		onNavigateBack,
	) {
		BaseScreenContent(
			content = content,
			onTimerClicked = onTimerClicked,
			isEditable = isEditable,
			timerMode = timerMode,
			onDeactivateClick = onDeactivateClick,
		)
	}
}

@Composable
private fun ColumnScope.BaseScreenContent(
	content: @Composable () -> Unit,
	onTimerClicked: () -> Unit,
	isEditable: Boolean,
	timerMode: TimerData.TimerMode,
	onDeactivateClick: () -> Unit,
) {
	// Because the flag is kept with remember, it survives recomposition of this content but starts
	// again as false when the content leaves composition, so the dialog always starts closed.
	var sectionVisible by remember { mutableStateOf(false) }

	// Caller content is drawn first, so it sits above the timer title and section in the
	// BaseScreen column.
	content()

	FdsBody2SemiBold(
		stringResource(id = DetailsStrings.timerControlTitle),
		Modifier.padding(horizontal = AppTheme.dimens.screenPadding),
	)

	Surface(
		modifier = Modifier
			.padding(top = AppTheme.dimens.sectionSpacing)
			.fillMaxWidth(),
		shape = RectangleShape,
		color = AppTheme.colors.surface,
	) {
		// The child gets a setter lambda rather than the state itself, so the dialog flag is only
		// changed here.
		TimerModeContent(
			onTimerClicked = onTimerClicked,
			isEditable = isEditable,
			timerMode = timerMode,
			onSectionVisibleChange = { sectionVisible = it },
		)
	}

	// The dialog is in composition only while the flag is true, and each of its three exits sets
	// the flag back to false.
	if (sectionVisible) {
		FdsDialog(
			dialogType = DialogStatus.DEFAULT,
			title = stringResource(id = DetailsStrings.deactivateDialogTitle),
			subtitle = stringResource(id = DetailsStrings.deactivateDialogText),
			topButton = {
				FdsButton(
					text = stringResource(id = DetailsStrings.deactivateConfirm),
					modifier = Modifier.fillMaxWidth(),
					style = ButtonStyle2.PRIMARY,
				) {
					// The flag is cleared before the callback, so the dialog closes on the next
					// recomposition whatever onDeactivateClick does.
					sectionVisible = false
					onDeactivateClick()
				}
			},
			bottomButton = {
				FdsButton(
					text = stringResource(id = DetailsStrings.cancel),
					modifier = Modifier.fillMaxWidth(),
					style = ButtonStyle2.TERTIARY,
				) {
					// Cancel only closes the dialog and fires no callback.
					sectionVisible = false
				}
			},
			onDismiss = { sectionVisible = false },
		)
	}
}


@Composable
private fun TimerModeContent(
	onTimerClicked: () -> Unit,
	isEditable: Boolean,
	timerMode: TimerData.TimerMode,
	onSectionVisibleChange: (Boolean) -> Unit,
) {
	Column {
		// The whole row is clickable whatever the value of isEditable, so onTimerClicked also
		// fires for a mode that is shown as inactive.
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.clickable { onTimerClicked() }
				.padding(
					horizontal = AppTheme.dimens.horizontalPadding,
					vertical = AppTheme.dimens.verticalPadding,
				),
		) {
			FdsText(
				text = stringResource(id = DetailsStrings.timerLabel),
				style = FdsTextStyle.Defaults.label,
			)
			// For example, a mode that is not in scheduleTypes shows the timerInactive text here,
			// while the screen title still shows that mode's name.
			val modeText = when (isEditable) {
				true -> stringResource(id = timerMode.nameResId)
				false -> stringResource(id = DetailsStrings.timerInactive)
			}
			FdsBody2Regular(
				text = modeText,
				padding = PaddingValues(),
			)
		}
		sectionDivider()
		FdsButton(
			text = stringResource(id = DetailsStrings.deactivateTimer),
			modifier = Modifier.padding(
				horizontal = AppTheme.dimens.horizontalPadding,
				vertical = AppTheme.dimens.sectionSpacing,
			),
			style = ButtonStyle2.TERTIARY,
			fillMaxWidth = true,
		) {
			// This button does not deactivate anything itself; it only opens the confirmation
			// dialog held by BaseScreenContent.
			onSectionVisibleChange(true)
		}
	}
}
