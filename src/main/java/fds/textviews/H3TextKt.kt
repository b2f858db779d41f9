package fds.textviews

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import fds.divider.FdsDivider

import theme.AppTheme

/**
 * Renders H3 header text in the regular H3 style.
 *
 * @param text, the textual content of the text view.
 * @param modifier, the [Modifier] of the surrounding column.
 * @param dividerEnabled, if true a divider line is drawn above the text view.
 * @param paddings, optional, paddings applied to the [Text] composable.
 * @param textAlign, optional, [TextAlign]
 * @param color, optional, font color.
 * @param overflow, optional, [TextOverflow]
 * @param maxLines, optional, maximum number of lines in the view.
 */
@Composable
fun FdsH3Regular(
    text: String,
    modifier: Modifier = Modifier,
    dividerEnabled: Boolean = true,
    paddings: PaddingValues = defaultPaddings(dividerEnabled),
    textAlign: TextAlign = FdsTextViewUtils.Defaults.defaultTextAlign(),
    color: Color = FdsTextViewUtils.Defaults.defaultTextColor(),
    overflow: TextOverflow = FdsTextViewUtils.Defaults.defaultOverflow(),
    maxLines: Int = FdsTextViewUtils.Defaults.defaultMaxLines(),
) {
    Column(modifier = modifier) {

        // The divider is drawn before the text in the Column, so it always sits above the header,
        // offset by dividerSpacing at its top.
        if (dividerEnabled) {
            FdsDivider(
                Modifier.padding(top = AppTheme.spacing.dividerSpacing),
                FdsTextViewUtils.Defaults.defaultHeaderDividerHeight(),
                Alignment.Center
            )
        }

        // The paddings go on the Text, not the Column, so the divider above stays unpadded and the
        // caller's modifier controls only the outer box.
        val paddingsModifier = Modifier.padding(paddings)
        // With a divider the text fills the width so that textAlign applies across the full
        // divider line; without it the text wraps its content and textAlign has effect only within
        // that width.
        val placementModifier =
            if (dividerEnabled) paddingsModifier.fillMaxWidth() else paddingsModifier

        Text(
            text = text,
            modifier = placementModifier,
            textAlign = textAlign,
            color = color,
            overflow = overflow,
            maxLines = maxLines,
            style = AppTheme.typography.h3Regular
        )
    }
}


/**
 * Renders H3 header text in the semi-bold H3 style.
 *
 * @param text, the textual content of the text view.
 * @param modifier, the [Modifier] of the surrounding column.
 * @param dividerEnabled, if true a divider line is drawn above the text view.
 * @param paddings, optional, paddings applied to the [Text] composable.
 * @param textAlign, optional, [TextAlign]
 * @param color, optional, font color.
 * @param overflow, optional, [TextOverflow]
 * @param maxLines, optional, maximum number of lines in the view.
 */
@Composable
fun FdsH3SemiBold(
    text: String,
    modifier: Modifier = Modifier,
    dividerEnabled: Boolean = true,
    paddings: PaddingValues = defaultPaddings(dividerEnabled),
    textAlign: TextAlign = FdsTextViewUtils.Defaults.defaultTextAlign(),
    color: Color = FdsTextViewUtils.Defaults.defaultTextColor(),
    overflow: TextOverflow = FdsTextViewUtils.Defaults.defaultOverflow(),
    maxLines: Int = FdsTextViewUtils.Defaults.defaultMaxLines(),
) {
    // Same layout as FdsH3Regular; only the typography style differs, so layout changes should be
    // made in both.
    Column(modifier = modifier) {

        if (dividerEnabled) {
            FdsDivider(
                Modifier.padding(top = AppTheme.spacing.dividerSpacing),
                FdsTextViewUtils.Defaults.defaultHeaderDividerHeight(),
                Alignment.Center
            )
        }

        val paddingsModifier = Modifier.padding(paddings)
        // Same width rule as FdsH3Regular: full width only when the divider is shown.
        val placementModifier =
            if (dividerEnabled) paddingsModifier.fillMaxWidth() else paddingsModifier

        Text(
            text = text,
            modifier = placementModifier,
            textAlign = textAlign,
            color = color,
            overflow = overflow,
            maxLines = maxLines,
            style = AppTheme.typography.h3SemiBold
        )
    }
}

/**
 * Default paddings depend on the divider: with it, equal top and bottom spacing; without it, a
 * separate top spacing stands in for the gap the divider would give. The default is evaluated from
 * the caller's dividerEnabled, so passing explicit paddings drops this switch.
 */
@Composable
private fun defaultPaddings(dividerEnabled: Boolean): PaddingValues {
    return if (dividerEnabled) {
        PaddingValues(
            vertical = AppTheme.spacing.size
        )
    } else {
        PaddingValues(
            top = AppTheme.spacing.topSpacing,
            bottom = AppTheme.spacing.size
        )
    }
}
