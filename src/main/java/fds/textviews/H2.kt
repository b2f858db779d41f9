/*
 * Draws a second-level header, in regular or semibold weight, optionally preceded by a centered
 * divider. Both public composables build the same Column: the divider if showDivider is true, then
 * a Text. The Text's padding defaults to values from defaultPaddings, keyed on the same
 * showDivider flag. The two functions differ only in the typography style.
 */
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
import fds.divider.HeaderDivider
import fds.theme.AppTheme

/**
 * The padding default is evaluated after showDivider, so passing only showDivider = false also
 * switches to the no-divider spacing, while an explicit padding replaces both cases.
 */
@Composable
fun FdsH2Regular(
    text: String,
    modifier: Modifier = Modifier,
    showDivider: Boolean = true,
    padding: PaddingValues = defaultPaddings(showDivider = showDivider),
    textAlign: TextAlign = FdsTextViewUtils.Defaults.defaultTextAlign(),
    textColor: Color = FdsTextViewUtils.Defaults.defaultTextColor(),
    overflow: TextOverflow = FdsTextViewUtils.Defaults.defaultOverflow(),
    maxLines: Int = FdsTextViewUtils.Defaults.defaultMaxLines(),
) {
    Column(
        modifier = modifier
    ) {
        // The divider sits inside the caller's modifier, above the text, and gets its own top
        // spacing from the theme.
        if (showDivider) {
            HeaderDivider(
                modifier = Modifier
                    .padding(top = AppTheme.dimens.dividerTopSpacing()),
                width = FdsTextViewUtils.Defaults.defaultHeaderDividerHeight(),
                alignment = Alignment.Center
            )
        }
        Text(
            text = text,
            modifier = if (showDivider) {
                Modifier
                    .padding(paddingValues = padding)
                    .fillMaxWidth()
            } else {
                Modifier.padding(paddingValues = padding)
            },
            style = AppTheme.typography.h2Regular(),
            color = textColor,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines
        )
    }
}

/**
 * Mirrors FdsH2Regular except for the h2SemiBold style, so any layout change must be made in both.
 */
@Composable
fun FdsH2SemiBold(
    text: String,
    modifier: Modifier = Modifier,
    showDivider: Boolean = true,
    padding: PaddingValues = defaultPaddings(showDivider = showDivider),
    textAlign: TextAlign = FdsTextViewUtils.Defaults.defaultTextAlign(),
    textColor: Color = FdsTextViewUtils.Defaults.defaultTextColor(),
    overflow: TextOverflow = FdsTextViewUtils.Defaults.defaultOverflow(),
    maxLines: Int = FdsTextViewUtils.Defaults.defaultMaxLines(),
) {
    Column(
        modifier = modifier
    ) {
        if (showDivider) {
            HeaderDivider(
                modifier = Modifier
                    .padding(top = AppTheme.dimens.dividerTopSpacing()),
                width = FdsTextViewUtils.Defaults.defaultHeaderDividerHeight(),
                alignment = Alignment.Center
            )
        }
        Text(
            text = text,
            modifier = if (showDivider) {
                Modifier
                    .padding(paddingValues = padding)
                    .fillMaxWidth()
            } else {
                Modifier.padding(paddingValues = padding)
            },
            style = AppTheme.typography.h2SemiBold(),
            color = textColor,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines
        )
    }
}

/**
 * With a divider, top and bottom padding are both headerVerticalSpacing. Without one, the top uses
 * headerTopSpacing instead and the bottom keeps headerVerticalSpacing.
 */
@Composable
private fun defaultPaddings(showDivider: Boolean) = if (showDivider) {
    PaddingValues(
        vertical = AppTheme.dimens.headerVerticalSpacing()
    )
} else {
    PaddingValues(
        top = AppTheme.dimens.headerTopSpacing(),
        bottom = AppTheme.dimens.headerVerticalSpacing()
    )
}
