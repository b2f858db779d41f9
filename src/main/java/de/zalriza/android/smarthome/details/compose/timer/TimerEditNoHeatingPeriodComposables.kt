/*
 * Provides two ready-made composable lambdas for a timer edit screen: one draws the shared button
 * label in the theme's button text style, and the other draws nothing.
 */
package de.zalriza.android.smarthome.details.compose.timer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.zalriza.android.smarthome.details.DetailsStrings
import theme.AppTheme

internal object TimerEditNoHeatingPeriodComposables {

	/**
	 * The RowScope receiver lets this lambda go wherever button content is expected.
	 */
	val textButtonLambda: @Composable RowScope.() -> Unit = { textButtonContent() }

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
