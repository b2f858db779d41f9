/*
 * Renders a link-style button: text followed by a 20dp icon, both in link colour, in one
 * vertically centred, full-width row whose whole area triggers the click callback.
 */
package de.zalriza.android.smarthome.commonviews.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import modifiers.clickableItem
import fds.textviews.FdsTextViewUtils
import fds.textviews.TextBody

/**
 * A full-width clickable row showing the text in link color, followed by an icon.
 */
@Composable
fun LinkButton(
    text: String,
    @DrawableRes iconId: Int,
    onClicked: () -> Unit,
) {
    // The click handler sits on the row rather than on the text or icon, so a tap anywhere across
    // the full width counts.
    Row(modifier = Modifier
        .fillMaxWidth()
        .clickableItem { onClicked() },
        verticalAlignment = Alignment.CenterVertically) {
        TextBody(text, color = FdsTextViewUtils.Defaults.linkTextColor())
        Spacer(modifier = Modifier.width(8.dp))
        // With a null content description, accessibility services skip the icon and only the text
        // is announced.
        Icon(painter = painterResource(id = iconId),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = FdsTextViewUtils.Defaults.linkTextColor())
    }
}
