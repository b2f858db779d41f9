/*
 * Supplies a single stored composable that renders the localized "done" label in the theme's
 * button style; getTextButtonContent returns the same instance on every call.
 */
package de.zalriza.android.smarthome.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import theme.AppTheme

object GroupCreationActivitySingletons {
    private val TextButtonContent: @Composable RowScope.() -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.done),
                style = AppTheme.typography.button,
            )
        }

    fun getTextButtonContent(): @Composable RowScope.() -> Unit = TextButtonContent
}
