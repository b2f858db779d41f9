/*
 * Draws a full-width, surface-colored settings row with a title and, if an icon resource is given,
 * a tinted 20dp vector icon after it. The outer Box handles background and clicks, while the inner
 * Row carries padding, placement and alpha, so a disabled button keeps its size but fades and
 * ignores taps.
 */
package app.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import defaults.SettingButtonDefaults
import theme.AppTheme

@Composable
fun SettingButton(
    modifier: Modifier = Modifier,
    title: String,
    iconRes: Int? = SettingButtonDefaults.icon,
    alignment: Alignment = Alignment.Center,
    padding: Dp = AppTheme.dimensions.medium,
    onClick: () -> Unit,
    enabled: Boolean = true
) {
    // The Box uses a fresh Modifier, so its background, full width and click area never depend on
    // the caller's modifier; with enabled false, clickable ignores taps.
    Box(
        modifier = Modifier
            .background(AppTheme.colors.surface)
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = { onClick() })
    ) {
        // Full opacity when enabled, otherwise the library's disabled alpha; it is applied to the
        // whole Row, so title and icon fade together.
        val contentAlpha = if (enabled) 1f else ContentAlpha.disabled

        // Vertical padding comes from the padding argument, while horizontal padding stays at the
        // theme's medium size; align places the Row inside the Box, centered by default.
        Row(
            modifier = Modifier
                .padding(horizontal = AppTheme.dimensions.medium, vertical = padding)
                .align(alignment)
                .alpha(contentAlpha),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = AppTheme.colors.onSurface,
                style = AppTheme.typography.body
            )
            // A null iconRes skips the icon, leaving only the title.
            iconRes?.let {
                // The caller's modifier is applied to the icon
                Image(
                    imageVector = ImageVector.vectorResource(iconRes),
                    contentDescription = null,
                    modifier = modifier
                        .padding(start = AppTheme.dimensions.small)
                        .size(20.dp),
                    colorFilter = ColorFilter.tint(AppTheme.colors.onSurface)
                )
            }
        }
    }
}
