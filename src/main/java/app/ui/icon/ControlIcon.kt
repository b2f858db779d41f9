package app.ui.icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import theme.AppTheme

// The icon of a control container (written from its callers, ControlContainerLarge/Small): dimmed
// while disabled, tinted in the selection colour while highlighted.

fun Modifier.controlIconStyle(highlighted: Boolean, enabled: Boolean): Modifier = alpha(if (enabled) 1f else 0.38f)

@Composable
fun controlIconColorFilter(highlighted: Boolean, enabled: Boolean): ColorFilter =
    ColorFilter.tint(if (highlighted && enabled) AppTheme.colors.controlSelected else AppTheme.colors.icon)
