/*
 * Composes a clickable settings row: a column that holds the setting's title and caption and then
 * an optional link line. The whole row takes the click, and its padding comes from the theme
 * spacing.
 */
package composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.settings.settingCaption
import app.settings.settingTitle
import theme.AppTheme

/** A settings row that opens a link: title, summary and the link text in the link colour (bold when highlighted). */
@Composable
fun LinkPreference(
    title: String,
    summary: String,
    textResId: Int,
    color: Int,
    highlighted: Boolean,
    text: String,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = AppTheme.spacing.horizontalPadding, vertical = AppTheme.spacing.verticalPadding)
    ) {
        settingTitle(title)
        settingCaption(summary)
        // A non-empty text takes precedence over the resource. For example, an empty text with
        // textResId 0 gives an empty link, so no link line is drawn.
        val link = text.ifEmpty { if (textResId != 0) stringResource(textResId) else "" }
        if (link.isNotEmpty()) {
            // color is an ARGB int wrapped into a Compose Color, so callers must pass a resolved
            // colour, not a resource id.
            Text(text = link, color = Color(color), fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Normal)
        }
    }
}
