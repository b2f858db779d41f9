/*
 * Holds reusable composable lambdas for the holiday-period editor: body text, an empty slot, and a
 * button label. Because they are vals on an object, callers pass one shared instance each time
 * instead of building a new lambda on every composition.
 */
package de.zalriza.android.smarthome.details.compose.timer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.zalriza.android.smarthome.details.R
import fds.textviews.TextBody
import theme.AppTheme

internal object TimerEditHolidayPeriodSingletons {

    @Composable
    private fun HolidayPeriodText() {
        TextBody(
            text = stringResource(R.string.holiday_period_text),
            padding = PaddingValues(),
        )
    }

    /**
     * Shared lambda that renders the holiday period text with no padding.
     */
    val holidayPeriodTextLambda: @Composable (() -> Unit) = @Composable { HolidayPeriodText() }

    @Composable
    private fun EmptyPeriodContent() {
        // Intentionally renders nothing.
    }

    val emptyContentLambda: @Composable (() -> Unit) = @Composable { EmptyPeriodContent() }

    @Composable
    private fun TextButtonContent(textButtonScope: RowScope) {
        Text(
            text = stringResource(R.string.holiday_period_button),
            style = AppTheme.typography.button,
        )
    }

    /**
     * The RowScope receiver is forwarded as an argument. The label is drawn with the theme's
     * button typography.
     */
    val textButtonLambda: @Composable (RowScope.() -> Unit) = @Composable {
        TextButtonContent(this)
    }
}
