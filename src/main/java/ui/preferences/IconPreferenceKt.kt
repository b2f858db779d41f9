/*
 * Draws one settings row from an icon, a title and an optional summary, with an optional divider
 * underneath. All drawing of the row content is handed to SettingIcon.
 */
package ui.preferences

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.material3.HorizontalDivider
import app.settings.SettingIcon
import theme.AppTheme

@Composable
fun IconPreference(
    title: String,
    summary: String? = null,
    @DrawableRes iconRes: Int,
    iconTint: Int? = null,
    showDivider: Boolean,
    testTag: String = "",
    onClick: (() -> Unit)? = null
) {
    Column {
    // An empty testTag falls back to the title, so each row still gets a tag for UI tests.
    Row(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .fillMaxWidth()
            .testTag(if (testTag.isEmpty()) title else testTag),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // iconTint is read as a packed ARGB int. Null falls back to the theme's onSurface colour.
        val tintColor = if (iconTint != null) Color(iconTint) else AppTheme.colors.onSurface
        SettingIcon(iconRes, tintColor, title, summary, onClick)
    }
    // The divider sits in the enclosing Column, beneath the Row.
    if (showDivider) {
        HorizontalDivider(thickness = AppTheme.dimens.dividerThickness)
    }
    }
}
