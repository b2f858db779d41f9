/*
 * Draws a clickable rounded tile around caller content. FdsSelectionTile maps its enabled and
 * selected flags to a TileState, and the tiled modifier turns that state into a background color
 * and decides whether clicks are enabled. The outer vertical spacing sits outside the background,
 * and the inner paddings sit inside it.
 */
package tiles

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.AppTheme

@Composable
fun FdsSelectionTile(
    selected: Boolean,
    onItemClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    Box(
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = false,
        modifier = modifier
            .tiled(
                onItemClick = onItemClick,
                state = resolveState(enabled, selected),
            ),
    ) {
        content.invoke()
    }
}

@Composable
private fun defaultPaddings(): PaddingValues =
    PaddingValues(horizontal = AppTheme.spacing.horizontalPadding, vertical = 6.dp)

/**
 * Disabled wins over selected, so enabled=false with selected=true yields DISABLED.
 */
private fun resolveState(enabled: Boolean, selected: Boolean): TileState = when {
    enabled && selected -> TileState.SELECTED

    enabled && selected.not() -> TileState.IDLE

    else -> TileState.DISABLED
}

@Composable
fun Modifier.tiled(
    onItemClick: () -> Unit,
    state: TileState = TileState.IDLE,
    paddings: PaddingValues = defaultPaddings(),
    idleColor: Color = AppTheme.colors.background,
    disabledColor: Color = AppTheme.colors.background,
    selectedColor: Color = AppTheme.colors.primary,
): Modifier = composed {
    // Idle and disabled default to the same background color, so only click enablement tells them
    // apart unless callers pass other colors.
    val background = when (state) {
        TileState.IDLE -> idleColor
        TileState.DISABLED -> disabledColor
        TileState.SELECTED -> selectedColor
    }
    // Order matters here: the first padding lies outside the background and click area, while the
    // last padding insets content inside them.
    then(
        Modifier
            .padding(vertical = AppTheme.spacing.verticalSpacing)
            .background(background, shape = AppTheme.shapes.medium)
            .clickable(enabled = state != TileState.DISABLED, onClick = onItemClick)
            .padding(paddings),
    )
}
