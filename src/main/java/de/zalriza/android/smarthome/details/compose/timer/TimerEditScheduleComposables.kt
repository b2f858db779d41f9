/*
 * Provides two ready-made composable lambdas for a schedule edit screen: one draws the shared
 * button label in the theme's button text style, and the other renders nothing.
 */
package de.zalriza.android.smarthome.details.compose.timer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.zalriza.android.smarthome.details.DetailsStrings
import theme.AppTheme

internal object TimerEditScheduleComposables {

	val textButtonLambda: @Composable RowScope.() -> Unit = { textButtonContent() }

	/**
	 * Use this for composable slots that must be filled but should stay blank.
	 */
	val emptyLambda: @Composable () -> Unit = { emptyContent() }

	@Composable
	private fun emptyContent() {

	}

	@Composable
	private fun RowScope.textButtonContent() {
		Text(
			text = stringResource(DetailsStrings.textButtonLabel),
			style = AppTheme.typography.button,
		)
	}
}
