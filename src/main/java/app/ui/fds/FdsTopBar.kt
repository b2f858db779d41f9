/*
 * Draws a Material top app bar with a start-aligned h4 title in the theme's top bar text color, an
 * optional navigation icon and caller-supplied actions. The caller's modifier is extended with the
 * background color and then with safe-drawing inset padding on the top, start and end sides.
 * Because the background is drawn before the padding, the color also fills the inset area behind
 * system bars while the title and actions stay clear of it. The showDivider flag works through
 * elevation rather than through a separate divider.
 */
package app.ui.fds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.TopAppBar
import androidx.compose.material.AppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import fds.textviews.h4Regular
import androidx.compose.ui.text.style.TextAlign
import theme.AppTheme

@Composable
fun FdsTopBar(
    titleText: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.topBarBackground,
    showDivider: Boolean = true,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = ComposableSingletons.topBarContent,
) {

    // With showDivider false the elevation is 0 dp, so the bar casts no shadow; otherwise it uses
    // Material's default top bar elevation.
    val elevation = if (showDivider) AppBarDefaults.TopAppBarElevation else 0.dp

    // Background first, then keep the content clear of the given window inset sides
    val localModifier = modifier.then(
        Modifier.background(color = backgroundColor)
            .windowInsetsPadding(WindowInsets.safeDrawing.only(topBarPadding))
    )

    // backgroundColor is given both to the modifier, to cover the inset padding, and to TopAppBar
    // itself, for the bar's own surface.
    TopAppBar(
        title = {
            h4Regular(
                text = titleText,
                padding = PaddingValues(vertical = AppTheme.dimensions.topBarTitlePadding),
                textAlign = TextAlign.Start,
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
 * The window inset sides the bar keeps its content away from: the top and both horizontal sides.
 */
private val topBarPadding =
        (WindowInsetsSides.Top + WindowInsetsSides.Start + WindowInsetsSides.End)
