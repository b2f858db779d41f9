/*
 * Lays out list content in a column whose children stack from the top and align to the start, with
 * vertical padding from the theme's list padding by default.
 */
package app.ui.fds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.AppTheme

/**
 * Padding is chained after the caller's modifier, so it falls inside any size or background the
 * caller sets.
 */
@Composable
fun FdsList(
    modifier: Modifier = Modifier,
    padding: PaddingValues = defaultPaddings(),
    content: @Composable ColumnScope.() -> Unit,
) = Column(
    modifier = modifier.padding(padding),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    content = content
)

/**
 * Pads only top and bottom; horizontal padding stays zero.
 */
@Composable
private fun defaultPaddings():PaddingValues =
    PaddingValues(vertical = AppTheme.dimensions.listPadding)
