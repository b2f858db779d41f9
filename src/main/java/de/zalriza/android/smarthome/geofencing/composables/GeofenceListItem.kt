/*
 * Draws one list row: a fixed 24dp leading slot holding the icon or a blank spacer, so titles line
 * up across rows, then a text column and optional trailing content. The whole row responds to
 * clicks only when onClick is given. The subtitle shows as plain secondary text, or, when
 * onSubtitleLayout is supplied, as link-coloured ClickableText. The row's intrinsic height lets
 * the trailing box stretch to the text column's height and centre its content.
 */
package de.zalriza.android.smarthome.geofencing.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import theme.AppTheme

/**
 * List item with an optional leading icon, a title, an optional subtitle and optional trailing content.
 *
 * @param icon If `null` then no icon is shown.
 */
@Composable
fun GeofenceListItem(
    modifier: Modifier = Modifier,
    title: String,
    @DrawableRes icon: Int?,
    subtitle: String? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    onSubtitleLayout: ((Int) -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    // End padding depends on whether trailing content is shown
    val endPadding = if (trailingContent == null) {
        // Rows without trailing content use itemEndPadding, and rows with it use
        // trailingEndPadding, so the right edge can differ between the two kinds of row.
        AppTheme.dimensions.itemEndPadding
    } else {
        AppTheme.dimensions.trailingEndPadding
    }
    // Icon size
    val iconSize = 24.dp
    // Row that spans the whole width
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clickable(enabled = onClick != null) {
                // With onClick null the clickable modifier is disabled, so there is no ripple and
                // no click handling.
                onClick?.invoke()
            }
            .padding(
                start = AppTheme.dimensions.spacing,
                top = 10.dp,
                end = endPadding,
                bottom = AppTheme.dimensions.spacing
            )
    ) {
        // Show icon
        if (icon != null) {
            // A null contentDescription marks the icon as decorative for accessibility services.
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .size(iconSize)
            )
        } else {
            // If no icon then leave the leading space blank
            Spacer(Modifier.width(iconSize))
        }
        // Space between icon and text
        Spacer(Modifier.width(AppTheme.dimensions.spacing))
        // weight(1f) gives the column all width left after the icon, the spacers and the trailing
        // box, so long text wraps instead of pushing the trailing content out of the row.
        Column(
            Modifier
                .weight(1f)
        ) {
            // Show title
            Text(
                title,
                modifier = Modifier.padding(top = 2.dp),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.title
            )
            // Show subtitle
            if (!subtitle.isNullOrBlank()) {
                // isNullOrBlank skips null, empty and whitespace-only subtitles entirely,
                // including this 2dp top padding.
                Box(
                    modifier = Modifier.padding(top = 2.dp)
                ) {
                    val textStyle = AppTheme.typography.subtitle
                    // With no callback the subtitle is plain, non-clickable text in the secondary
                    // colour.
                    if (onSubtitleLayout == null) {
                        Text(
                            subtitle,
                            color = AppTheme.colors.textSecondary,
                            style = textStyle
                        )
                    } else {
                        // ClickableText takes an AnnotatedString, so the whole subtitle is wrapped
                        // without any span styles.
                        val annotatedString = AnnotatedString(subtitle)
                        // ClickableText calls onClick with the character offset that was tapped,
                        // so onSubtitleLayout receives that Int.
                        ClickableText(
                            text = annotatedString,
                            style = textStyle.copy(color = AppTheme.colors.textLink),
                            onClick = onSubtitleLayout
                        )
                    }
                }
            }
        }

        // Show trailing content
        if (trailingContent != null) {
            // fillMaxHeight fills the Row height, which height(IntrinsicSize.Min) fixes to its
            // children's minimum intrinsic height, so Alignment.Center centres the trailing
            // content vertically against the title and subtitle.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = AppTheme.dimensions.spacing),
                contentAlignment = Alignment.Center,
            ) {
                trailingContent()
            }
        }
    }
}
