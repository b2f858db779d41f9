/*
 * Renders one Direction as a full-width row: a tinted 22dp icon from the trigger's attributes,
 * then its description text on one line. Whether onClick is supplied controls two things together,
 * the row's click handling and the text style. By default the row is transparent with no padding,
 * so the caller supplies spacing and background.
 */
package de.zalriza.android.smarthome.geofencing.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.zalriza.android.smarthome.commonviews.compose.conditional
import app.automation.Direction
import theme.AppTheme

/**
 * Composable item for displaying a [Direction].
 */
@Composable
fun GeofenceTriggerItem(
    trigger: Direction,
    onClick: (() -> Unit)? = null,
    iconTint: Color = AppTheme.colors().contentColor(),
    backgroundColor: Color = Color.Transparent,
    horizontalItemPadding: Dp = 0.dp,
    verticalItemPadding: Dp = 0.dp
) {
    // Order matters: background and clickable come before padding, so both the rounded background
    // and the tap area cover the padded space. The clickable block is passed to conditional with
    // onClick != null as its condition.
    val modifier = Modifier
        .fillMaxWidth()
        .background(backgroundColor, shape = RoundedCornerShape(4.dp))
        .conditional(onClick != null) { clickable { onClick?.invoke() } }
        .padding(horizontal = horizontalItemPadding, vertical = verticalItemPadding)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the icon uses iconTint. The text below always takes the theme's content colour.
        Image(
            imageVector = ImageVector.vectorResource(trigger.attributes.iconId),
            colorFilter = ColorFilter.tint(iconTint),
            contentDescription = null, // no a11y support
            modifier = Modifier.size(22.dp)
        )

        // The style follows onClick: clickableText when a handler exists, plainText otherwise. A
        // long description is cut to one line ending in an ellipsis.
        Text(
            text = stringResource(trigger.attributes.descriptionId),
            style = if (onClick != null) AppTheme.typography().clickableText() else AppTheme.typography().plainText(),
            modifier = Modifier.padding(horizontal = AppTheme.dimensions().horizontalPadding()),
            color = AppTheme.colors().contentColor(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
