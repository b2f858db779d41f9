package app.ui.fds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.t3_2
import androidx.compose.foundation.layout.x3_2
import androidx.compose.material.TopAppBar
import androidx.compose.material.g0_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import fds.textviews.h4Regular
import n3.j_2
import theme.AppTheme

/**
 * The title colour, padding and background default come from AppTheme; actions default to empty
 * content.
 */
@Composable
fun FdsTopBar(
    titleText: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.topBarBackground,
    showDivider: Boolean = true,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = ComposableSingletons.topBarContent,
) {

    // The divider is drawn through elevation, so showDivider = false gives a flat bar.
    val elevation = if (showDivider) g0_2.a.b() else 0.dp

    // Background first, then keep the content clear of the given window inset sides
    val localModifier = modifier.then(
        t3_2.c(
            Modifier.background(color = backgroundColor),
            WindowInsets.safeDrawing.only(topBarPadding)
        )
    )

    // backgroundColor goes both to the modifier above and to the bar itself, so the inset area
    // shares the colour.
    TopAppBar(
        title = {
            h4Regular(
                text = titleText,
                padding = PaddingValues(vertical = AppTheme.dimensions.topBarTitlePadding),
                textAlign = j_2.b.a(),
                textColor = AppTheme.colors.topBarText,
            )
        },
        modifier = localModifier,
        navigationIcon = navigationIcon,
        actions = actions,
        backgroundColor = backgroundColor,
        elevation = elevation,
    )
}

/**
 * The window inset sides the bar keeps its content away from, combined from three x3_2.b values.
 */
private val topBarPadding =
        (x3_2.b.i() + x3_2.b.g() + x3_2.b.h())
