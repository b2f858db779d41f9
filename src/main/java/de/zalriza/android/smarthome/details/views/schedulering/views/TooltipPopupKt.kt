/*
 * Shows a text tooltip in a focusable popup placed at the top-start of its parent and moved by the
 * given pixel offset. TooltipPopup hosts TooltipContent, which draws the text over a background
 * cut by TriangleShape, so the bubble and its pointer form one outline. The triangle height is
 * kept both in dp, for padding the text, and in pixels, for the shape, so the two match.
 */
package de.zalriza.android.smarthome.details.views.schedulering.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import de.zalriza.android.smarthome.commonviews.compose.conditional
import fds.textviews.FdsBody2Regular
import theme.AppTheme

@Composable
fun TooltipPopup(
    text: String, offset: IntOffset, modifier: Modifier = Modifier, textAlign: TextAlign = TextAlign.Start, triangleAtTop: Boolean = false
) {
    Popup(
        alignment = Alignment.TopStart, offset = offset, properties = PopupProperties(
            focusable = true
        )
    ) {
        TooltipContent(modifier, triangleAtTop, text, textAlign)

    }
}

@Composable
private fun TooltipContent(
    modifier: Modifier,
    triangleAtTop: Boolean,
    text: String,
    textAlign: TextAlign
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // TriangleShape works in raw pixels, so the dp sizes are converted here; at density 2.0,
        // 12dp gives 24f and 7dp gives 14f.
        val cornerRadius = with(LocalDensity.current) { 12.dp.toPx() }
        val triangleHeightDp = 7.dp
        val triangleHeight = with(LocalDensity.current) { triangleHeightDp.toPx() }
        // The caller's modifier goes on this Box, so any size or padding it sets shapes the bubble
        // that the background is drawn in.
        Box(modifier = modifier.background(
            AppTheme.colors.tooltipBackground,
            TriangleShape(
                cornerRadius, triangleHeight, triangleAtTop
            )
        )) {
            // The minimum width keeps the bubble wider than the triangle's base, which is about
            // 8.1dp for a 7dp height.
            FdsBody2Regular(
                text = text,
                modifier = Modifier
                    .widthIn(min = 50.dp)
                    .padding(horizontal = AppTheme.dimens.tooltipPadding)
                    // keep the text clear of the triangle on whichever side it is drawn
                    .conditional(triangleAtTop) { padding(top = triangleHeightDp) }
                    .conditional(!triangleAtTop) { padding(bottom = triangleHeightDp) },
                color = AppTheme.colors.text,
                textAlign = textAlign
            )
        }

    }
}
