/*
 * Draws a full-width settings row with a tinted leading icon beside a title and an optional
 * subtitle. Whether subtitle is present decides both the title's bottom padding and whether a
 * second text line is added, and whether onClick is given decides whether the row reacts to taps.
 */
package app.settings

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import theme.AppTheme

@Composable
fun SettingIcon(
    @DrawableRes iconRes: Int,
    color: Color = AppTheme.colors.primary,
    title: String,
    subtitle: String? = null,
    onClick: (() -> Unit)? = null
) {
    // Clickable is turned off when onClick is null, so a row without a handler gives no click
    // response and the safe-call lambda is never reached.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = onClick != null, onClick = { onClick?.invoke() })
    ) {
        // The icon is sized to the theme's large dimension, centered vertically against the text
        // column and tinted with color, primary by default.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(start = AppTheme.dimensions.medium, end = AppTheme.dimensions.itemSpacing)
                .size(AppTheme.dimensions.large)
                .align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(color)
        )

        Column(modifier = Modifier.padding(bottom = AppTheme.dimensions.itemSpacing)) {
            val titleEnd = AppTheme.dimensions.medium
            val titleTop = AppTheme.dimensions.itemSpacing
            // The title's bottom padding depends on whether a subtitle follows it
            val titleBottom = if (subtitle != null) {
                AppTheme.dimensions.titleBottomPaddingWithSubtitle
            } else {
                AppTheme.dimensions.titleBottomPadding
            }

            settingTitle(
                title,
                Modifier.padding(top = titleTop, end = titleEnd, bottom = titleBottom)
            )

            // A null subtitle adds no second line, matching the titleBottomPadding branch chosen
            // above.
            if (subtitle != null) {
                settingBody(subtitle)
            }
        }
    }
}
